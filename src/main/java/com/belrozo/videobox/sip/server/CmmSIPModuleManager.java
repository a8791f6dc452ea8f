package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * Gives the phone modules the core has loaded: the Zoom Phone (PBX) module and the main module of the
 * phone system integration (Avaya). Each call wraps the module the core holds at that moment.
 */
public class CmmSIPModuleManager {

    private static CmmSIPModuleManager instance;

    private CmmSIPModuleManager() {
    }

    public static synchronized CmmSIPModuleManager getInstance() {
        if (instance == null) {
            instance = new CmmSIPModuleManager();
        }
        return instance;
    }

    @Nullable
    public IPBXModule getPbxModule() {
        long handle = getPbxModuleImpl();
        if (handle == 0) {
            return null;
        }
        return new IPBXModule(handle);
    }

    @Nullable
    public IAvayaModule getMainModule() {
        long handle = getMainModuleImpl();
        if (handle == 0) {
            return null;
        }
        return new IAvayaModule(handle);
    }

    private native long getPbxModuleImpl();

    private native long getMainModuleImpl();
}
