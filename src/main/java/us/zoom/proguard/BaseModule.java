package us.zoom.proguard;

import us.zoom.core.model.ZmMainboardType;

/**
 * The base of a module that a module service creates for the mainboard of its process: its name and the
 * mainboard (process) it belongs to.
 */
public class BaseModule extends DocsModule {

    protected final String mName;
    protected final ZmMainboardType mMainboardType;

    protected BaseModule(String name, ZmMainboardType mainboardType) {
        mName = name;
        mMainboardType = mainboardType;
    }
}
