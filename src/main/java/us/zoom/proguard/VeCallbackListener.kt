package us.zoom.proguard

/**
 * Receives the engine's video-effects callbacks; a listener overrides those it needs.
 */
interface VeCallbackListener {
    /** Data of a face make-up item ([type], [index]) of [categoryId] finished downloading. */
    fun onFaceMakeupDataDownloaded(result: Boolean, type: Int, index: Int, categoryId: Int) {}

    /** All the elements of avatar ([type], [index]) finished downloading. */
    fun onCustom3DAvatarAllElementsInAvatarDownloaded(result: Boolean, type: Int, index: Int) {}

    /** All the elements of the default component (needed to build an avatar) finished downloading. */
    fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean) {}

    /** The status of the face watched by the face-attribute monitor changed. */
    fun onVideoFaceAttributeStatusChanged(status: Int) {}
}
