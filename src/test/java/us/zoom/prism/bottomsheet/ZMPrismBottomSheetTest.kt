/*
 * Checks the two prism bottom sheets under Robolectric. For the modal dialog, it checks where the
 * content, drag handle and toolbar sit as the sheet expands and closes. For a standard sheet
 * inside a CoordinatorLayout, it checks that the back callback is enabled while the sheet is
 * expanded and collapses it. Each BottomSheetBehavior state change is followed by settle before
 * anything is checked.
 */
package us.zoom.prism.bottomsheet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZMPrismBottomSheetTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Advances the main looper's clock by a second, running delayed tasks as well, so sheet
     * animations and state callbacks finish before the checks.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A modal sheet opens with its content under the drag handle; full height, expanding swaps the handle for the toolbar, whose close dismisses it. */
    @Test
    fun modalSheetOpensExpandsAndCloses() {
        val sheet = ZMPrismBottomSheetDialog(activity)
        val content = TextView(activity).apply { text = "Sender number" }
        sheet.setContentView(content)
        sheet.heightMode = 1
        sheet.show()
        settle()
        // The content is placed inside the sheet's container rather than set as the dialog's root
        // view.
        assertSame(sheet.container, content.parent)
        assertEquals(View.VISIBLE, sheet.dragHandle.visibility)

        sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        settle()
        assertEquals(View.VISIBLE, sheet.toolbar.visibility)
        // Once expanded, the toolbar is visible and dragging is turned off.
        assertFalse(sheet.behavior.isDraggable)
        // The toolbar's close button dismisses the dialog.
        sheet.toolbar.btnClose.performClick()
        settle()
        assertFalse(sheet.isShowing)
    }

    /** A standard sheet in a screen's coordinator layout: expanded, the back key collapses it first. */
    @Test
    fun standardSheetCollapsesOnBack() {
        val screen = CoordinatorLayout(activity)
        val sheet = ZMPrismStandardBottomSheet(activity).apply { addView(TextView(activity).apply { text = "Participants" }) }
        // A peek height of 200 gives the collapsed state a height within the 1200 px sheet.
        val behavior = BottomSheetBehavior<ZMPrismStandardBottomSheet>().apply { peekHeight = 200 }
        // The behavior goes on the layout params so the coordinator layout drives the sheet.
        screen.addView(sheet, CoordinatorLayout.LayoutParams(-1, 1200).apply { this.behavior = behavior })
        activity.setContentView(screen)
        // The sheet is handed the same behavior object the coordinator uses.
        sheet.setBottomSheetBehavior(behavior)
        // The callback is tied to the activity's lifecycle, and the dispatcher calls it only while
        // it is enabled.
        activity.onBackPressedDispatcher.addCallback(activity, sheet.backPressedCallback)
        settle()

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        settle()
        assertTrue(sheet.backPressedCallback.isEnabled)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
        // The callback collapsed the sheet and then disabled itself, so it stops taking back
        // presses.
        assertFalse(sheet.backPressedCallback.isEnabled)
    }
}
