/*
 * Builds prism dialogs with the builder and checks what the shown dialog holds and how it answers:
 * title, message, buttons, custom view, and plain, single-choice and multiple-choice lists. The
 * button and item listeners all write the which value into one list, so each expected sequence
 * counts every such click made in the test. After each show or click the main looper is idled, so
 * posted work runs before the assertions.
 */
package us.zoom.prism.dialog

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.prism.R

@RunWith(RobolectricTestRunner::class)
class PrismDialogBuilderTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private val clicks = mutableListOf<Int>()
    private val onClick = object : PrismDialogInterface.OnClickListener {
        override fun onClick(dialog: PrismDialog, which: Int) { clicks += which }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun PrismDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** An alert: title, message, two buttons and a custom view; a button answers and closes it. */
    @Test
    fun alertShowsItsPartsAndAButtonAnswers() {
        val field = EditText(activity)
        val dialog = PrismDialogBuilder(activity)
            .setTitle("Leave meeting?")
            .setMessage("Others can stay in the meeting.")
            .setView(field)
            .setPositiveButton("Leave", onClick)
            .setNegativeButton("Cancel", onClick)
            .show()
        idle()

        assertEquals("Leave meeting?", dialog.text(R.id.alertTitle))
        // The message is read as the first row of the list view, not from a separate text view.
        assertEquals("Others can stay in the meeting.", (dialog.listView!!.getChildAt(0) as TextView).text.toString())
        assertEquals("Leave", dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!.text.toString())
        // No neutral button was set, so that button exists but is hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL)!!.visibility)
        assertSame(field.parent, dialog.findViewById(R.id.custom))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        idle()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        assertFalse(dialog.isShowing)
    }

    /** Lists: a plain item closes the dialog; single and multiple choices keep it open and count below the message. */
    @Test
    fun listItemsAnswerWithTheirPosition() {
        val items = arrayOf<CharSequence>("Speaker", "Earpiece", "Bluetooth")
        val plain = PrismDialogBuilder(activity).setItems(items, onClick).show()
        idle()
        // Without a message, position 2 is the third item; the click reports 2 and closes the
        // dialog.
        plain.listView!!.performItemClick(null, 2, 2)
        idle()
        assertFalse(plain.isShowing)

        val single = PrismDialogBuilder(activity).setMessage("Audio").setSingleChoiceItems(items, 0, onClick).show()
        idle()
        val list = single.listView!!
        // With a message above the items, list position 2 reports item 1. clicks now holds 2 from
        // the plain dialog, then 1 from this one.
        list.performItemClick(null, 2, 2)
        assertEquals(listOf(2, 1), clicks)
        assertEquals(1, list.checkedItemPosition)
        assertTrue(single.isShowing)

        val checked = booleanArrayOf(false, true, false)
        val changes = mutableListOf<String>()
        val multi = PrismDialogBuilder(activity).setMultiChoiceItems(items, checked, object : PrismDialogInterface.OnCheckboxClickListener {
            override fun onCheckedChanged(dialog: PrismDialog, which: Int, isChecked: Boolean) { changes += "$which=$isChecked" }
        }).show()
        idle()
        // The checked array is updated in place: item 0 goes from false to true and the other
        // items keep their values.
        multi.listView!!.performItemClick(null, 0, 0)
        assertEquals(listOf("0=true"), changes)
        assertEquals(listOf(true, true, false), checked.toList())
    }
}
