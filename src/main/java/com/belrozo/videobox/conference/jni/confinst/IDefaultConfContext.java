package com.belrozo.videobox.conference.jni.confinst;

/**
 * The context of a meeting instance: the options and features the meeting has.
 */
public interface IDefaultConfContext {
    /** Whether the share view switches to the newest share by itself. */
    boolean isAutoSwitchToNewestShareEnabled();

    /** Whether RTMP live streams may be brought into the meeting. */
    boolean isIncomingLiveStreamEnabled();

    /** Whether animated (dynamic) emoji reactions are on. */
    boolean isDynamicEmojiEnabled();

    /** Whether the meeting is a webinar. */
    boolean isWebinar();

    /** Whether the kind of meeting supports emoji reactions. */
    boolean isReactionsSupported();

    /** Whether shares of several meeting instances may be shown together. */
    boolean isMultiInstShareEnabled();

    /** Whether the webinar lets attendees raise a hand. */
    boolean isAttendeeRaiseHandAllowed();

    /** Whether I am an attendee of the webinar. */
    boolean isWebinarAttendee();
}
