/*
 * Two instance kinds, PT_INST and CONF_INST, each reporting which kind it is, a numeric running
 * environment and its SDK service.
 */
package us.zoom.zapp.data;

import androidx.lifecycle.viewmodel.CreationExtras;

import us.zoom.proguard.ZappSdkService;

public enum ZappAppInst {
    PT_INST,
    CONF_INST;

    public static final CreationExtras.Key<ZappAppInst> viewModelCreationExtrasKey = new CreationExtras.Key<ZappAppInst>() {};

    public boolean isInPT() {
        return this == PT_INST;
    }

    public boolean isInConf() {
        return this == CONF_INST;
    }

    /**
     * PT_INST gives 0; CONF_INST, the only other constant, gives 1.
     */
    public int runningEnv() {
        return this == PT_INST ? 0 : 1;
    }

    public ZappSdkService sdkService() {
        return ZappSdkService.of(this);
    }
}
