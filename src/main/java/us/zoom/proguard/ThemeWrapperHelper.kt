package us.zoom.proguard

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.theme.overlay.MaterialThemeOverlay

/**
 * Wraps a context with the theme overlay that the given style (or the style behind [defStyleAttr])
 * names, so that a prism widget or dialog resolves its own theme attributes.
 */
object ThemeWrapperHelper {

    @JvmStatic
    fun wrap(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context =
        MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes)

    @JvmStatic
    fun wrapContext(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Context =
        wrap(context, attrs, defStyleAttr, defStyleRes)
}
