/*
 * Stand-in for the native core's Avaya integration module and its web service
 * (com.belrozo.videobox.sip.server.IAvayaModule, IAvayaWebService), served to their natives under Robolectric (listed in
 * robolectric.properties): the Avaya telephony server's call history of the user, which the web service pushes to its
 * listener whenever it changes, and the deletion of entries; the history is available while a user is signed in
 * (through the login stand-in). The module's call service is ShadowIPBXCallService's. Also the PT core's phone
 * part (ZmSipApp) and its call history store (CallHistoryMgr): the history the app saves there, by id, less what the
 * web service deletes.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CallHistory;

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
    static final long CALL_SERVICE = 0x5802;
    static final long CALL_HISTORY_MGR = 0x5803;

    private static final Map<String, PhoneProtos.CallHistoryProto> history = new LinkedHashMap<>();
    /** The call history store of the core, by id. */
    private static final Map<String, PhoneProtos.CallHistoryProto> saved = new LinkedHashMap<>();
    private static long webListener;

    @Implementation
    protected long getAvayaWebServiceImpl(long module) {
        return WEB_SERVICE;
    }

    @Implementation
    protected long getAvayaCallServiceImpl(long module) {
        return CALL_SERVICE;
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
        saved.clear();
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
            return ShadowZmLoginApp.getActiveUserId() != null;
        }

        @Implementation
        protected void deleteCallHistoryImpl(long service, List<String> ids) {
            List<String> deleted = new ArrayList<>();
            for (String id : ids) {
                saved.remove(id);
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
            saved.clear();
            NativeSinks.raise(webListener, "OnDeletedAllCallHistory", 0);
            pushHistory();
        }
    }

    @Implements(className = "com.belrozo.videobox.ptapp.ZmSipApp", isInAndroidSdk = false)
    public static class ShadowZmSipApp {
        @Implementation
        protected long getCallHistoryMgrImpl() {
            return CALL_HISTORY_MGR;
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.CallHistoryMgr", isInAndroidSdk = false)
    public static class ShadowCallHistoryMgr {
        @Implementation
        protected boolean addCallHistoryImpl(long handle, CallHistory call) {
            saved.put(call.toProto().getId(), call.toProto());
            return true;
        }

        @Implementation
        protected byte[] getAllCallHistoryImpl(long handle) {
            return PhoneProtos.CallHistoryList.newBuilder().addAllCallhistorys(saved.values()).build().toByteArray();
        }
    }
}
