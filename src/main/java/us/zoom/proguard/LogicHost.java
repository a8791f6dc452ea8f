package us.zoom.proguard;

import androidx.annotation.Nullable;

/** What holds a page's logic: the page's link to the native hybrid core, which the page's events go to. */
public interface LogicHost {

    @Nullable
    WebBrowserCallback getWebBrowserCallback();
}
