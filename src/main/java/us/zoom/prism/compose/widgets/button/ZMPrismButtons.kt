/*
 * Gathers the prism Compose buttons behind one object, so callers pick a style by the call they
 * make. The invoke operator, Basic, Icon and FeatureButton each only forward their arguments, with
 * their own defaults, to ZmBasicButton, ZmIconButton or ZmFeatureButton.
 */
package us.zoom.prism.compose.widgets.button

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The public entry points of the prism Compose buttons: basic (text) buttons, icon buttons and
 * feature buttons (an icon button with a label below).
 */
object ZMPrismButton {

    /** A button of [type], with [icon] before its text, drawn in [colors] when given. */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        type: ZMPrismButtonType = ZMPrismButtonType.Normal,
        text: String,
        onClick: () -> Unit,
        icon: (@Composable () -> Unit)? = null,
        colors: ButtonColors? = null,
    ) {
        // Size is fixed to Medium and the variation comes from the type. For example,
        // ZMPrismButton(text = ..., onClick = ...) with Normal draws a Medium Primary button. A
        // null colors is handed on as null, and no end icon is passed.
        ZmBasicButton(
            modifier = modifier,
            enabled = enabled,
            size = ButtonSize.Medium,
            variation = type.variation,
            text = text,
            onClick = onClick,
            iconStart = icon,
            customButtonColors = colors,
        )
    }

    /**
     * Unlike the invoke operator, size and variation are free here and default to Large and
     * Primary. An end icon may be given, but no custom colours are passed.
     */
    @Composable
    fun Basic(
        onClick: () -> Unit,
        text: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        size: ButtonSize = ButtonSize.Large,
        variation: ZMBasicButtonVariations = ZMBasicButtonVariations.Primary,
        iconStart: (@Composable () -> Unit)? = null,
        iconEnd: (@Composable () -> Unit)? = null,
    ) {
        ZmBasicButton(
            modifier = modifier,
            enabled = enabled,
            size = size,
            variation = variation,
            text = text,
            onClick = onClick,
            iconStart = iconStart,
            iconEnd = iconEnd,
        )
    }

    /**
     * Draws only the icon, so contentDescription, which is empty by default, is the button's only
     * text.
     */
    @Composable
    fun Icon(
        onClick: () -> Unit,
        icon: ImageVector,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        contentDescription: String = "",
        size: ZMIconButtonSizes = ZMIconButtonSizes.Large,
        variation: ZMIconButtonVariations = ZMIconButtonVariations.Filled,
    ) {
        ZmIconButton(
            modifier = modifier,
            enabled = enabled,
            contentDescription = contentDescription,
            size = size,
            variation = variation,
            icon = icon,
            onClick = onClick,
        )
    }

    /**
     * Takes both a text and an icon. Its size comes from ZMButtonSizes, not from the ButtonSize
     * that Basic uses or the ZMIconButtonSizes that Icon uses.
     */
    @Composable
    fun FeatureButton(
        onClick: () -> Unit,
        text: String,
        icon: ImageVector,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        contentDescription: String = "",
        size: ZMButtonSizes = ZMButtonSizes.Large,
        variation: ZMFeatureButtonVariations = ZMFeatureButtonVariations.Primary,
    ) {
        ZmFeatureButton(
            modifier = modifier,
            enabled = enabled,
            contentDescription = contentDescription,
            size = size,
            variation = variation,
            text = text,
            icon = icon,
            onClick = onClick,
        )
    }
}
