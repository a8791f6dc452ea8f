/*
 * Default event title bar with back and resize buttons. createView inflates the layout and finds
 * the views. setup wires back clicks, then shows resize only for a matching lobby user outside
 * SimpleActivity. Clicks go to the fragment's ZoomEventViewModel. EmailJoinTitleBar and
 * VerificationTitleBar share the protected view fields and adjust them after this setup runs.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.HybridSession;
import us.zoom.proguard.Session;
import us.zoom.proguard.SessionProvider;
import us.zoom.proguard.TitleBarViewModel;
import us.zoom.videomeetings.R;

/**
 * 默认活动使用的 TitleBar，包含返回和调整大小按钮
 * */
public class ZoomEventTitleBar extends AbsOnZoomTitleBar {

    public static class ZoomEventViewModel extends TitleBarViewModel {}

    /**
     * False when no fragment is bound or it has no activity.
     */
    private boolean isInSimpleActivity() {
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            return activity instanceof SimpleActivity;
        }
        return false;
    }

    /**
     * Only a HybridSession has a lobby handler; any other session counts as not logged in for
     * resize.
     */
    private boolean isLobbyUserLoggedIn() {
        Session session = SessionProvider.getSession();
        if (session instanceof HybridSession) {
            return ((HybridSession) session).getLobbyHandler().isLobbyUserIdSameAsLoginUserId();
        } else {
            return false;
        }
    }

    private void updateResizeButton() {
        if (resizeButton != null) {
            // Example: a matching lobby user inside SimpleActivity gets GONE. The listener is
            // attached even when the button is hidden.
            resizeButton.setVisibility(
                    isLobbyUserLoggedIn() && !isInSimpleActivity() ? View.VISIBLE : View.GONE
            );
            resizeButton.setOnClickListener(this);
        }
    }

    @Override
    public void setup() {
        super.setup();
        // Reruns on each setup and on UPDATE_RESIZE_UI sent through dispatchAction, so visibility
        // follows the current session.
        updateResizeButton();
    }

    @NonNull
    @Override
    protected ZoomEventViewModel resolveViewModel(@NonNull Fragment fragment) {
        return obtainViewModel(fragment, ZoomEventViewModel.class);
    }

    @Override
    public void adjustLayout() {
        if (backButton != null
                && fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                if (AccessibilityHelper.isAccessibilityEnabled(activity)) {
                    AccessibilityHelper.requestAccessibilityFocus(backButton);
                }
            }
        }
    }

    @Override
    void bindClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v != null
                && fragment != null) {
            // The view model comes from the bound fragment on each click, so clicks before
            // bindFragment or after detachFragment do nothing.
            ZoomEventViewModel zoomEventViewModel = resolveViewModel(fragment);
            int id = v.getId();
            if (id == R.id.ze_btn_back) {
                zoomEventViewModel.updateChevron(fragment);
            } else if (id == R.id.ze_btn_resize) {
                zoomEventViewModel.resizeEvent(fragment);
            }
        }
    }

    @Nullable
    @Override
    public View createView() {
        if (fragment == null) {
            return null;
        }
        Context context = fragment.getContext();
        // Returns null when unbound or without a context; otherwise inflates a detached view for
        // the caller to attach.
        View root = context == null ? null : LayoutInflater.from(context).inflate(R.layout.zm_zoom_event_title_layout, null);
        if (root != null) {
            this.backButton = root.findViewById(R.id.ze_btn_back);
            this.titleText = root.findViewById(R.id.ze_txt_title);
            this.resizeButton = root.findViewById(R.id.ze_btn_resize);
        }
        return root;
    }

    @Override
    void dispatchAction(@NonNull Action action) {
        // The base dispatch runs first. UPDATE_RESIZE_UI is handled here because the base switch
        // ignores it, and this runs even with no fragment bound.
        super.dispatchAction(action);
        switch (action) {
            case UPDATE_RESIZE_UI:
                updateResizeButton();
                break;
            default:
                break;
        }
    }

    protected ImageButton backButton;
    protected TextView titleText;
    protected View resizeButton;
}
