package us.zoom.proguard

/** The state of my video sending, as the conference core keeps it. */
class I420StatusDataSource {
    fun isSendingVideo(): Boolean = isSendingVideoImpl()

    /** Whether the video engine makes an alpha mask of my video (a background effect is on). */
    fun isAlphaMaskOn(): Boolean = isAlphaMaskOnImpl()

    private external fun isSendingVideoImpl(): Boolean

    private external fun isAlphaMaskOnImpl(): Boolean
}
