package us.zoom.proguard;

import java.util.EnumMap;

import us.zoom.zapp.data.ZappAppInst;

// The zApp SDK of one app instance (the PT process's or the meeting's): one per ZappAppInst.
public final class ZappSdkService {
    private static final EnumMap<ZappAppInst, ZappSdkService> sServices = new EnumMap<>(ZappAppInst.class);

    private final ZappAppInst mInst;

    /** The callback UI that the core's answers go to when no page asked for them (the launcher's, while it shows). */
    private ZappCommonCallbackUI mDefaultCommonCallbackUI;

    private ZappSdkService(ZappAppInst inst) {
        mInst = inst;
    }

    public static synchronized ZappSdkService of(ZappAppInst inst) {
        ZappSdkService service = sServices.get(inst);
        if (service == null) {
            service = new ZappSdkService(inst);
            sServices.put(inst, service);
        }
        return service;
    }

    public synchronized void setDefaultCommonCallbackUI(ZappCommonCallbackUI callbackUI) {
        mDefaultCommonCallbackUI = callbackUI;
    }

    public synchronized ZappCommonCallbackUI getDefaultCommonCallbackUI() {
        return mDefaultCommonCallbackUI;
    }
}
