package us.zoom.proguard

/** The kinds of extra data sent with my I420 video frames. */
sealed class I420SenderMode {
    /** The alpha mask that cuts me out of my background. */
    object AlphaMask : I420SenderMode()
}
