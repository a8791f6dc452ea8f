/*
 * Stand-in for the native contacts module behind us.zoom.zcontacts.ZmContactApp: the stand-in's account has no
 * matching with the phone's address book (so no ABContactsHelper) and no page for making chat bots.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "us.zoom.zcontacts.ZmContactApp", isInAndroidSdk = false)
public class ShadowZmContactApp {

    @Implementation
    protected boolean isAddressBookEnabledImpl() {
        return false;
    }

    @Implementation
    protected long getABContactsHelperImpl() {
        return 0;
    }

    @Implementation
    protected String getBotCreateLinkImpl() {
        return null;
    }
}
