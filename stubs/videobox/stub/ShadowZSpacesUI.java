/*
 * Stand-in for the zSpaces core's UI side (the native side of us.zoom.zspaces.jni.ZSpacesUI): the UI object that
 * the core asks for the page's request headers and tells to reload the main page.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import us.zoom.zspaces.jni.ZSpacesUI;

@Implements(ZSpacesUI.class)
public class ShadowZSpacesUI {

    /** Kept across tests, as the UI is a singleton of the app. */
    private static ZSpacesUI ui;

    @RealObject
    private ZSpacesUI realUi;

    @Implementation
    protected void nativeInitImpl() {
        ui = realUi;
    }

    static ZSpacesUI ui() {
        return ui;
    }
}
