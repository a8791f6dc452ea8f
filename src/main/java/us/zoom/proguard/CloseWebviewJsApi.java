/*
 * Closes the page's own screen when the page asks: a ZMDialogFragment or ZMFragment finishes
 * itself, and any other fragment with an activity finishes that whole activity.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.unite.logic.IUniteLogic;

/** "webview.closeWebview": the page closes itself (its fragment leaves). */
public class CloseWebviewJsApi implements JsApi {

    @NonNull
    @Override
    public JsRequestHandler.Result handle(@NonNull IUniteLogic logic, @NonNull ZmJsRequest request) {
        Fragment fragment = logic.getFragment();
        if (fragment instanceof ZMDialogFragment) {
            ((ZMDialogFragment) fragment).finishFragment(true);
        } else if (fragment instanceof ZMFragment) {
            ((ZMFragment) fragment).finishFragment(true);
        } else if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        // The result is CODE_OK even when nothing closed because there was no fragment or no
        // activity.
        return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_OK, null);
    }
}
