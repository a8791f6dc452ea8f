package us.zoom.module.api.chat;

import androidx.fragment.app.Fragment;

/** The meeting chat's helper that opens its screens from another fragment. */
public interface INewMeetingChatHelper {

    /** Opens the chat screen of {@code type} as an activity for the {@code requestCode} of {@code from}, on a group. */
    void showAsActivityNormal(Fragment from, int requestCode, int type, String groupId);
}
