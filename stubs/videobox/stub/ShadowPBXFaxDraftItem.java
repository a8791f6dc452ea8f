/*
 * Stand-in for the native core's fax draft (a fax being uploaded and sent) behind
 * com.belrozo.videobox.sip.efax.PBXFaxDraftItem, served to its natives under Robolectric: answers from the draft that
 * ShadowPBXFaxService holds under the item's handle.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrozo.videobox.sip.efax.PBXFaxDraftItem", isInAndroidSdk = false)
public class ShadowPBXFaxDraftItem {

    private static ShadowPBXFaxService.Draft draft(long handle) {
        Object item = ShadowPBXFaxService.handles.get(handle);
        return item instanceof ShadowPBXFaxService.Draft ? (ShadowPBXFaxService.Draft) item
                : new ShadowPBXFaxService.Draft();
    }

    @Implementation
    protected String getIDImpl(long handle) {
        return draft(handle).id;
    }

    @Implementation
    protected long getStatusImpl(long handle) {
        return draft(handle).status;
    }

    @Implementation
    protected long getCreateTimeImpl(long handle) {
        return draft(handle).createTime;
    }

    @Implementation
    protected String getFromNumberImpl(long handle) {
        return draft(handle).fromNumber;
    }

    @Implementation
    protected String getToNumberImpl(long handle) {
        return draft(handle).toNumber;
    }

    @Implementation
    protected String getToNameImpl(long handle) {
        return draft(handle).toName;
    }

    @Implementation
    protected String getToJIDImpl(long handle) {
        return draft(handle).toJid;
    }

    @Implementation
    protected String getGroupIdImpl(long handle) {
        return draft(handle).groupId;
    }

    /** A draft is valid while its files can still be uploaded. */
    @Implementation
    protected boolean isValidImpl(long handle) {
        ShadowPBXFaxService.Draft draft = draft(handle);
        return draft.id != null && ShadowPBXFaxService.validate(draft.files) == 0;
    }
}
