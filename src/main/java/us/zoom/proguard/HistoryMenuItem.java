package us.zoom.proguard;

/**
 * An entry of the menu of a phone call-history item.
 */
public class HistoryMenuItem extends BaseMenuItem {
}
