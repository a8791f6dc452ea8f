/*
 * Handles a page's request to open a link. It reads the url from the request's JSON message,
 * accepts only http or https while the hosting fragment has a context, and hands the url to the
 * browser helper. Each outcome maps to a result code.
 */
package us.zoom.proguard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.unite.logic.IUniteLogic;

/** "common.openLinkInBrowser" ({"url": ...}): opens a web address in the user's browser. */
public class OpenLinkJsApi implements JsApi {

    @NonNull
    @Override
    public JsRequestHandler.Result handle(@NonNull IUniteLogic logic, @NonNull ZmJsRequest request) {
        String url;
        try {
            // A null message, unparsable JSON or a missing "url" key all end in CODE_BAD_REQUEST.
            url = new JSONObject(request.getJsCallMessage()).getString("url");
        } catch (JSONException | NullPointerException e) {
            return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_BAD_REQUEST, null);
        }
        String scheme = Uri.parse(url).getScheme();
        Context context = logic.getFragment() == null ? null : logic.getFragment().getContext();
        if (context == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_BAD_REQUEST, null);
        }
        try {
            BrowserUtils.openUrl(context, url);
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the url, the result is CODE_NOT_ALLOWED rather than a
            // bad request.
            return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_NOT_ALLOWED, null);
        }
        return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_OK, null);
    }
}
