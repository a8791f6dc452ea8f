/*
 * Provides one lazily created wrapper that forwards every phone-app call to the single
 * ZappPhoneAppNativeCallImpl it builds in its private constructor. The only added behaviour is on
 * connect: when the implementation reports failure, the request id and channel id are kept as a
 * pending pair. Callers read that pair with getJsReqIdWithChannelId and clear it with
 * checkRemovePair once the same request id comes back.
 */
package us.zoom.zapp.internal.jni.phoneapp;

import android.util.Pair;

import androidx.lifecycle.ViewModelProvider;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;

public class ZappPhoneAppNativeCall extends AbsZappPhoneAppNativeCall {
    private static final String TAG = "ZappPhoneAppNativeCall";
    private static ZappPhoneAppNativeCall instance;
    private final AbsZappPhoneAppNativeCall mBase;
    /**
     * Holds at most one failed connect as (js_req_id, channelId); a newer failure overwrites an
     * older one, and access is not covered by the getInstance lock.
     */
    private Pair<String, String> mJsReqIdWithChannelId = null;
    private ZappPhoneAppNativeCall() {
        mBase = new ZappPhoneAppNativeCallImpl();
    }

    /**
     * Class-level lock makes the null check and the creation atomic, so concurrent first calls
     * still end with one shared instance.
     */
    public synchronized static ZappPhoneAppNativeCall getInstance() {
        if (instance == null) {
            instance = new ZappPhoneAppNativeCall();
        }
        return instance;
    }

    private native void nativeInit();

    public void initialize() {
        Logger2.info(TAG, "initialize");
        nativeInit();
    }

    @Override
    boolean PttConnectChannel(String js_req_id, String channelId) {
        // A true result leaves any earlier pending pair in place; only a false result records this
        // request.
        boolean ret = mBase.PttConnectChannel(js_req_id, channelId);
        if (!ret) {
            mJsReqIdWithChannelId = new Pair<>(js_req_id, channelId);
        }
        return ret;
    }

    @Override
    boolean PttDisconnectChannel(String js_req_id, String channelId) {
        boolean ret = mBase.PttDisconnectChannel(js_req_id, channelId);
        return ret;
    }

    @Override
    byte[] PttGetActiveChannel() {
        return mBase.PttGetActiveChannel();
    }

    @Override
    void PttOpenChannel(String js_req_id, String channelId) {
        mBase.PttOpenChannel(js_req_id, channelId);
    }

    @Override
    void sinkCloseModal() {
        mBase.sinkCloseModal();
    }

    @Override
    void sinkCopyText(String text) {
        mBase.sinkCopyText(text);
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider vmp) {
        mBase.bindViewModelProvider(vmp);
    }

    @Override
    public void unbindViewModelProvider() {
        mBase.unbindViewModelProvider();
    }

    public void checkRemovePair(String js_req_id) {
        // Clears only when the stored request id matches via StringUtil.isSameString, e.g. pending
        // ("r1", "c9") stays after checkRemovePair("r2") and is dropped after
        // checkRemovePair("r1").
        if (null != mJsReqIdWithChannelId &&
                StringUtil.isSameString(js_req_id, mJsReqIdWithChannelId.first)) {
            mJsReqIdWithChannelId = null;
        }
    }

    public Pair<String, String> getJsReqIdWithChannelId() {
        return mJsReqIdWithChannelId;
    }
}
