package us.zoom.proguard

/** A menu entry for an action, with its label; [dismissOnClick]: the menu closes when it is picked. */
open class SimpleMenuItem(action: Int, label: String?, val dismissOnClick: Boolean) : BaseMenuItem(label, action)
