/*
 * Provides one lazily created sidecar wrapper that forwards every call unchanged to the single
 * ZappSidecarNativeCallImpl it builds in its private constructor, returning that object's results
 * as they are. Unlike the phone-app wrapper, it keeps no state beyond that delegate, so all
 * behaviour, including view-model binding, lives in the implementation.
 */
package us.zoom.zapp.internal.jni.sidecar;

import androidx.lifecycle.ViewModelProvider;

import us.zoom.proguard.Logger2;

public class ZappSidecarNativeCall extends AbsZappSidecarNativeCall {
    private static final String TAG = "ZappSidecarNativeCall";
    private static ZappSidecarNativeCall instance;
    /**
     * Final and set once in the constructor, so every caller of getInstance reaches the same
     * implementation object and shares whatever state it keeps.
     */
    private final AbsZappSidecarNativeCall mBase;

    private ZappSidecarNativeCall() {
        mBase = new ZappSidecarNativeCallImpl();
    }

    /**
     * Class-level lock makes the null check and the creation atomic, so concurrent first calls
     * still produce one instance; every later call also takes the lock.
     */
    public synchronized static ZappSidecarNativeCall getInstance() {
        if (instance == null) {
            instance = new ZappSidecarNativeCall();
        }
        return instance;
    }

    private native void nativeInit();

    /**
     * The constructor is private, so this is reached through getInstance; it logs, then hands off
     * to the native nativeInit on that instance.
     */
    public void initialize() {
        Logger2.info(TAG, "initialize");
        nativeInit();
    }
    @Override
    void sinkCloseSidecar(String guid) {
        mBase.sinkCloseSidecar(guid);
    }

    @Override
    String sinkGetCurrentLocale() {
        return mBase.sinkGetCurrentLocale();
    }

    @Override
    String sinkGetSidecarActionStatus() {
        return mBase.sinkGetSidecarActionStatus();
    }

    @Override
    String sinkGetDocumentsStatus(String appId, String js_req) {
        return mBase.sinkGetDocumentsStatus(appId, js_req);
    }

    @Override
    String sinkDownloadDocuments(String appId, String js_req) {
        return mBase.sinkDownloadDocuments(appId, js_req);
    }

    @Override
    String sinkOpenDocuments(String appId, String js_req) {
        return mBase.sinkOpenDocuments(appId, js_req);
    }

    @Override
    void sinkUpdateDocumentsStatus(String appId, String js_resp) {
        mBase.sinkUpdateDocumentsStatus(appId, js_resp);
    }

    @Override
    void sinkUpdateDocumentsChange(String appId, String js_req) {
        mBase.sinkUpdateDocumentsChange(appId, js_req);
    }

    @Override
    void sinkUpdateCTAStatus(byte[] ctaData, String jsResp) {
        mBase.sinkUpdateCTAStatus(ctaData, jsResp);
    }

    @Override
    void sinkShowUserConfirmDialog(byte[] userConfirmInfo) {
        mBase.sinkShowUserConfirmDialog(userConfirmInfo);
    }

    @Override
    void sinkUpdateSpeakersChange(String appId, String dataInfo) {
        mBase.sinkUpdateSpeakersChange(appId, dataInfo);
    }

    @Override
    void sinkUpdateSpeakersStatus(String appId, String dataInfo) {
        mBase.sinkUpdateSpeakersStatus(appId, dataInfo);
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider vmp) {
        mBase.bindViewModelProvider(vmp);
    }

    @Override
    public void unbindViewModelProvider() {
        mBase.unbindViewModelProvider();
    }
}
