package us.zoom.proguard;

/**
 * The Zoom Events entry page (the events list), that the home screen shows as one of its pages.
 */
public interface EntryPage {
}
