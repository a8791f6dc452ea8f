/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData: the key and the finds of
 * the last buddy search by key that ShadowZoomMessenger made.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData", isInAndroidSdk = false)
public class ShadowZoomBuddySearchData {

    @Implementation
    protected String getSearchKeyImpl(long handle) {
        return ShadowZoomMessenger.lastSearchKey;
    }

    @Implementation
    protected int getBuddyCountImpl(long handle) {
        return ShadowZoomMessenger.lastSearchFinds.size();
    }

    @Implementation
    protected long getBuddyAtImpl(long handle, int index) {
        return index < 0 || index >= ShadowZoomMessenger.lastSearchFinds.size()
                ? 0 : ShadowZoomMessenger.lastSearchFinds.get(index).handle;
    }
}
