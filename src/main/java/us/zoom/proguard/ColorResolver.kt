/*
 * Looks up colours, colour state lists and drawables for a context through ContextCompat and
 * AppCompatResources, which resolve theme-attribute references in colour and drawable resources on
 * older API levels too. One shared instance is reached through three companion accessors. The
 * TypedArray overloads of resolveColor and getColorStateList both call resolveColorStateList.
 */
package us.zoom.proguard

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Resolves prism colours and drawables against a (themed) context, so that colour state lists
 * and drawables whose values refer to theme attributes resolve on every API level.
 */
class ColorResolver private constructor() {

    fun resolveColor(context: Context, colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

    /**
     * If AppCompat gives no state list, the plain colour of the same id is wrapped as a
     * single-colour list, so this overload never returns null.
     */
    fun getColorStateList(context: Context, colorResId: Int): ColorStateList =
        AppCompatResources.getColorStateList(context, colorResId)
            ?: ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))

    /**
     * An id of 0 means no resource and gives null without a lookup; resolveDrawable follows the
     * same rule.
     */
    fun resolveColorResource(context: Context, colorResId: Int): ColorStateList? =
        if (colorResId != 0) getColorStateList(context, colorResId) else null

    /** The colour state list at [index] of [typedArray]: a referenced resource is resolved against [context]. */
    fun resolveColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? {
        if (!typedArray.hasValue(index)) {
            return null
        }
        // getResourceId gives 0 when the attribute holds an inline value, such as a literal
        // colour, rather than a reference; then, or if AppCompat returns null, the TypedArray's
        // own parse is used.
        val resId = typedArray.getResourceId(index, 0)
        if (resId != 0) {
            AppCompatResources.getColorStateList(context, resId)?.let { return it }
        }
        return typedArray.getColorStateList(index)
    }

    fun resolveColor(context: Context, typedArray: TypedArray, index: Int): ColorStateList? =
        resolveColorStateList(context, typedArray, index)

    fun getColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? =
        resolveColorStateList(context, typedArray, index)

    fun getDrawable(context: Context, drawableResId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawableResId)

    fun resolveDrawable(context: Context, drawableResId: Int): Drawable? =
        if (drawableResId != 0) getDrawable(context, drawableResId) else null

    companion object {
        private val INSTANCE = ColorResolver()

        @JvmStatic
        fun getInstance(): ColorResolver = INSTANCE

        @JvmStatic
        fun get(): ColorResolver = INSTANCE

        @JvmStatic
        fun colorStateListResolver(): ColorResolver = INSTANCE
    }
}
