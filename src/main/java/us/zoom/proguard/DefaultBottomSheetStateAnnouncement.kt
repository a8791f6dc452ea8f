/*
 * Gives the announcements spoken when a standard bottom sheet changes state, each read from
 * resources through the context when asked.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.prism.R

/** The app's own state announcements for ZMPrismStandardBottomSheet. */
class DefaultBottomSheetStateAnnouncement(private val context: Context) : BottomSheetStateAnnouncement {
    /**
     * Each state uses the same string that DefaultBottomSheetAccessibilityText gives for it.
     */
    override fun expandedAnnouncement(): CharSequence =
        context.getString(R.string.zm_ax_multitasking_container_expanded_fullscreen_state_553564)

    override fun collapsedAnnouncement(): CharSequence =
        context.getString(R.string.zm_ax_smart_summary_collapsed_580495)

    override fun hiddenAnnouncement(): CharSequence =
        context.getString(R.string.zm_ax_multitasking_container_hidden_state_504642)

    override fun halfExpandedAnnouncement(): CharSequence =
        context.getString(R.string.zm_ax_multitasking_container_expanded_halfscreen_state_553564)
}
