package us.zoom.proguard

import android.graphics.Bitmap

/** An avatar built from a picture: the engine's handles of its data and of its style config, and its picture. */
open class AvatarCandidate(
    private val data: Int,
    private val config: Int,
    private val image: Bitmap?,
) {
    fun avatarData(): Int = data

    fun avatarConfig(): Int = config

    fun thumbnail(): Bitmap? = image
}

/** No avatar could be built: [errorCode] 1 no face, 2 an invalid face pose, 3 an invalid face expression. */
class AvatarCandidateError(private val error: Int) : AvatarCandidate(0, 0, null) {
    fun errorCode(): Int = error
}
