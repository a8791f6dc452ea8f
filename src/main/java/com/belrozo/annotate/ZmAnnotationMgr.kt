package com.belrozo.annotate

/** The meeting's annotation module: the one annotation session over the meeting's shares. */
object ZmAnnotationMgr {

    private val instance = ZmAnnotationInstance()

    @JvmStatic
    fun getInstance(): ZmAnnotationInstance? = instance
}
