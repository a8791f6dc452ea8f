package us.zoom.proguard

/** A use case of the present-mode viewer; released with the viewer. */
interface IViewerUseCase {
    fun release() {}
}
