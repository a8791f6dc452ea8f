/*
 * Holds a set of base colours, each a constructor parameter with a light default. It exposes many
 * role-named tokens, all derived from those bases through getters or functions, so overriding one
 * base changes every token mapped to it. For example, passing a different primary changes
 * selectedColor, checkedTrack, buttonFill, accent, progressIndicatorColor and more. comm is the
 * one value stored at construction rather than read on each access.
 */
package us.zoom.proguard

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour palette of the prism Compose theme (provided by ZMPrismTheme through
 * LocalZMPrismColors). The defaults are the light palette.
 */
@Immutable
class ZMPrismColors(
    val primary: Color = Color(0xFF0E71EB),
    val onPrimary: Color = Color(0xFFFFFFFF),
    val surface: Color = Color(0xFFFFFFFF),
    val onSurface: Color = Color(0xFF232333),
    val background: Color = Color(0xFFFFFFFF),
    val secondaryText: Color = Color(0xFF6E7680),
    val secondaryContainer: Color = Color(0xFFF1F4F6),
    val disabledContainer: Color = Color(0xFFE8EAED),
    val disabledContent: Color = Color(0xFFB7BCC2),
    val destructive: Color = Color(0xFFDE2828),
    val danger: Color = Color(0xFFE02828),
    val highlight: Color = Color(0xFF6D4AFF),
    val divider: Color = Color(0xFFDFE3E8),
    val uncheckedBorder: Color = Color(0xFF909096),
    val neutralThumb: Color = Color(0xFFFFFFFF),
    val uncheckedTrack: Color = Color(0xFFBCBCC4),
    val dragHandle: Color = Color(0xFFBCBCC4),
    val sheetContainer: Color = Color(0xFFFFFFFF),
) {

    /** Colours that keep their meaning on any palette. */
    class Comm(val textOnColorInverse: Color)

    /**
     * Built once, from onPrimary as passed in. Since onPrimary is a val, textOnColorInverse always
     * equals it.
     */
    val comm: Comm = Comm(textOnColorInverse = onPrimary)

    /**
     * These are aliases: backgroundColor and defaultBackgroundColor both read background, so they
     * can never differ from it.
     */
    val backgroundColor: Color get() = background
    val defaultBackgroundColor: Color get() = background
    val selectedColor: Color get() = primary
    val unselectedColor: Color get() = uncheckedBorder
    val disabledColor: Color get() = disabledContent

    // Switch tokens
    val checkedThumb: Color get() = neutralThumb
    val checkedTrack: Color get() = primary
    /**
     * The checked icon reuses uncheckedBorder, and the disabled checked thumb and track reuse the
     * disabled container and disabled content colours.
     */
    val checkedIcon: Color get() = uncheckedBorder
    val disabledCheckedThumb: Color get() = disabledContainer
    val disabledCheckedTrack: Color get() = disabledContent

    fun surface(): Color = surface
    fun onSurface(): Color = onSurface
    fun background(): Color = background
    fun primary(): Color = primary

    // Buttons
    fun primaryContainer(): Color = primary
    fun onFilledContent(): Color = onPrimary
    fun disabledContainer(): Color = disabledContainer
    fun disabledContent(): Color = disabledContent
    fun secondaryContainer(): Color = secondaryContainer
    /**
     * Secondary buttons draw their content in onSurface on the secondaryContainer fill.
     */
    fun secondaryContent(): Color = onSurface
    fun destructiveContainer(): Color = destructive
    fun destructiveContent(): Color = destructive
    fun dangerContainer(): Color = danger
    fun highlightContainer(): Color = highlight
    fun featureLabel(): Color = onSurface
    fun iconAccent(): Color = primary

    // Checkbox
    fun uncheckedColor(): Color = uncheckedBorder
    fun checkedColor(): Color = primary
    fun checkmarkColor(): Color = onPrimary
    /**
     * Kotlin lets a property and a function share a name. Both the disabledColor property and the
     * disabledColor() function return disabledContent.
     */
    fun disabledColor(): Color = disabledContent

    // Bottom sheet
    fun containerColor(): Color = surface
    /**
     * dragHandleColor also exists as a property, and both forms return dragHandle.
     */
    fun dragHandleColor(): Color = dragHandle
    fun sheetContainerColor(): Color = sheetContainer
    fun topBarContentColor(): Color = onSurface

    // Video effects and meeting pages
    val buttonFill: Color get() = primary
    val buttonText: Color get() = onPrimary
    val buttonDisabledFill: Color get() = disabledContainer
    val buttonDisabledText: Color get() = disabledContent
    /**
     * buttonContainer and buttonContent repeat buttonFill and buttonText, so either naming pair
     * gives primary on onPrimary, and the disabled pairs both give disabledContent on
     * disabledContainer.
     */
    val buttonContainer: Color get() = primary
    val buttonContent: Color get() = onPrimary
    val buttonContainerDisabled: Color get() = disabledContainer
    val buttonContentDisabled: Color get() = disabledContent
    val selectionBorder: Color get() = primary
    val accent: Color get() = primary
    val highlightedActionText: Color get() = primary
    val panelBackground: Color get() = surface
    val previewBackground: Color get() = background
    val dragHandleColor: Color get() = dragHandle
    val progressIndicator: Color get() = primary
    val progressColor: Color get() = primary
    fun progressIndicatorColor(): Color = primary
    fun tipBackgroundColor(): Color = secondaryContainer
    fun tipContentColor(): Color = onSurface
    fun textColor(): Color = onSurface
    fun dividerColor(): Color = divider
}
