package us.zoom.proguard;

import us.zoom.hybrid.protos.ZmHybridProtos;

/**
 * The life of a web page's link with the native hybrid core: combined with the core's web instance (its app type,
 * name and home address), then given the controller through which the core drives the page; undone in reverse.
 */
public interface BridgeLifecycle {

    /** Joins the page to the core's web instance; 0 on success, else the core's error code. */
    int combine(ZmHybridProtos.UnifyWebViewInitPara para);

    void uncombine();

    void init(WebBridgeController webBridge);

    void uninit();
}
