/*
 * Gives unite fragment logic two shared behaviours: a toast for a known error kind, and a
 * permission object taken from PermissionFactory.
 */
package us.zoom.unite.logic;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import us.zoom.proguard.BaseFragmentLogic;
import us.zoom.proguard.JsRequestHandler;
import us.zoom.proguard.LogicHost;
import us.zoom.proguard.Permission;
import us.zoom.proguard.PermissionFactory;
import us.zoom.proguard.ToastUtils;
import us.zoom.videomeetings.R;

public abstract class BaseUniteLogic<F extends Fragment> extends BaseFragmentLogic<F> {
    public BaseUniteLogic(F fragment, LogicHost host) {
        super(fragment, host);
    }

    public BaseUniteLogic(F fragment, LogicHost host, JsRequestHandler jsRequestHandler) {
        super(fragment, host, jsRequestHandler);
    }

    @Override
    public void showToast(IUniteLogic.ToastType type) {
        // Only CREATE_WEBVIEW_ERROR produces output, a long generic unknown-error toast. Any other
        // type, or null, does nothing.
        if (type == IUniteLogic.ToastType.CREATE_WEBVIEW_ERROR){
            ToastUtils.show(R.string.zm_alert_unknown_error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public Permission getPermission() {
        // Whatever the factory returns, including its caching or lack of it, is passed straight to
        // callers.
        return PermissionFactory.getPermission();
    }
}
