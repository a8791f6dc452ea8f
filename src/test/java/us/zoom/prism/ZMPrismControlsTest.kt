/*
 * Builds prism controls directly in a Robolectric activity and checks them through plain View
 * calls. It covers clicks on the toggles, the slider's range guard and label formatter, the table
 * list's rows after items are submitted, and the top app bar's placement of its title and edge
 * buttons. Views whose positions are read are measured and laid out by hand with layoutAt. JUnit
 * makes a new instance per test, so each test gets a fresh activity.
 */
package us.zoom.prism

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.prism.checkbox.ZMPrismCheckBox
import us.zoom.prism.prismswitch.ZMPrismSwitch
import us.zoom.prism.radiobutton.ZMPrismRadioButton
import us.zoom.prism.slider.ZMPrismSlider
import us.zoom.prism.tablelist.ZMPrismTableList
import us.zoom.prism.topappbar.ZMPrismTopAppBar
import us.zoom.proguard.TableCellType
import us.zoom.proguard.TableColumnType
import us.zoom.proguard.TableItem

/** The prism View controls as a screen's layout makes them. */
@RunWith(RobolectricTestRunner::class)
class ZMPrismControlsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Measures with an exact width and a height that is at most, or exactly, the given value, then
     * lays the view out at the origin at its measured size. Child positions are therefore read
     * relative to the view's own edges. The 2000 default with AT_MOST lets a view take its natural
     * height.
     */
    private fun View.layoutAt(width: Int, height: Int = 2000, heightMode: Int = MeasureSpec.AT_MOST) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, heightMode))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /** A tap checks a box and flips a switch; radio buttons of one group check one at a time. */
    @Test
    fun tapsCheckBoxesSwitchesAndRadioButtons() {
        // The label comes in through the android:text attribute, as it would from a layout.
        val box = ZMPrismCheckBox(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Mute on entry").build())
        val switch = ZMPrismSwitch(activity)
        val group = RadioGroup(activity)
        // Both radio buttons join one RadioGroup, which is what makes checking the second uncheck
        // the first.
        val radios = listOf("Speaker", "Earpiece").map { label -> ZMPrismRadioButton(activity).apply { text = label; group.addView(this) } }
        box.performClick()
        switch.performClick()
        radios[0].performClick()
        radios[1].performClick()
        assertTrue(box.isChecked)
        // checkedState reports the checked constant alongside the boolean isChecked.
        assertEquals(ZMPrismCheckBox.STATE_CHECKED, box.checkedState)
        assertTrue(switch.isChecked)
        assertEquals(listOf(false, true), radios.map { it.isChecked })
        // A second click flips the switch back off.
        switch.performClick()
        assertFalse(switch.isChecked)
    }

    /** The slider's labels show decimals only when asked; a range the wrong way round is refused. */
    @Test
    fun sliderLabelsAndRange() {
        // prismShowDecimals is read from the attributes at construction.
        val slider = ZMPrismSlider(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.prismShowDecimals, "true").build())
        slider.setValueRange(0f, 10f)
        // The reversed range 8..2 is refused, which leaves 0..10 from the first call.
        slider.setValueRange(8f, 2f)
        assertEquals(listOf(0f, 10f), listOf(slider.valueFrom, slider.valueTo))
        // The formatter is an inner class of the slider, and the same instance gives different
        // output after setShowDecimals(false), so it follows the slider's current setting.
        val label = slider.SliderLabelFormatter()
        // With decimals shown, 2.5 is written with two places and a whole 3 with none. With them
        // off, 2.5 comes out as "3".
        assertEquals(listOf("2.50", "3"), listOf(label.getFormattedValue(2.5f), label.getFormattedValue(3f)))
        slider.setShowDecimals(false)
        assertEquals("3", label.getFormattedValue(2.5f))
    }

    /** A table list shows one row per item with a cell per column, and a new list changes only what changed. */
    @Test
    fun tableListShowsItsRows() {
        val table = ZMPrismTableList(activity)
        // The content column is a text cell and the trailing column a switch, which is why each
        // row's child 0 is read as a TextView and child 1 as a CompoundButton.
        table.setColumnTypes(TableColumnType.CONTENT to TableCellType.TEXT, TableColumnType.TRAILING to TableCellType.SWITCH)
        // Called after the column types are set and before any items are submitted.
        table.setup()
        table.submitItems(listOf(TableItem(1, listOf("Wi-Fi only", true)), TableItem(2, listOf("Auto-connect audio", false))))
        // The exact 1080x1920 layout gives the list its rows as children that can be read.
        table.layoutAt(1080, 1920, MeasureSpec.EXACTLY)
        // Reads each laid-out row, in child order, as its text paired with its switch state.
        fun rows() = (0 until table.childCount).map { row ->
            val cells = table.getChildAt(row) as ViewGroup
            (cells.getChildAt(0) as TextView).text.toString() to (cells.getChildAt(1) as CompoundButton).isChecked
        }
        assertEquals(listOf("Wi-Fi only" to true, "Auto-connect audio" to false), rows())
        // The new list keeps id 2 with its switch now on and drops id 1. After the next layout,
        // only that row remains and it shows the new state.
        table.submitItems(listOf(TableItem(2, listOf("Auto-connect audio", true))))
        table.layoutAt(1080, 1920, MeasureSpec.EXACTLY)
        assertEquals(listOf("Auto-connect audio" to true), rows())
    }

    /** The top app bar: start and end buttons on the bar's edges, the title beside them when collapsed, below when expanded. */
    @Test
    fun topAppBarPlacesTitleAndButtons() {
        // SCROLL_MODE_COLLAPSED is passed as the constant's string form, as an integer attribute
        // value.
        val bar = ZMPrismTopAppBar(activity, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Settings")
            .addAttribute(R.attr.prismAppBarScrollMode, ZMPrismTopAppBar.SCROLL_MODE_COLLAPSED.toString())
            .build())
        // Padding of 10 on the left and 30 on the right bounds where the edge buttons go.
        bar.setPadding(10, 0, 30, 0)
        val back = View(activity)
        val done = View(activity)
        bar.addStartView(back, 100, 100)
        bar.addEndView(done, 100, 100)
        activity.setContentView(bar)
        bar.layoutAt(1000)
        // The start button sits at the left padding, 10, and the end button at 1000 - 30 - 100 =
        // 870.
        assertEquals(listOf(10, 870), listOf(back.left, done.left))
        // Collapsed, the bar is as tall as its 100 px buttons.
        assertEquals(100, bar.measuredHeight)
        // The title view is the bar's first child.
        val title = bar.getChildAt(0)
        // The title starts right after the start button, at 10 + 100 = 110, and is centred
        // vertically in the 100 px bar.
        assertEquals(listOf(110, (100 - title.measuredHeight) / 2), listOf(title.left, title.top))
        assertEquals("Settings", bar.title)

        bar.scrollMode = ZMPrismTopAppBar.SCROLL_MODE_EXPANDED
        bar.layoutAt(1000)
        // Expanded, the title moves under the button row, at the left padding 10 and top 100, and
        // the bar grows by the title's height.
        assertEquals(listOf(10, 100), listOf(title.left, title.top))
        assertEquals(100 + title.measuredHeight, bar.measuredHeight)
    }
}
