/*
 * Answers a web page's clipboard read. It goes from the page's fragment to its context, then to
 * the clipboard service and the primary clip, and takes the clip's first item as text. If any link
 * in that chain is missing, the page gets an empty string with CODE_OK rather than an error.
 */
package us.zoom.proguard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.unite.logic.IUniteLogic;

/** "clipboard.read": the text on the clipboard ({"text": ...}; empty when there is none). */
public class ClipboardReadJsApi implements JsApi {

    @NonNull
    @Override
    public JsRequestHandler.Result handle(@NonNull IUniteLogic logic, @NonNull ZmJsRequest request) {
        Context context = logic.getFragment() == null ? null : logic.getFragment().getContext();
        ClipboardManager clipboard = context == null ? null
                : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // coerceToText also turns a URI or intent item into text, so a clip with no plain text can
        // still give something; a clip with no items counts as no text.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
        try {
            return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_OK,
                    new JSONObject().put("text", text == null ? "" : text.toString()).toString());
        } catch (JSONException e) {
            return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_BAD_REQUEST, null);
        }
    }
}
