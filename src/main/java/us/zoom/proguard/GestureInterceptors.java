package us.zoom.proguard;

/**
 * The gestures on a shared screen that a feature (remote control) may take over before the share view handles them.
 */
public final class GestureInterceptors {

    private GestureInterceptors() {
    }

    /** Takes over gestures; each method returns true when it handled the gesture. */
    public interface GestureInterceptor {
        boolean interceptSingleClick(float x, float y);

        boolean interceptDoubleClick(float x, float y);

        boolean interceptLongPress(float x, float y);

        boolean interceptDoubleDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast);
    }

    /** The interceptor that a share panel hands to its share view. */
    public interface Interceptor extends GestureInterceptor {
    }
}
