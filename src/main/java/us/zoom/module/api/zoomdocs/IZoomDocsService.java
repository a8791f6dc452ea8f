package us.zoom.module.api.zoomdocs;

import android.os.Bundle;

import us.zoom.bridge.template.IZmService;
import us.zoom.proguard.DocsModule;

public interface IZoomDocsService extends IZmService {

    /**
     * Directly display ZoomDocs Page.
     */
    void directShowZoomDocsPage();

    /**
     * Display ZoomDocs Page with the given url and tab.
     *
     * @param url Web Url
     * @param tabType Specific tab ID
     */
    void directShowZoomDocsPageWithUrl(String url, int tabType);


    Bundle getUiRouteBundle(String url, boolean isFinishCurrentFragment);

    boolean isZoomDocsAvailable();

    DocsModule getModule();

    String getMainFragmentClass();
}
