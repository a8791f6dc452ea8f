/*
 * In-person title bar. createView inflates the layout and caches the chevron, QR, info, refresh,
 * title and subtitle views. setup decides which buttons show and then wires clicks, and onClick
 * maps each view id to an InPersonActions call on the fragment's view model. Title and subtitle
 * text arrive as MODIFY_TITLE and MODIFY_SUBTITLE actions carrying String data. The view fields
 * stay null until createView inflates the layout, and each use checks for that.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.HybridSession;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.Session;
import us.zoom.proguard.SessionProvider;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.TitleBarViewModel;
import us.zoom.zapp.onzoom.OnZoomViewModel;
import us.zoom.videomeetings.R;

/**
 * 线下活动使用的 TitleBar，支持返回、二维码扫码、信息和刷新按钮
 * */
public class InPersonTitleBar extends AbsOnZoomTitleBar {

    /**
     * 处理标题栏中的按钮事件，
     * 如：二维码扫码、信息介绍和刷新。
     * */
    public static class InPersonActions extends TitleBarViewModel {
        public void sendHybridInfoEvent() {
            // Only a HybridSession has the lobby handler that receives the info event; for any
            // other session type the click does nothing.
            Session session = SessionProvider.getSession();
            if (session instanceof HybridSession) {
                ((HybridSession) session).getLobbyHandler().onHybridInfoEvent("");
            }
        }

        public void refreshEvents(@NonNull Fragment fragment) {
            // Stores a brand-new Object in the fragment's OnZoomViewModel, so each press supplies
            // a value distinct from any earlier one.
            OnZoomViewModel viewModel = new ViewModelProvider(fragment)
                    .get(OnZoomViewModel.class);
            viewModel.setObject(new Object());
        }
    }

    /**
     * Protected so EventsTitleBar can change refresh and info visibility before click wiring.
     */
    protected ImageView refreshButton;
    private View chevronButton;
    private View qrCodeButton;
    private TextView titleView;
    private TextView subtitleView;
    protected View infoButton;

    @Override
    public void setup() {
        // Visibility is set before super.setup because bindClickListeners wires the QR button only
        // when it is visible at that moment. With no IMainService, both QR and chevron are hidden.
        IMainService iMainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (qrCodeButton != null) {
            qrCodeButton.setVisibility(iMainService != null && iMainService.isUserLogin() ? View.VISIBLE : View.GONE);
        }
        if (chevronButton != null) {
            chevronButton.setVisibility(iMainService != null
                    && iMainService.queryIsLaunchFromSettingsByKey("Evetns") ?
                    View.VISIBLE : View.GONE
            );
        }
        super.setup();
    }

    @NonNull
    @Override
    protected InPersonActions resolveViewModel(@NonNull Fragment fragment) {
        return obtainViewModel(fragment, InPersonActions.class);
    }

    @Override
    void adjustLayout() {
        if (chevronButton != null
                && fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                if (AccessibilityHelper.isAccessibilityEnabled(activity)) {
                    AccessibilityHelper.requestAccessibilityFocus(chevronButton);
                }
            }
        }
    }

    @Override
    void bindClickListeners() {
        // Chevron and refresh always get this listener. QR and info get it only if they are
        // visible now, so a button shown later by another path stays inert.
        if (chevronButton != null) {
            chevronButton.setOnClickListener(this);
        }
        if (qrCodeButton != null
                && qrCodeButton.getVisibility() == View.VISIBLE) {
            qrCodeButton.setOnClickListener(this);
        }
        if (infoButton != null
                && infoButton.getVisibility() == View.VISIBLE) {
            infoButton.setOnClickListener(this);
        }
        if (refreshButton != null) {
            refreshButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v != null) {
            if (fragment != null) {
                // The view model is resolved on each click, so a click after detachFragment is
                // ignored.
                handleClick(fragment, resolveViewModel(fragment), v.getId());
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
        // Inflated with no parent, so the caller attaches the returned view. A missing context
        // gives null and leaves the old view fields untouched.
        View root = context == null ? null : LayoutInflater.from(context).inflate(R.layout.zm_zoom_event_inperson_title_layout, null);
        if (root != null) {
            this.chevronButton = root.findViewById(R.id.ze_btn_chevron);
            this.qrCodeButton = root.findViewById(R.id.ze_btn_qrcode);
            this.titleView = root.findViewById(R.id.ze_txt_title);
            this.subtitleView = root.findViewById(R.id.ze_txt_subtitle);
            this.infoButton = root.findViewById(R.id.ze_btn_info);
            this.refreshButton = root.findViewById(R.id.ze_btn_refresh);
        }
        return root;
    }

    private void setTitleText(String title) {
        if (this.titleView != null) {
            this.titleView.setText(String.valueOf(title));
        }
    }

    @Override
    <T> void dispatchActionWithData(@NonNull Action action, @Nullable T data) {
        // Runs the base dispatch first. Its view-model actions need a bound fragment, but the
        // title and subtitle cases below only touch views and work without one.
        super.dispatchActionWithData(action, data);
        switch (action) {
            case MODIFY_TITLE:
                // Non-String data, including null, leaves the title unchanged.
                if (data instanceof String) {
                    setTitleText((String) data);
                }
                break;
            case MODIFY_SUBTITLE:
                // Unlike the title, any non-String data clears the subtitle; a dispatch with null
                // data hides it.
                if (data instanceof String) {
                    setSubtitleText((String) data);
                } else {
                    setSubtitleText(null);
                }
                break;
            default:
                break;
        }
    }

    private void setSubtitleText(@Nullable String text) {
        if (subtitleView == null) {
            return;
        }

        // Empty or null text hides the subtitle. Any other text shows it; for example, "Room A"
        // makes the subtitle visible with that text.
        if (!StringUtil.isEmpty(text)) {
            if (subtitleView.getVisibility() != View.VISIBLE) {
                subtitleView.setVisibility(View.VISIBLE);
            }
            subtitleView.setText(text);
        } else {
            if (subtitleView.getVisibility() == View.VISIBLE) {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    private void handleClick(@NonNull Fragment fragment, @NonNull InPersonActions viewModel, int viewId) {
        if (viewId == R.id.ze_btn_chevron) {
            viewModel.updateChevron(fragment);
        } else if (viewId == R.id.ze_btn_qrcode) {
            viewModel.scanQr(fragment);
        } else if (viewId == R.id.ze_btn_info) {
            viewModel.sendHybridInfoEvent();
        } else if (viewId == R.id.ze_btn_refresh) {
            viewModel.refreshEvents(fragment);
        }
    }
}
