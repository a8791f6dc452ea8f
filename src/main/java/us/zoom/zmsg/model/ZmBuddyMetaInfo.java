package us.zoom.zmsg.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Collections;

import com.belrozo.videobox.model.ZmBuddyExtendInfo;
import com.belrozo.videobox.ptapp.IMProtos;
import us.zoom.business.buddy.IBuddyExtendInfo;

import us.zoom.business.buddy.model.IZmBuddyMetaInfo;
import us.zoom.proguard.AddressBookSyncManager;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.StringUtil;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * What the lists and cards show of a buddy, copied out of the core's {@link ZoomBuddy} (or made for an
 * e-mail address that has no account yet), so that it can be kept and passed between screens.
 */
public class ZmBuddyMetaInfo implements Serializable, IZmBuddyMetaInfo {
    private static final long serialVersionUID = 1L;

    @Nullable
    private String jid;
    @Nullable
    private String screenName;
    @Nullable
    private String accountEmail;
    @Nullable
    private String avatarPath;
    private int accountStatus;
    private boolean isRobot;
    private boolean isAuditRobot;
    private boolean isMioBot;
    private boolean isRoomDevice;
    private boolean isZoomRoomContact;
    private boolean isZoomUser;
    private boolean isExternalUser;
    private boolean isPersonalContact;
    private boolean isSharedGlobalDirectory;
    private boolean isAADContact;
    private boolean isZPAContact;
    private boolean isVIPContactVCDisabled;
    private boolean mIsExtendEmailContact;
    private boolean isMyContact;
    /** The phone's address book entry of the buddy, matched by its phone number; null if none. */
    @Nullable
    private AddressBookSyncManager.Contact contact;
    /** The phone module's info of the buddy (its phone numbers); null if none. */
    @Nullable
    private transient IBuddyExtendInfo buddyExtendInfo;

    /**
     * The meta info of a buddy of the core; null for no buddy.
     */
    @Nullable
    public static ZmBuddyMetaInfo fromZoomBuddy(@Nullable ZoomBuddy buddy, @Nullable MessengerInstance messengerInst) {
        if (buddy == null) {
            return null;
        }
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo();
        info.messengerInst = messengerInst;
        info.jid = buddy.getJid();
        info.screenName = buddy.getScreenName();
        info.accountEmail = buddy.getEmail();
        info.avatarPath = buddy.getLocalPicturePath();
        info.accountStatus = buddy.getAccountStatus();
        info.isRobot = buddy.isRobot();
        info.isAuditRobot = buddy.isAuditRobot();
        info.isMioBot = buddy.isMioBot();
        info.isRoomDevice = buddy.getIsRoomDevice();
        info.isZoomRoomContact = buddy.isZoomRoom();
        info.isZoomUser = buddy.isZoomUser();
        info.isExternalUser = buddy.isExternalContact();
        info.isPersonalContact = buddy.isPersonalContact();
        info.isSharedGlobalDirectory = buddy.isSharedGlobalDirectory();
        info.isAADContact = buddy.isAADContact();
        info.isZPAContact = buddy.isZPAContact();
        info.isVIPContactVCDisabled = buddy.isVIPContactVCDisabled();
        ZoomMessenger messenger = messengerInst == null ? null : messengerInst.getZoomMessenger();
        info.isMyContact = messenger != null && info.jid != null && messenger.isMyContact(info.jid);
        String phoneNumber = buddy.getPhoneNumber();
        if (!StringUtil.isEmptyOrNull(phoneNumber)) {
            info.contact = AddressBookSyncManager.getInstance().getContact(phoneNumber);
            info.buddyExtendInfo = new ZmBuddyExtendInfo(Collections.singletonList(phoneNumber));
        }
        return info;
    }

    /**
     * A contact known only by the e-mail address it was invited with, still pending in a channel.
     */
    public static ZmBuddyMetaInfo initLocalPendingItemFromEmail(@Nullable String email,
                                                               @Nullable MessengerInstance messengerInst) {
        return fromEmail(email);
    }

    /**
     * A contact known only by its e-mail address, e.g. an alternative host who has no account in the
     * directory.
     */
    public static ZmBuddyMetaInfo initExtendPendingItemFromEmail(@Nullable String email,
                                                                @Nullable MessengerInstance messengerInst) {
        return fromEmail(email);
    }

    private static ZmBuddyMetaInfo fromEmail(@Nullable String email) {
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo();
        info.jid = email;
        info.screenName = email;
        info.accountEmail = email;
        info.mIsExtendEmailContact = true;
        return info;
    }

    /** The chat core the buddy was read from, null for a contact known only by its email. */
    @Nullable
    private transient MessengerInstance messengerInst;

    /** The buddy is a member of the group (channel). */
    public boolean getIsGroupMember(@Nullable String groupId) {
        ZoomMessenger messenger = messengerInst == null ? null : messengerInst.getZoomMessenger();
        ZoomGroup group = messenger == null || groupId == null ? null : messenger.getGroupById(groupId);
        return group != null && group.isJidInGroup(jid);
    }

    /** The buddy has been invited to the channel and has not joined yet. */
    public boolean getIsChannelPendingMember(@Nullable String channelId) {
        ZoomMessenger messenger = messengerInst == null ? null : messengerInst.getZoomMessenger();
        IMProtos.SentInvitationList sent = messenger == null || channelId == null ? null : messenger.getChannelRequests(false);
        if (sent == null) {
            return false;
        }
        for (IMProtos.SentInvitation invitation : sent.getSentInvitationListList()) {
            String invited = invitation.getUserJidOrEmail();
            if (channelId.equals(invitation.getChannelId())
                    && (invited.equals(jid) || invited.equalsIgnoreCase(StringUtil.safeString(accountEmail)))) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public String getJid() {
        return jid;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    @Nullable
    public String getAccountEmail() {
        return accountEmail;
    }

    @Nullable
    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(@Nullable String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    /** Id of the address book entry of the buddy, -1 if it has none. */
    public long getContactId() {
        return contact == null ? -1 : contact.getContactId();
    }

    @Nullable
    public IBuddyExtendInfo getBuddyExtendInfo() {
        return buddyExtendInfo;
    }

    @Nullable
    public AddressBookSyncManager.Contact getContact() {
        return contact;
    }

    public boolean getIsRobot() {
        return isRobot;
    }

    public boolean getIsAuditRobot() {
        return isAuditRobot;
    }

    public boolean isMioBot() {
        return isMioBot;
    }

    public boolean getIsRoomDevice() {
        return isRoomDevice;
    }

    public boolean isZoomRoomContact() {
        return isZoomRoomContact;
    }

    public boolean getIsZoomUser() {
        return isZoomUser;
    }

    public boolean isExternalUser() {
        return isExternalUser;
    }

    public void setIsExternalUser(boolean isExternalUser) {
        this.isExternalUser = isExternalUser;
    }

    /** The buddy is in my contacts. */
    public boolean isMyContact() {
        return isMyContact;
    }

    public boolean isPersonalContact() {
        return isPersonalContact;
    }

    public boolean isSharedGlobalDirectory() {
        return isSharedGlobalDirectory;
    }

    public boolean isAADContact() {
        return isAADContact;
    }

    public boolean isZPAContact() {
        return isZPAContact;
    }

    public boolean isVIPContactVCDisabled() {
        return isVIPContactVCDisabled;
    }

    /** The contact is only an e-mail address, with no account behind it yet. */
    public boolean ismIsExtendEmailContact() {
        return mIsExtendEmailContact;
    }
}
