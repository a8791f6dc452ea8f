/*
 * Defines a module type that passes its function name and mainboard type straight to BaseModule.
 */
package com.belrozo.videobox.signin;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.BaseModule;

public class SignInModule extends BaseModule {

    protected SignInModule(String function, ZmMainboardType type) {
        super(function, type);
    }
}
