package com.belrozo.annotate

/** An annotation session: its data (the drawing state the annotation core keeps). */
class ZmAnnotationInstance internal constructor() {

    private val annoDataMgr = AnnoDataMgr()

    fun getAnnoDataMgr(): AnnoDataMgr = annoDataMgr
}
