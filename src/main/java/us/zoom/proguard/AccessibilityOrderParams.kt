package us.zoom.proguard

/**
 * Layout params of a prism container that carry the child's place in the accessibility
 * traversal order (prismAccessibilityOrder; 0 = not ordered).
 */
interface AccessibilityOrderParams {
    var accessibilityOrder: Int
}
