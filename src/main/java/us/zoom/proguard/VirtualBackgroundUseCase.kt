package us.zoom.proguard

/**
 * Adds the user's own images as virtual backgrounds.
 */
interface VirtualBackgroundUseCase {
    /** Adds the images at [paths] (content URIs) as custom items. */
    fun addItems(paths: List<String>)
}
