package us.zoom.proguard

/**
 * An action offered on a message: the menu action (ChatMenuSupport.ACTION_...) and its label.
 */
class MsgOpItem(val action: Int, val labelRes: Int)
