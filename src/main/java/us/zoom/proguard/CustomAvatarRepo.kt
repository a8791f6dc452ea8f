package us.zoom.proguard

import android.graphics.Bitmap

/**
 * The user's own (built) 3D avatars: the elements they are built from, building them from a picture, and editing.
 */
interface CustomAvatarRepo {
    /** The elements needed to build an avatar are on the device. */
    fun isElementsReady(): Boolean

    /** Starts downloading the elements; returns whether the download started. */
    fun downloadElements(): Boolean

    /** The elements are being downloaded. */
    fun isDownloading(): Boolean

    /** Some elements of [item] must be downloaded before it can be edited. */
    fun needsDownload(item: AvatarItem): Boolean

    /**
     * Whether the user may edit [item]. Whether its elements are on the device is asked separately
     * with [needsDownload].
     */
    fun canEdit(item: AvatarItem): Boolean

    /** Builds avatars of [width] x [height] from the face in [picture]: the candidates, or one [AvatarCandidateError]. */
    fun createAvatars(width: Int, height: Int, picture: Bitmap): List<AvatarCandidate>

    /** Adds a built avatar to the user's avatars; returns its (type, index), or null when it was refused. */
    fun addAvatar(avatarData: Int, avatarConfig: Int, thumbnail: Bitmap): Pair<Int, Int>?
}
