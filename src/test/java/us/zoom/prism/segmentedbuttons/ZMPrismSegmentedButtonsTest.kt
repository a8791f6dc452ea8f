/*
 * Checks single selection in the segmented buttons group under Robolectric. Segments come from
 * addSegments, from addSegment, and from a node view added the way a layout would add it; taps go
 * through each segment's view. A listener records every selection as + and every deselection as -,
 * so the event list shows the order of callbacks across insertion, removal and clearing.
 */
package us.zoom.prism.segmentedbuttons

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.segmentedbuttons.ZMPrismSegmentedButtons.Segment

@RunWith(RobolectricTestRunner::class)
class ZMPrismSegmentedButtonsTest {

    /** Single selection: a tap checks one segment and unchecks the last, whatever was inserted, removed or cleared. */
    @Test
    fun tapSelectsOneSegmentThroughInsertRemoveAndClear() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val group = ZMPrismSegmentedButtons(activity)
        val events = mutableListOf<String>()
        group.onSegmentSelectListener = object : ZMPrismSegmentedButtons.OnSegmentSelectListener {
            override fun onSegmentSelected(segment: Segment, parent: ZMPrismSegmentedButtons) { events += "+${segment.text}" }
            override fun onSegmentDeselected(segment: Segment, parent: ZMPrismSegmentedButtons) { events += "-${segment.text}" }
        }
        fun segment(text: String) = Segment().apply { this.text = text }
        // Clicks the view behind the first segment with that text. weakView is dereferenced with
        // !!, so a segment with no live view fails the test.
        fun tap(text: String) = group.segments.first { it.text == text }.weakView!!.get()!!.performClick()

        group.addSegments(listOf(segment("Day"), segment("Week")))
        // as a layout adds a <ZMPrismSegmentNode android:text="Month"/>
        group.addView(ZMPrismSegmentNode(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Month").build()))
        tap("Month")
        // Removing the unchecked first segment fires no event. Clearing all segments later fires
        // none either, which is why the expected list has no -Month after the clear.
        group.removeSegmentAt(0)
        tap("Week")
        group.addSegment(segment("Year"), 0)
        // Each tap deselects the previous segment before selecting the new one, giving -Week then
        // +Month.
        tap("Month")
        group.clearSegments()
        group.addSegments(listOf(segment("A"), segment("B"), segment("C")))
        tap("A")

        assertEquals(listOf("+Month", "-Month", "+Week", "-Week", "+Month", "+A"), events)
        assertEquals(listOf("A"), group.checkedSegments.map { it.text.toString() })
        assertEquals(listOf(true, false, false), group.segments.map { it.weakView!!.get()!!.isChecked })

        // a listener written as a lambda hears of the segment selected
        group.onSegmentSelectListener = ZMPrismSegmentedButtons.OnSegmentSelectListener { segment, _ -> events += "=${segment.text}" }
        tap("B")
        assertEquals("=B", events.last())
    }
}
