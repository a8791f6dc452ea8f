/*
 * Handles a web page's clipboard write. It parses the call message as JSON, takes its "text"
 * member and hands it, with the page fragment's context, to the shared copy helper.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.unite.logic.IUniteLogic;

/** "clipboard.write" ({"text": ...}): puts the text on the clipboard. */
public class ClipboardWriteJsApi implements JsApi {

    @NonNull
    @Override
    public JsRequestHandler.Result handle(@NonNull IUniteLogic logic, @NonNull ZmJsRequest request) {
        Context context = logic.getFragment() == null ? null : logic.getFragment().getContext();
        String text;
        try {
            // A null message, one that is not JSON, or one without "text" ends in a bad-request
            // result before the clipboard is touched.
            text = new JSONObject(request.getJsCallMessage()).getString("text");
        } catch (JSONException | NullPointerException e) {
            return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_BAD_REQUEST, null);
        }
        ZmMimeTypeUtils.copyText(context, text);
        return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_OK, null);
    }
}
