package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

import us.zoom.proguard.AddressBookSyncManager;
import us.zoom.proguard.StringUtil;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** Finds who is behind a phone number: a Zoom contact of the messenger, or an entry of the address book. */
public class ZMPhoneSearchHelper {

    private static ZMPhoneSearchHelper instance;

    private ZMPhoneSearchHelper() {
    }

    public static synchronized ZMPhoneSearchHelper getInstance() {
        if (instance == null) {
            instance = new ZMPhoneSearchHelper();
        }
        return instance;
    }

    /** The Zoom contact with this JID, else the one whose phone number this is. */
    @Nullable
    public ZmBuddyMetaInfo getBuddyMetaInfo(@Nullable String jid, @Nullable String number) {
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (messenger == null) {
            return null;
        }
        ZoomBuddy buddy = null;
        if (!StringUtil.isEmptyOrNull(jid)) {
            buddy = messenger.getBuddyWithJID(jid);
        }
        if (buddy == null && !StringUtil.isEmptyOrNull(number)) {
            buddy = messenger.getBuddyWithSipPhone(number);
        }
        if (buddy == null) {
            return null;
        }
        return ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance());
    }

    /** The Zoom contact whose phone number this is. */
    @Nullable
    public ZmBuddyMetaInfo getItemByNumber(@Nullable String number) {
        return getBuddyMetaInfo(null, number);
    }

    /** The address book entry that has this phone number. */
    @Nullable
    public AddressBookSyncManager.Contact getZoomContact(@Nullable String number) {
        if (StringUtil.isEmptyOrNull(number)) {
            return null;
        }
        return AddressBookSyncManager.getInstance().getContact(number);
    }
}
