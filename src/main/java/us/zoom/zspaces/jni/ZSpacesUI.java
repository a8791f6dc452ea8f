/*
 * Holds one process-wide, lazily created instance. init registers it through a native method, the
 * two header methods return ZSpacesHelper values passed through StringUtil.safeString, and
 * onReloadMainPage forwards to the current app's reload.
 */
package us.zoom.zspaces.jni;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZSpacesHelper;

//only support single instance
public class ZSpacesUI {
    private static final String TAG = "ZSpacesUI";
    private static ZSpacesUI instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ZSpacesUI getInstance() {
        if (instance == null) {
            instance = new ZSpacesUI();
        }
        return instance;
    }

    public void init() {
        nativeInitImpl();
    }

    private ZSpacesUI(){};

    public String onGetJumpCodeHeader() {
        Logger2.d(TAG, "onGetJumpCodeHeader");
        return StringUtil.safeString(ZSpacesHelper.getJumpCodeHeader());
    }

    public String onGetRequestHeaders() {
        Logger2.d(TAG, "onGetRequestHeaders");
        return StringUtil.safeString(ZSpacesHelper.getRequestHeaders());
    }

    public void onReloadMainPage() {
        Logger2.d(TAG, "onReloadMainPage");
        ZSpacesApp app = ZSpacesHelper.getApp();
        // With no app available the reload is skipped.
        if (app != null) {
            app.reloadMainPage();
        }
    }


    private native void nativeInitImpl();

}
