/*
 * Picks a buddy's display name by trying its sources in order: the meta info's address book
 * contact name, then the buddy's screen name, e-mail and jid, then the meta info's screen name and
 * e-mail. getBuddyDisplayName and getName pass straight to getDisplayName, which returns "" when
 * both arguments are null.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

/**
 * The name to show for a buddy: the name of its address book entry if it has one, else its screen name,
 * else its e-mail address, else its jid.
 */
public class AvatarNameUtil {

    private AvatarNameUtil() {
    }

    @NonNull
    public static String getDisplayName(@Nullable ZoomBuddy buddy, @Nullable ZmBuddyMetaInfo metaInfo) {
        if (metaInfo != null && metaInfo.getContact() != null
                && !StringUtil.isEmptyOrNull(metaInfo.getContact().getDisplayName())) {
            return metaInfo.getContact().getDisplayName();
        }
        // A buddy whose screen name, e-mail and jid are all empty falls through to the meta info
        // rather than returning empty; a buddy with an empty screen name and e-mail "a@b" gives
        // "a@b".
        if (buddy != null) {
            String name = buddy.getScreenName();
            if (StringUtil.isEmptyOrNull(name)) {
                name = buddy.getEmail();
            }
            if (StringUtil.isEmptyOrNull(name)) {
                name = buddy.getJid();
            }
            if (!StringUtil.isEmptyOrNull(name)) {
                return name;
            }
        }
        // Reached when buddy is null or all of its names are empty; the meta info's jid is not
        // tried.
        if (metaInfo != null) {
            String name = metaInfo.getScreenName();
            if (StringUtil.isEmptyOrNull(name)) {
                name = metaInfo.getAccountEmail();
            }
            return StringUtil.safeString(name);
        }
        return "";
    }

    @NonNull
    public static String getBuddyDisplayName(@Nullable ZoomBuddy buddy, @Nullable ZmBuddyMetaInfo metaInfo) {
        return getDisplayName(buddy, metaInfo);
    }

    @NonNull
    public static String getName(@Nullable ZoomBuddy buddy, @Nullable ZmBuddyMetaInfo metaInfo) {
        return getDisplayName(buddy, metaInfo);
    }
}
