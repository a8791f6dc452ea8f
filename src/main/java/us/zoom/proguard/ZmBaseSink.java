package us.zoom.proguard;

/** A sink of the conference core's events for one meeting instance (its type: 1 the default meeting). */
public abstract class ZmBaseSink {

    protected final int mConfinstType;

    protected ZmBaseSink(int confinstType) {
        mConfinstType = confinstType;
    }

    public abstract void initialize();

    public abstract void unInitialize();

    protected abstract String getTag();
}
