package us.zoom.proguard;

/** A manager of the conference core for one meeting instance (its type: 1 the default meeting). */
public abstract class ConfBaseMgr {

    protected final int mConfinstType;

    protected ConfBaseMgr(int confinstType) {
        mConfinstType = confinstType;
    }

    public void unInitialize() {
        Logger2.info(getTag(), "unInitialize");
    }

    protected abstract String getTag();
}
