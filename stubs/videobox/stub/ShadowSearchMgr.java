/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.mgr.SearchMgr: searches the contacts that
 * ShadowZoomMessenger holds (name or email containing the key) and gives the finds, under the request id it returns,
 * to the core's IM callback sink (IMCallbackUI), posted to the main looper. A channel member search gets its request
 * id only: the tree has no sink that takes its answer.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.zmsg.ptapp.callback.IMCallbackUI;

@Implements(className = "us.zoom.zmsg.ptapp.mgr.SearchMgr", isInAndroidSdk = false)
public class ShadowSearchMgr {

    @Implementation
    protected String localSearchContactImpl(long handle, byte[] filterBytes) {
        IMProtos.LocalSearchContactFilter filter;
        try {
            filter = IMProtos.LocalSearchContactFilter.parseFrom(filterBytes);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        String reqId = ShadowZoomMessenger.newRequestId();
        List<String> jids = new ArrayList<>();
        if (filter.getNeedSearchBuddy()) {
            long max = filter.hasMaxCount() ? filter.getMaxCount() : Long.MAX_VALUE;
            for (ShadowZoomMessenger.Buddy buddy : ShadowZoomMessenger.buddiesMatching(filter.getKeyWord(), max)) {
                jids.add(buddy.jid);
            }
        }
        ShadowZoomMessenger.post(() -> IMCallbackUI.getInstance().Indicate_LocalSearchContactResponse(reqId, jids));
        return reqId;
    }

    @Implementation
    protected String searchChannelMemberImpl(long handle, byte[] filterBytes) {
        return ShadowZoomMessenger.newRequestId();
    }
}
