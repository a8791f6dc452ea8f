/*
 * Tracks whether the on-Zoom page is in the foreground, minimized or in the background, and
 * dismisses it in one of two ways. Minimizing or removing either finishes a hosting SimpleActivity
 * or asks the main service to hide or remove the ZmOnZoomFragment page. Only removal sets
 * removeRequested. The page host, route listener and saved page state are kept here for callers,
 * and reset clears only the host and listener.
 */
package us.zoom.zapp.onzoom;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.module.api.IMainService;
import us.zoom.module.api.PageAction;
import us.zoom.proguard.DialogFactory;
import us.zoom.proguard.MeetingRouter;
import us.zoom.proguard.NavigationRequest;
import us.zoom.proguard.PageHost2;
import us.zoom.proguard.ServiceLocator;
import us.zoom.videomeetings.R;
import us.zoom.zapp.onzoom.OnZoomModels.PageState;

public final class OnZoomLogic {
    private PageHost2 pageHost;
    private State state;
    private boolean removeRequested;
    private MeetingRouter.RouteListener routeListener;
    private PageState pageState;

    public OnZoomLogic() {
        this.state = State.FOREGROND;
        this.removeRequested = false;
        this.routeListener = null;
        this.pageState = null;
    }

    /**
     * For example, from MINIMIZE a call with BACKGROUND leaves MINIMIZE, while FOREGROND or
     * MINIMIZE is applied; from any other state every value is applied.
     */
    public void setState(OnZoomLogic.State state) {
        // A minimized page stays minimized when it goes to the background.
        if (this.state != State.MINIMIZE || state != State.BACKGROUND) {
            this.state = state;
        }

    }

    public PageHost2 getPageHost() {
        return this.pageHost;
    }

    public PageState getPageState() {
        return this.pageState;
    }

    public boolean isBackground() {
        return this.state == State.BACKGROUND;
    }

    public boolean isRemoveRequested() {
        return this.removeRequested;
    }

    public boolean isForeground() {
        return this.state == State.FOREGROND;
    }

    /**
     * Because setState keeps MINIMIZE over BACKGROUND, this stays true for a minimized page until
     * FOREGROND is set.
     */
    public boolean isMinimizedOrBackground() {
        return this.state == State.MINIMIZE || this.state == State.BACKGROUND;
    }

    /**
     * State, removeRequested and pageState are left as they are, so they carry over unless set
     * again.
     */
    public void reset() {
        this.pageHost = null;
        this.routeListener = null;
    }

    /**
     * Inside a SimpleActivity the activity is finished and the state is left unchanged. Elsewhere
     * the state becomes MINIMIZE before the hide request, even if no main service is found and
     * nothing is sent.
     */
    public void minimizeFragment(Fragment mLobbyFragment) {
        Activity acitivty = mLobbyFragment.getActivity();
        if (acitivty instanceof SimpleActivity) {
            acitivty.finish();
        } else {
            this.setState(State.MINIMIZE);
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                NavigationRequest request = new NavigationRequest(PageAction.HIDE, ZmOnZoomFragment.class, ZmOnZoomFragment.class.getName());
                mainService.sinkNavigateFragmentPage(request);
            }
        }

    }

    public void setRemoveRequested(boolean removeRequested) {
        this.removeRequested = removeRequested;
    }

    public void setPageHost(PageHost2 pageHost) {
        this.pageHost = pageHost;
    }

    public MeetingRouter.RouteListener getRouteListener() {
        return this.routeListener;
    }

    public void setRouteListener(MeetingRouter.RouteListener routeListener) {
        this.routeListener = routeListener;
    }

    public void setPageState(PageState state) {
        this.pageState = state;
    }

    /**
     * The flag is set before either path, so it is true even when the activity is finished or no
     * main service exists.
     */
    public void removeFragment(Fragment mLobbyFragment) {
        this.removeRequested = true;
        Activity acitivty = mLobbyFragment.getActivity();
        if (acitivty instanceof SimpleActivity) {
            acitivty.finish();
        } else {
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                NavigationRequest request = new NavigationRequest(PageAction.REMOVE, ZmOnZoomFragment.class, ZmOnZoomFragment.class.getName());
                mainService.sinkNavigateFragmentPage(request);
            }
        }

    }

    /**
     * Builds a cancelable dialog in which only the positive button calls listener.onConfirm; the
     * cancel button or dismissing the dialog does nothing. The listener must be non-null by the
     * time the positive button is pressed.
     */
    public void showLobbyConfirm(Activity activity, final ConfirmCallback listener) {
         (new DialogFactory.Builder(activity))
                .setTitle(R.string.zm_open_diff_lobby_confirm_dialog_title_432121)
                .setMessage(R.string.zm_open_diff_lobby_confirm_dialog_content_432121)
                .setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.zm_open_diff_lobby_confirm_btn_text_432121, (dialog, which) -> {
                    listener.onConfirm();

                }).setCancelable(true).create().show();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * FOREGROND is the value the constructor starts with.
     */
    public static enum State {
        MINIMIZE,
        BACKGROUND,
        FOREGROND;

        private State() {
        }
    }
}
