package us.zoom.proguard

import androidx.annotation.StringRes
import us.zoom.videomeetings.R

/** A toggle of the video-effects settings dialog. */
enum class VideoEffectsSetting(@StringRes private val titleRes: Int) {
    /** Show my video mirrored. */
    MirrorMyVideo(R.string.zm_video_effects_setting_mirror_my_video);

    fun getTitleRes(): Int = titleRes
}
