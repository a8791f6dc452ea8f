package us.zoom.proguard

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * The rounded, filled and stroked background of prism widgets; its shape comes from the
 * shapeAppearance of the given style.
 */
class ShapeBackground(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : MaterialShapeDrawable(context, attrs, defStyleAttr, defStyleRes) {

    fun setCornerRadius(radius: Float) {
        shapeAppearanceModel = shapeAppearanceModel.withCornerSize(radius)
    }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setTopLeftCornerSize(topLeft)
            .setTopRightCornerSize(topRight)
            .setBottomRightCornerSize(bottomRight)
            .setBottomLeftCornerSize(bottomLeft)
            .build()
    }
}
