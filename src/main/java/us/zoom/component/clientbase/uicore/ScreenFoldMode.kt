/*
 * Lists the three fold modes passed to onScreenFoldModeChanged.
 */
package us.zoom.component.clientbase.uicore

enum class ScreenFoldMode {
    Flat,
    Tabletop,
    Book
}
