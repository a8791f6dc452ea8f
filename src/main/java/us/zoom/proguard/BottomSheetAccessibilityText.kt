package us.zoom.proguard

/** The texts a prism bottom sheet dialog announces when its state changes. */
interface BottomSheetAccessibilityText {
    fun collapsedText(): CharSequence
    fun expandedText(): CharSequence
    fun hiddenText(): CharSequence
    fun halfExpandedText(): CharSequence
}
