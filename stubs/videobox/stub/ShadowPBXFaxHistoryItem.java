/*
 * Stand-in for the native core's fax record behind com.belrozo.videobox.sip.efax.PBXFaxHistoryItem, served to its
 * natives under Robolectric: answers from the fax that ShadowPBXFaxService holds under the item's handle.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrozo.videobox.sip.efax.PBXFaxHistoryItem", isInAndroidSdk = false)
public class ShadowPBXFaxHistoryItem {

    private static ShadowPBXFaxService.Fax fax(long handle) {
        Object item = ShadowPBXFaxService.handles.get(handle);
        return item instanceof ShadowPBXFaxService.Fax ? (ShadowPBXFaxService.Fax) item : new ShadowPBXFaxService.Fax();
    }

    @Implementation
    protected String getIDImpl(long handle) {
        return fax(handle).id;
    }

    @Implementation
    protected String getWebFaxIDImpl(long handle) {
        return fax(handle).id;
    }

    @Implementation
    protected String getClientFaxIDImpl(long handle) {
        return fax(handle).clientId;
    }

    @Implementation
    protected long getCreateTimeImpl(long handle) {
        return fax(handle).createTime;
    }

    @Implementation
    protected int getDirectionImpl(long handle) {
        return fax(handle).direction;
    }

    @Implementation
    protected int getStatusImpl(long handle) {
        return fax(handle).status;
    }

    @Implementation
    protected int getReadStatusImpl(long handle) {
        return fax(handle).read ? 1 : 0;
    }

    @Implementation
    protected int getFilePageCountImpl(long handle) {
        return fax(handle).pages;
    }

    @Implementation
    protected String getFromFaxNumberE164Impl(long handle) {
        return fax(handle).fromNumber;
    }

    @Implementation
    protected String getFromNameImpl(long handle) {
        return fax(handle).fromName;
    }

    @Implementation
    protected String getToFaxNumberE164Impl(long handle) {
        return fax(handle).toNumber;
    }

    @Implementation
    protected String getToNameImpl(long handle) {
        return fax(handle).toName;
    }

    @Implementation
    protected String getToJidImpl(long handle) {
        return fax(handle).toJid;
    }

    /** A received fax's sender can be blocked while the sender is not blocked yet. */
    @Implementation
    protected boolean isItemCanBlockImpl(long handle) {
        ShadowPBXFaxService.Fax fax = fax(handle);
        return fax.direction == ShadowPBXFaxService.DIRECTION_IN && !fax.blocked;
    }
}
