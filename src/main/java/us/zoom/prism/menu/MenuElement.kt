/*
 * Lists four menu item elements: title, subtitle and two icons.
 */
package us.zoom.prism.menu

public enum class MenuElement {
    TITLE,
    SUBTITLE,
    LEADING_ICON,
    TRAILING_ICON
}
