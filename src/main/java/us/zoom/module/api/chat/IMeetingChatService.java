package us.zoom.module.api.chat;

import androidx.annotation.Nullable;

/**
 * The service of the meeting chat module.
 */
public interface IMeetingChatService extends ICommonChatService {

    /** The id of the meeting's persistent chat channel, null when the meeting has none. */
    @Nullable
    String getZoomMeetPMCChannelID();
}
