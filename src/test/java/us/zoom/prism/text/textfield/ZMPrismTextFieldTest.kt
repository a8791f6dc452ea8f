/*
 * Builds a text field from attributes and follows its end icon: hidden while the field is empty,
 * the clear icon once there is text, and the error icon while the field state is error. It also
 * checks what accessibility reads out in the error state. The icon view is reached by its position
 * inside the field's children.
 */
package us.zoom.prism.text.textfield

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.prism.R

@RunWith(RobolectricTestRunner::class)
class ZMPrismTextFieldTest {

    /** A field from a layout: typing shows the clear icon, which empties it; the error state shows its icon and is read out. */
    @Test
    fun typeClearAndShowAnError() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val field = ZMPrismTextField(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.prismLabelText, "Display name")
            .addAttribute(android.R.attr.hint, "Your name")
            .addAttribute(R.attr.prismShowClearIcon, "true")
            .build())
        val endIcon = (field.getChildAt(1) as ViewGroup).getChildAt(2) as ImageView
        // Returns 0 for a hidden icon; otherwise it returns the resource the shown drawable was
        // created from.
        fun icon() = if (endIcon.visibility == View.VISIBLE) shadowOf(endIcon.drawable).createdFromResId else 0

        assertEquals(0, icon())
        field.editText.append("Ann")
        assertEquals(R.drawable.zm_prism_text_field_clear_icon, icon())
        endIcon.performClick()
        assertEquals("", field.text.toString())
        assertEquals(0, icon())

        field.editText.append("A")
        field.supportingText = "Use at least two letters"
        field.fieldState = ZMPrismTextField.FIELD_STATE_ERROR
        assertEquals(R.drawable.zm_prism_text_field_error_icon, icon())
        // The label, the text, the word Error and the supporting text are each followed by a comma
        // and a space.
        assertEquals("Display name, A, Error, Use at least two letters, ",
            field.editText.createAccessibilityNodeInfo().text.toString())
        field.fieldState = ZMPrismTextField.FIELD_STATE_NORMAL
        // Back in the normal state the clear icon returns, because the field still holds text.
        assertEquals(R.drawable.zm_prism_text_field_clear_icon, icon())
    }
}
