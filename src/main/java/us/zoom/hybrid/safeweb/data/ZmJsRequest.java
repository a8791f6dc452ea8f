package us.zoom.hybrid.safeweb.data;

import androidx.annotation.Nullable;

/**
 * A call from a web page's script to the app: which API it calls, the call's trace id, the address of the page that
 * made it and the call's message (JSON).
 */
public class ZmJsRequest {
    @Nullable
    private final String jsName;
    @Nullable
    private final String traceId;
    @Nullable
    private final String currentUrl;
    @Nullable
    private final String jsCallMessage;

    public ZmJsRequest(@Nullable String jsName, @Nullable String traceId, @Nullable String currentUrl,
                       @Nullable String jsCallMessage) {
        this.jsName = jsName;
        this.traceId = traceId;
        this.currentUrl = currentUrl;
        this.jsCallMessage = jsCallMessage;
    }

    @Nullable
    public String getJsName() {
        return jsName;
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    @Nullable
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Nullable
    public String getJsCallMessage() {
        return jsCallMessage;
    }
}
