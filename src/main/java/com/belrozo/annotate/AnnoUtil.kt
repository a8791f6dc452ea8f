package com.belrozo.annotate

object AnnoUtil {

    /** Puts the annotation's default tool back in hand. */
    @JvmStatic
    fun resetTool() {
        ZmAnnotationMgr.getInstance()?.getAnnoDataMgr()?.resetTool()
    }
}
