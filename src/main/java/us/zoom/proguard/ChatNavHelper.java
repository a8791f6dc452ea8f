package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The team chat's steps around opening a chat.
 */
public final class ChatNavHelper {

    private ChatNavHelper() {
    }

    /** The chat's arguments from those a link or a notification gave (whether it is a group's, from the core). */
    @NonNull
    public static Bundle buildChatBundle(@NonNull MessengerInstance messenger, @NonNull Bundle chatParam) {
        Bundle bundle = new Bundle(chatParam);
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        if (!bundle.containsKey("isGroup") && zoomMessenger != null) {
            bundle.putBoolean("isGroup", zoomMessenger.getGroupById(bundle.getString("sessionID")) != null);
        }
        return bundle;
    }

    /** A one-to-one chat was opened: the core holds the session from now on (a first chat with the contact). */
    public static void onSessionOpened(@NonNull MessengerInstance messenger, @Nullable String sessionId) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        if (zoomMessenger != null) {
            zoomMessenger.getSessionById(sessionId);
        }
    }
}
