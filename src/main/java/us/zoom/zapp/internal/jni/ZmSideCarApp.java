/*
 * Java side of the sidecar SDK. After initialize sets up the sidecar native call layer and
 * registers the native SDK, each update, change, status and dialog call is forwarded to native
 * code with mode 1. Before that, calls log a warning and return false, or an empty string for
 * doGetOpenSidecarContext. A SideCarLogic can be bound alongside, and unbind only drops the
 * reference.
 */
package us.zoom.zapp.internal.jni;

import us.zoom.proguard.BaseZappSdk;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.SideCarLogic;
import us.zoom.zapp.internal.jni.sidecar.ZappSidecarNativeCall;

public class ZmSideCarApp extends BaseZappSdk {
    private static final String TAG = "ZmSideCarApp";

    private native boolean registerSidecarSdkImpl();
    private native boolean unregisterSidecarSdkImpl();
    private native boolean onSpeakersUpdateImpl(String speaker, int mode);
    private native boolean onDocumentsUpdateImpl(String docs, int mode);
    private native boolean onSpeakerChangeImpl(String speaker, int mode);
    private native boolean onDocumentsChangeImpl(String docs, int mode);
    private native boolean doCTAStatusUpdatedImpl(String status, int mode);
    private native String doGetOpenSidecarContextImpl(String proto, String url, String proto2);
    private native boolean userConfirmDialogResultImpl(String dialogId, String choice, int mode);
    private native boolean onDocumentsDownloadingStatusUpdateImpl(String status, int mode);

    /**
     * Set by bind and cleared by unbind; the wrapper itself never reads it except through
     * getLogic.
     */
    private SideCarLogic logic;


    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int featureFlag() {
        // Feature flag 1, the lowest among the wrappers in this package.
        return 1;
    }
    /**
     * Returns the native result, so false can mean either that the wrapper is uninitialized or
     * that the native call failed.
     */
    public boolean onSpeakersUpdate(String speaker) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onSpeakersUpdate before bindZappUIToZapp");
            return false;
        }
        return onSpeakersUpdateImpl(speaker, 1);
    }

    public boolean onDocumentsUpdate(String docs) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onDocumentsUpdate before bindZappUIToZapp");
            return false;
        }
        return onDocumentsUpdateImpl(docs, 1);
    }

    /**
     * Change notifications go through separate native entry points from the update notifications
     * above.
     */
    public boolean onSpeakersChange(String speaker) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onSpeakersChange before bindZappUIToZapp");
            return false;
        }
        return onSpeakerChangeImpl(speaker, 1);
    }

    public boolean onDocumentsChange(String docs) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onDocumentsChange before bindZappUIToZapp");
            return false;
        }
        return onDocumentsChangeImpl(docs, 1);
    }

    public boolean doCTAStatusUpdated(String status) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke doCTAStatusUpdated before bindZappUIToZapp");
            return false;
        }
        return doCTAStatusUpdatedImpl(status, 1);
    }

    /**
     * The three strings pass through unchanged; uninitialized calls yield an empty string rather
     * than null.
     */
    public String doGetOpenSidecarContext(String proto, String url, String proto2) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke doGetOpenSidecarContext before bindZappUIToZapp");
            return "";
        }
        return doGetOpenSidecarContextImpl(proto, url, proto2);
    }

    /**
     * Dialog id and choice are forwarded unchanged, and the result is the native boolean.
     */
    public boolean userConfirmDialogResult(String dialogId, String choice) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke userConfirmDialogResult before bindZappUIToZapp");
            return false;
        }
        return userConfirmDialogResultImpl(dialogId, choice, 1);
    }

    /**
     * The download status text is forwarded as given.
     */
    public boolean onDocumentsDownloadingStatusUpdate(String status) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke doCTAStatusUpdated before bindZappUIToZapp");
            return false;
        }
        return onDocumentsDownloadingStatusUpdateImpl(status, 1);
    }

    @Override
    public void initialize() {
        if (isInitialized()) {
            return;
        }
        // 先初始化一次Native Call
        ZappSidecarNativeCall.getInstance().initialize();
        // 注册SDK
        registerSidecarSdkImpl();
        // Base initialization follows native registration, and the registration result is not
        // checked.
        super.initialize();
    }

    @Override
    public void unInitialize() {
        if (!isInitialized()) {
            return;
        }
        // Reverse order of initialize: base teardown first, then native unregistration.
        super.unInitialize();
        unregisterSidecarSdkImpl();
    }

    public void bind(SideCarLogic onSideCarLogic) {
        logic = onSideCarLogic;
    }

    /**
     * Only clears the reference; unlike ZmOnZoomApp.unbind, no reset is called on the logic.
     */
    public void unbind() {
        logic = null;
    }

    public SideCarLogic getLogic() {
        return logic;
    }

}
