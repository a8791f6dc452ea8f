package us.zoom.proguard;

// The common part of the zApp SDK modules (chat app, phone app, sidecar, OnZoom): each registers itself with the core
// in initialize() and says so here, so that its calls are refused while it isn't registered.
public abstract class BaseZappSdk {
    private boolean mInitialized = false;

    protected abstract String getTag();

    protected abstract int featureFlag();

    public void initialize() {
        mInitialized = true;
        Logger2.info(getTag(), "initialize, featureFlag=" + featureFlag());
    }

    public void unInitialize() {
        mInitialized = false;
        Logger2.info(getTag(), "unInitialize, featureFlag=" + featureFlag());
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
