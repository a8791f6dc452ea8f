package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import java.io.File;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Builds the {@link AvatarView.AvatarOptions} of contacts and chat apps.
 */
public class AvatarDataFactory {

    private AvatarDataFactory() {
    }

    /** A contact's avatar: its picture once downloaded, else the initials of its name. */
    @NonNull
    public static AvatarView.AvatarOptions create(@Nullable ZmBuddyMetaInfo buddy) {
        AvatarView.AvatarOptions options = new AvatarView.AvatarOptions(0, true);
        if (buddy == null) {
            return options;
        }
        String name = buddy.getScreenName();
        if (StringUtil.isEmptyOrNull(name)) {
            name = buddy.getAccountEmail();
        }
        options.setName(name, buddy.getJid());
        if (isExistingFile(buddy.getAvatarPath())) {
            options.setUrl(buddy.getAvatarPath());
        }
        return options;
    }

    @NonNull
    public static AvatarView.AvatarOptions fromBuddy(@Nullable ZmBuddyMetaInfo buddy) {
        return create(buddy);
    }

    @NonNull
    public static AvatarView.AvatarOptions fromBuddyMetaInfo(@Nullable ZmBuddyMetaInfo buddy) {
        return create(buddy);
    }

    @NonNull
    public static AvatarView.AvatarOptions createAvatarOptions(@Nullable ZmBuddyMetaInfo buddy) {
        return create(buddy);
    }

    /** The avatar of a contact known only by its e-mail address: the initials of the address. */
    @NonNull
    public static AvatarView.AvatarOptions fromExtendEmailContact(@Nullable ZmBuddyMetaInfo buddy) {
        AvatarView.AvatarOptions options = new AvatarView.AvatarOptions(0, true);
        if (buddy == null) {
            return options;
        }
        String email = buddy.getAccountEmail();
        options.setName(email, email);
        return options;
    }

    /**
     * The picture of the chat app that a menu entry stands for (the entry's data is the app's jid), "" if
     * there is none.
     */
    @NonNull
    public static String getChatAppShortCutPicture(@Nullable MessengerInstance messengerInst, @Nullable Object data) {
        return getChatAppShortCutPicture(messengerInst == null ? null : messengerInst.getZoomMessenger(), data);
    }

    @NonNull
    public static String getChatAppShortCutPicture(@Nullable ZoomMessenger messenger, @Nullable Object data) {
        if (messenger == null || !(data instanceof String)) {
            return "";
        }
        ZoomBuddy app = messenger.getBuddyWithJID((String) data);
        if (app == null) {
            return "";
        }
        String path = app.getLocalPicturePath();
        return isExistingFile(path) ? path : "";
    }

    private static boolean isExistingFile(@Nullable String path) {
        return !StringUtil.isEmptyOrNull(path) && new File(path).isFile();
    }
}
