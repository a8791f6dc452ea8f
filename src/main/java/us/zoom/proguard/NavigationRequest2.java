package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A request to open one of the exportable pages (an {@code ExportablePageEnum} path), with the data the page is opened
 * with (the link of the document or whiteboard, ...). The permission check service decides whether it may be opened.
 */
public class NavigationRequest2 {

    @NonNull
    private final String pageUiVal;
    @Nullable
    private final String pageData;

    public NavigationRequest2(@NonNull String pageUiVal, @Nullable String pageData) {
        this.pageUiVal = pageUiVal;
        this.pageData = pageData;
    }

    @NonNull
    public String getPageUiVal() {
        return pageUiVal;
    }

    @Nullable
    public String getPageData() {
        return pageData;
    }
}
