/*
 * Stores boolean chat flags in one private shared-preferences file, each key prefixed by the
 * messenger instance's class name and the current user's jid, so different messengers and accounts
 * keep separate values. Reads fall back to the default, and writes do nothing, when there is no
 * app context or no key.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/** Chat preferences kept for each messenger and signed-in user. */
public final class PreferenceKeys {

    private static final String PREF_NAME = "zm_messenger_preferences";

    private PreferenceKeys() {
    }

    private static SharedPreferences preferences() {
        Context context = ZmBaseApplication.getAppContext();
        // Null until the app context exists; callers treat that as nothing stored.
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The key of the messenger's current user: "<messenger>_<my jid>_<key>". */
    private static String userKey(MessengerInstance messengerInst, String key) {
        // Example: class Foo, jid a@b and key k give "Foo_a@b_k"; no messenger gives "__k", no
        // myself info "Foo__k".
        String owner = messengerInst == null ? "" : messengerInst.getClass().getSimpleName();
        ZmBuddyMetaInfo myself = messengerInst == null ? null : messengerInst.getMyselfInfo();
        String jid = myself == null ? "" : StringUtil.safeString(myself.getJid());
        return owner + "_" + jid + "_" + key;
    }

    public static boolean readBoolean(MessengerInstance messengerInst, String key, boolean defaultValue) {
        SharedPreferences prefs = preferences();
        if (prefs == null || key == null) {
            return defaultValue;
        }
        // Also returns defaultValue when this user's key was never written.
        return prefs.getBoolean(userKey(messengerInst, key), defaultValue);
    }

    public static void writeBoolean(MessengerInstance messengerInst, String key, boolean value) {
        SharedPreferences prefs = preferences();
        if (prefs == null || key == null) {
            return;
        }
        // apply saves in the background, but the next read already sees the new value.
        prefs.edit().putBoolean(userKey(messengerInst, key), value).apply();
    }

    /** Remembers that the session has a starred message (of these flags, owner and reply status) synced from the server. */
    public static void saveStarred(android.content.Context context, MessengerInstance messengerInst, String sessionId,
                                   long chatFlags, String ownerId, int replyStatus) {
        // Sets "starred_synced_<sessionId>" true for the messenger's current user; readBoolean
        // with the same messenger and key reads it back.
        writeBoolean(messengerInst, "starred_synced_" + sessionId, true);
    }
}
