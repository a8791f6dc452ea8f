/*
 * Stand-in for the native core's Avaya integration module and its web service
 * (com.belrozo.videobox.sip.server.IAvayaModule, IAvayaWebService), served to their natives under Robolectric (listed in
 * robolectric.properties): the Avaya telephony server's call history of the user, which the web service pushes to its
 * listener whenever it changes, and the deletion of entries.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.server.IAvayaModule", isInAndroidSdk = false)
public class ShadowIAvayaModule {

    static final long WEB_SERVICE = 0x5801;

    private static final Map<String, PhoneProtos.CallHistoryProto> history = new LinkedHashMap<>();
    private static long webListener;

    @Implementation
    protected long getAvayaWebServiceImpl(long module) {
        return WEB_SERVICE;
    }

    private static void pushHistory() {
        NativeSinks.raise(webListener, "OnRefreshCallHistory", (Object) PhoneProtos.CallHistoryList.newBuilder()
                .addAllCallhistorys(history.values()).build().toByteArray());
    }

    /** A call reaches the user's Avaya call history on the server. */
    public static void addCall(String id, String number, String name, long time, boolean missed) {
        history.put(id, PhoneProtos.CallHistoryProto.newBuilder().setId(id).setNumber(number).setName(name)
                .setTime(time).setIsInbound(missed).setMissed(missed).build());
        pushHistory();
    }

    @Resetter
    public static void reset() {
        history.clear();
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IAvayaWebService", isInAndroidSdk = false)
    public static class ShadowIAvayaWebService {

        @Implementation
        protected void setListenerImpl(long service, long listener) {
            webListener = listener;
            pushHistory();
        }

        @Implementation
        protected boolean isCallHistoryAvailableImpl(long service) {
            return true;
        }

        @Implementation
        protected void deleteCallHistoryImpl(long service, List<String> ids) {
            List<String> deleted = new ArrayList<>();
            for (String id : ids) {
                if (history.remove(id) != null) {
                    deleted.add(id);
                }
            }
            NativeSinks.raise(webListener, "OnDeletedCallHistory", deleted.isEmpty() ? 1 : 0, deleted);
            pushHistory();
        }

        @Implementation
        protected void deleteAllCallHistoryImpl(long service) {
            history.clear();
            NativeSinks.raise(webListener, "OnDeletedAllCallHistory", 0);
            pushHistory();
        }
    }
}
