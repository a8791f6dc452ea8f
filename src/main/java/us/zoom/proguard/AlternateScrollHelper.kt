package us.zoom.proguard

/** The scroll helper of a list that scrolls sideways. */
class AlternateScrollHelper : DefaultScrollHelper() {
    override val horizontal: Boolean = true
}
