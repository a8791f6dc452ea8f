package com.belrozo.videobox.confapp;

/**
 * The kinds of tip layers shown in a meeting; a tip is shown and found under the name of its type.
 */
public enum TipMessageType {
    /** Tells the user that the audio of the meeting is on hold. */
    TIP_HOLDING_AUDIO,
    /** Tells the user to tap the remote control button to control the shared screen. */
    TIP_RC_TAP_MESSAGE
}
