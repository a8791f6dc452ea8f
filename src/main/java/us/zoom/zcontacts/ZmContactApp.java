package us.zoom.zcontacts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zcontacts.ptapp.ABContactsHelper;

/** The contacts module of the core: the phone's address book matching, and where a new chat bot is made. */
public class ZmContactApp {

    private static final ZmContactApp instance = new ZmContactApp();

    private ZmContactApp() {
    }

    @NonNull
    public static ZmContactApp getInstance() {
        return instance;
    }

    private native boolean isAddressBookEnabledImpl();

    /** The user's contacts are matched with the phone's address book. */
    public boolean isAddressBookEnabled() {
        return isAddressBookEnabledImpl();
    }

    private native long getABContactsHelperImpl();

    @Nullable
    public ABContactsHelper getABContactsHelper() {
        long handle = getABContactsHelperImpl();
        return handle == 0 ? null : new ABContactsHelper(handle);
    }

    @Nullable
    private native String getBotCreateLinkImpl();

    /** The web page where the user makes a chat bot, null if the account has none. */
    @Nullable
    public String getBotCreateLink() {
        return getBotCreateLinkImpl();
    }
}
