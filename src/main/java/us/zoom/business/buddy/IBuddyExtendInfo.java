package us.zoom.business.buddy;

/**
 * The extended info of a buddy that a business module keeps beside the chat core's data (the phone module's
 * numbers of the buddy, ...). The main module reads it.
 */
public interface IBuddyExtendInfo {
}
