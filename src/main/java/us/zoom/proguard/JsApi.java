package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.unite.logic.IUniteLogic;

/** One script API that the app's pages may call (e.g. "clipboard.read"), done on the page's logic. */
public interface JsApi {

    @NonNull
    JsRequestHandler.Result handle(@NonNull IUniteLogic logic, @NonNull ZmJsRequest request);
}
