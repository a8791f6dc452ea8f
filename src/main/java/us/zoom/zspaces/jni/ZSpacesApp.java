/*
 * Wraps the native spaces client. initialize loads both native libraries once and sets the flag,
 * and every other public method calls its native method only after that; before it, they silently
 * do nothing.
 */
package us.zoom.zspaces.jni;

public class ZSpacesApp {
    private boolean isInitialized = false;
    public void init(String eiN) {
        if (!isInitialized) {
            return;
        }
        registerImpl(eiN);
    }

    public void initialize() {
        if (isInitialized) return;
        // Both libraries must be loaded before any native method is called, or the call fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("zSpaceClient");
        System.loadLibrary("zSpaceUI");
        isInitialized = true;
    }

    public void loadMainPage() {
        if (!isInitialized) {
            return;
        }
        loadMainPageImpl();
    }

    public void onOptionsChanged() {
        if (!isInitialized) {
            return;
        }
        onOptionsChangedImpl();
    }

    public void reloadMainPage() {
        if (!isInitialized) {
            return;
        }
        // Reloading uses the same native call as the first load.
        loadMainPageImpl();
    }


    private native void registerImpl(String eiN);

    private native void loadMainPageImpl();

    private native void onOptionsChangedImpl();

}
