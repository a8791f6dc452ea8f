package us.zoom.proguard

/**
 * The user's own (built) 3D avatars: the elements they are built from and editing.
 */
interface CustomAvatarRepo {
    /** The elements needed to build an avatar are on the device. */
    fun isElementsReady(): Boolean

    /** Starts downloading the elements; returns whether the download started. */
    fun canStartDownload(): Boolean

    /** The elements are being downloaded. */
    fun getDownloadingState(): Boolean

    /** Some elements of [item] must be downloaded before it can be edited. */
    fun needsDownload(item: AvatarItem): Boolean

    fun canEdit(item: AvatarItem): Boolean
}
