/*
 * Gives each compose-box shortcut option a ShortcutOptItem made from a numeric code, a string
 * resource and a drawable resource. Callers can also get an entry back from its number. findByCode
 * is a hand-written when over the same numbers the constructors pass as their first argument. It
 * does not read optItem, so adding or renumbering an entry means editing both places.
 */
package us.zoom.zmsg.view.adapter.composeBox.vos

import kotlin.jvm.JvmStatic
import us.zoom.proguard.ShortcutOptItem
import us.zoom.videomeetings.R

enum class LocalShortcutsOptItems(@Transient val optItem: ShortcutOptItem) {
    CAMERA(ShortcutOptItem(3, R.string.zm_mm_opt_camera, R.drawable.zm_mm_opt_panel_camera_icon_big)),
    PHOTO(ShortcutOptItem(2, R.string.zm_mm_opt_photo, R.drawable.zm_mm_opt_panel_pic_icon)),
    FILE(ShortcutOptItem(9, R.string.zm_mm_opt_file, R.drawable.zm_mm_opt_panel_file_icon)),
    GIF(ShortcutOptItem(10, R.string.zm_mm_opt_gif, R.drawable.zm_mm_opt_panel_gif_icon)),
    VIDEO_CALL(ShortcutOptItem(4, R.string.zm_mm_opt_video_call, R.drawable.zm_mm_opt_panel_videocall_icon)),
    VIDEO_MEETING(ShortcutOptItem(5, R.string.zm_btn_video_meet_272402, R.drawable.zm_mm_opt_panel_videocall_icon)),
    PHONE_CALL(ShortcutOptItem(6, R.string.zm_btn_audio_call_and_pbx_call, R.drawable.zm_mm_opt_panel_voicecall_icon)),
    AUDIO_CALL(ShortcutOptItem(7, R.string.zm_btn_audio_meet_272402, R.drawable.zm_mm_opt_panel_audio_meet_icon)),
    VIDEO_MESSAGE(ShortcutOptItem(8, R.string.zm_mm_opt_record_video_359510, R.drawable.zm_mm_opt_panel_record_video_icon)),
    INVITE_TO_MEETING(ShortcutOptItem(11, R.string.zm_mm_opt_invite_to_meeting_66217, R.drawable.zm_mm_opt_panel_videocall_icon)),
    CUSTOM(ShortcutOptItem(65535, R.string.zm_mm_opt_customize, R.drawable.zm_mm_opt_panel_custom_icon)),
    /**
     * SCREEN_SHARE passes 0 for both resource arguments, unlike every other entry.
     */
    SCREEN_SHARE(ShortcutOptItem(12, 0, 0)),
    SMS_TEMPLATE(ShortcutOptItem(13, R.string.zm_mm_opt_sms_template_565871, R.drawable.zm_mm_opt_panel_sms_template_icon));

    companion object {
        /**
         * Unlisted codes fall to null; for example, 1, 14 or a negative value all return null.
         */
        fun findByCode(code: Int): LocalShortcutsOptItems? = when (code) {
            65535 -> CUSTOM
            2 -> PHOTO
            3 -> CAMERA
            4 -> VIDEO_CALL
            5 -> VIDEO_MEETING
            6 -> PHONE_CALL
            7 -> AUDIO_CALL
            8 -> VIDEO_MESSAGE
            9 -> FILE
            10 -> GIF
            11 -> INVITE_TO_MEETING
            12 -> SCREEN_SHARE
            13 -> SMS_TEMPLATE
            else -> null
        }

        @JvmStatic
        fun getVideoShortcutAccording2Phone(
            usePhone: Boolean,
        ): ShortcutOptItem = if (usePhone) VIDEO_CALL.optItem else VIDEO_MEETING.optItem
    }
}
