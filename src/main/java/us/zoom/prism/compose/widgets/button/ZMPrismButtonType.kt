package us.zoom.prism.compose.widgets.button

/** The kinds of the prism button, each with the variation it is drawn with. */
enum class ZMPrismButtonType(val variation: ZMBasicButtonVariations) {
    Normal(ZMBasicButtonVariations.Primary),
}
