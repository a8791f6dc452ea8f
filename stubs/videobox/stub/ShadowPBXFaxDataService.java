/*
 * Stand-in for the native core's fax data (the user's fax boxes as the core keeps them locally) behind
 * com.belrozo.videobox.sip.efax.PBXFaxDataService, served to its natives under Robolectric. It reads the faxes and
 * drafts that ShadowPBXFaxService holds: the pages of each fax box (all, unread, sent, received, failed; newest
 * first), the items by id, the unread count, the drafts, and the fax server's file limits.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.belrozo.videobox.sip.efax.PBXFaxDataService", isInAndroidSdk = false)
public class ShadowPBXFaxDataService {

    /** The fax boxes, in the order of the app's filter types. */
    static final String[] BOX_IDS = {"all", "unread", "sent", "received", "failed"};

    @Implementation
    protected long getFaxHistoryItemByIDImpl(long handle, String id) {
        ShadowPBXFaxService.Fax fax = id == null ? null : ShadowPBXFaxService.faxes.get(id);
        return fax == null ? 0 : fax.handle;
    }

    @Implementation
    protected long getFaxDraftItemByIDImpl(long handle, String id) {
        ShadowPBXFaxService.Draft draft = id == null ? null : ShadowPBXFaxService.drafts.get(id);
        return draft == null ? 0 : draft.handle;
    }

    @Implementation
    protected List<String> getAllFaxDraftImpl(long handle) {
        List<ShadowPBXFaxService.Draft> list = new ArrayList<>(ShadowPBXFaxService.drafts.values());
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<String> ids = new ArrayList<>();
        for (ShadowPBXFaxService.Draft draft : list) {
            ids.add(draft.id);
        }
        return ids;
    }

    @Implementation
    protected boolean deleteFaxDraftImpl(long handle, String id) {
        ShadowPBXFaxService.Draft draft = id == null ? null : ShadowPBXFaxService.drafts.remove(id);
        if (draft == null) {
            return false;
        }
        ShadowPBXFaxService.handles.remove(draft.handle);
        return true;
    }

    @Implementation
    protected int getFaxUnreadCountImpl(long handle) {
        return box("unread").size();
    }

    @Implementation
    protected int getFaxCountImpl(long handle) {
        return ShadowPBXFaxService.faxes.size();
    }

    @Implementation
    protected int getFileQuantityLimitImpl(long handle) {
        return ShadowPBXFaxService.FILE_QUANTITY_LIMIT;
    }

    @Implementation
    protected long getFileSizeLimitImpl(long handle) {
        return ShadowPBXFaxService.FILE_SIZE_LIMIT;
    }

    @Implementation
    protected byte[] getNextPageFaxesImpl(long handle, String faxBoxId, int pageSize, int pageNum) {
        List<String> ids = box(faxBoxId);
        int from = Math.min(ids.size(), Math.max(0, pageNum) * pageSize);
        int to = Math.min(ids.size(), from + pageSize);
        return PhoneProtos.PBXFaxGetFaxOutput.newBuilder()
                .addAllFaxIds(ids.subList(from, to))
                .setHasMore(to < ids.size())
                .build().toByteArray();
    }

    @Implementation
    protected boolean hasMoreOldFaxesImpl(long handle, int baseIndex) {
        return baseIndex + 1 < ShadowPBXFaxService.faxes.size();
    }

    /** The ids of the faxes in the box, newest first. */
    static List<String> box(String faxBoxId) {
        List<ShadowPBXFaxService.Fax> list = new ArrayList<>();
        for (ShadowPBXFaxService.Fax fax : ShadowPBXFaxService.faxes.values()) {
            boolean in = fax.direction == ShadowPBXFaxService.DIRECTION_IN;
            boolean keep;
            switch (faxBoxId == null ? "" : faxBoxId) {
                case "all":
                    keep = true;
                    break;
                case "unread":
                    keep = in && !fax.read;
                    break;
                case "sent":
                    keep = !in && fax.status == ShadowPBXFaxService.STATUS_OK;
                    break;
                case "received":
                    keep = in;
                    break;
                case "failed":
                    keep = !in && fax.status == ShadowPBXFaxService.STATUS_FAILED;
                    break;
                default:
                    keep = false;
            }
            if (keep) {
                list.add(fax);
            }
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<String> ids = new ArrayList<>();
        for (ShadowPBXFaxService.Fax fax : list) {
            ids.add(fax.id);
        }
        return ids;
    }
}
