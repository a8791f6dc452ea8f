/*
 * Gives a bottom sheet's four state texts, each read from string resources through the context on
 * every call.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.prism.R

/** The app's own state texts for ZMPrismBottomSheetDialog. */
class DefaultBottomSheetAccessibilityText(private val context: Context) : BottomSheetAccessibilityText {
    /**
     * The same four strings back DefaultBottomSheetStateAnnouncement, so changing a resource
     * changes both.
     */
    override fun collapsedText(): CharSequence =
        context.getString(R.string.zm_ax_smart_summary_collapsed_580495)

    override fun expandedText(): CharSequence =
        context.getString(R.string.zm_ax_multitasking_container_expanded_fullscreen_state_553564)

    override fun hiddenText(): CharSequence =
        context.getString(R.string.zm_ax_multitasking_container_hidden_state_504642)

    override fun halfExpandedText(): CharSequence =
        context.getString(R.string.zm_ax_multitasking_container_expanded_halfscreen_state_553564)
}
