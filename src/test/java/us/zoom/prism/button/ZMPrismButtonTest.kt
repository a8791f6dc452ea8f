/*
 * Builds prism buttons from attribute sets under Robolectric and checks what those attributes
 * produce. The first test checks where the icon and its decoration land among the compound
 * drawables and what they paint. The second checks how the checked state, the drawable state and
 * the listener follow the checkable attribute.
 */
package us.zoom.prism.button

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.View.MeasureSpec
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import us.zoom.prism.R

/**
 * Native graphics mode makes drawing into a Bitmap give real pixels, which the pixel reads in the
 * first test rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZMPrismButtonTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** A button from a layout's attributes: its icon after the text, sized, tinted, padded, over its decoration. */
    @Test
    fun layoutAttributesPlaceTheIcon() {
        val button = ZMPrismButton(activity, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Share")
            .addAttribute(R.attr.prismIcon, "@color/fill_fill_primary")
            .addAttribute(R.attr.prismIconSize, "20px")
            .addAttribute(R.attr.prismIconTint, "#FFFF0000")
            .addAttribute(R.attr.prismIconPadding, "6px")
            .addAttribute(R.attr.prismIconGravity, ZMPrismButton.ICON_GRAVITY_TEXT_END.toString())
            .addAttribute(R.attr.prismIconDecoration, "@color/border_border_subtle_neutral")
            .addAttribute(R.attr.prismIconDecorationSize, "30px")
            .build())
        // The button is measured and laid out at 400 by 100 before its drawables are read, so the
        // assertions see it after a layout pass.
        button.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        button.layout(0, 0, 400, 100)

        val (start, _, end, _) = button.compoundDrawablesRelative
        assertNull(start)
        val layers = end as LayerDrawable
        // Layer 0 is the 30-px decoration and layer 1 is the 20-px icon drawn over it.
        assertEquals(listOf(30, 20), listOf(layers.getLayerWidth(0), layers.getLayerWidth(1)))
        assertEquals(6, button.compoundDrawablePadding)
        val bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)
        layers.setBounds(0, 0, 30, 30)
        layers.draw(Canvas(bitmap))
        // The corner pixel at (2, 2) lies outside what the 20-px icon covers in the 30-px square,
        // so only the decoration shows there; the centre at (15, 15) shows the icon in its red
        // tint.
        assertEquals(listOf(0xFFDFE3E8.toInt(), Color.RED), listOf(bitmap.getPixel(2, 2), bitmap.getPixel(15, 15)))
    }

    /** A checkable button starts as its layout says and tells its listener; a plain one can't be checked. */
    @Test
    fun onlyACheckableButtonChecks() {
        val button = ZMPrismButton(activity, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.checkable, "true")
            .addAttribute(android.R.attr.checked, "true")
            .build())
        val changes = mutableListOf<Boolean>()
        // The listener is set after construction, so the checked state from the attributes is not
        // reported; only the toggle to false is.
        button.setOnCheckedChangeListener { changes += it }
        assertTrue(button.isChecked)
        assertTrue(android.R.attr.state_checked in button.drawableState)
        button.toggle()
        assertEquals(listOf(false), changes)
        assertFalse(android.R.attr.state_checked in button.drawableState)

        val plain = ZMPrismButton(activity)
        plain.isChecked = true
        assertFalse(plain.isChecked)
    }
}
