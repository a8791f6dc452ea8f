package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import us.zoom.module.api.IMainService;
import us.zoom.zapp.onzoom.OnZoomLogic;

/**
 * What the buttons of a Zoom Events title bar do by default: the chevron (back) leaves the lobby page (the lobby keeps
 * running, minimized), resize minimizes it too, and the QR button opens the scanner (its result comes back to the
 * page with request code {@link #REQUEST_SCAN_QR}).
 */
public class TitleBarViewModel extends ViewModel {

    public static final int REQUEST_SCAN_QR = 1000;
    public static final int REQUEST_CAMERA_PERMISSION = 2006;

    public void updateChevron(@NonNull Fragment fragment) {
        OnZoomLogic logic = OnZoomLogicHolder.getCurrentLogic();
        if (logic != null) {
            logic.minimizeFragment(fragment);
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    public void resizeEvent(@NonNull Fragment fragment) {
        Session session = SessionProvider.getSession();
        if (session instanceof HybridSession) {
            ((HybridSession) session).getLobbyHandler().onMinimizeEvent("");
        }
        updateChevron(fragment);
    }

    public void scanQr(@NonNull Fragment fragment) {
        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.sinkShowQRCode(fragment, REQUEST_SCAN_QR, false, REQUEST_CAMERA_PERMISSION);
        }
    }
}
