/*
 * Tablet version of the meeting toolbar: it inflates the tablet layout, sizes and styles each big
 * button, and wraps the active-meetings RecyclerView in a CompanionHelper. refreshToolbarState
 * sets visibility first, then picks between a return-to-meeting state and a start-meeting state,
 * then refreshes the active-meetings list and the base class state. A no-license override runs
 * last. The login callback is fetched lazily from the sign service and cached for both license and
 * sign-on checks. setHomeFragment must be called before getParentFragmentMgr can return anything
 * but null.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.ptapp.zr.ZmZRUtil;
import com.belrozo.videobox.view.ToolbarButton;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.CallingModeUtils;
import us.zoom.proguard.CompanionHelper;
import us.zoom.proguard.ConfStateUtils;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.HomeFragment;
import us.zoom.proguard.LinkOpenHelper;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.videomeetings.R;

/**
 * 此View是平板模式下的Component。
 */
public class ZmTabletMeetingToolbar extends BaseMeetingToolbar {

    /**
     * Returned by getTAG and also passed to the CompanionHelper built in initLayout.
     */
    private static final String logTag = "ZmTabletMeetingToolbar";

    /**
     * Only used while it is added; otherwise getParentFragmentMgr returns null.
     */
    private Fragment homeFragment;

    /**
     * Shared cache for hasNoMeetingLicense and isWebSignedOn; while the sign service is missing it
     * stays null and every call queries again.
     */
    private ZmLoginCallback loginApp = null;

    /** Opens the page of the Zoom Room paired with this device (ZmPairRoomActivity). */
    private ToolbarButton pairRoomButton;

    public ZmTabletMeetingToolbar(Context context) {
        this(context, null);
    }

    public ZmTabletMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getLayoutId() {
        return R.layout.zm_meeting_toolbar_tablet;
    }

    @Override
    protected String getTAG() {
        return logTag;
    }

    @Override
    protected void initLayout(Context context) {
        View.inflate(context, getLayoutId(), this);
        // Pixel size for the big toolbar, passed to every setupButton call here and in
        // refreshToolbarState.
        state = getResources().getDimensionPixelSize(R.dimen.zm_toolbar_big_size);
        joinButton = findViewById(R.id.btnJoin);
        setupButton(joinButton, state, R.drawable.zm_btn_big_toolbar_blue);
        startButton = findViewById(R.id.btnStart);
        setupButton(startButton, state, R.drawable.zm_btn_big_toolbar_orange);
        shareButton = findViewById(R.id.btnShareScreen);
        setupButton(shareButton, state, R.drawable.zm_btn_big_toolbar_blue);
        scheduleButton = findViewById(R.id.btnSchedule);
        setupButton(scheduleButton, state, R.drawable.zm_btn_big_toolbar_blue);
        callRoomButton = findViewById(R.id.btnCallRoom);
        setupButton(callRoomButton, state, R.drawable.zm_btn_big_toolbar_blue);
        pairRoomButton = findViewById(R.id.btnPairRoom);
        setupButton(pairRoomButton, state, R.drawable.zm_btn_big_toolbar_blue);
        pairRoomButton.setOnClickListener(this);
        RecyclerView activeMeetingsArea = findViewById(R.id.transferListView);
        // The helper is given the list view and this class's tag; refreshActiveMeetings later
        // reads the list back through getListView.
        companionHelper = new CompanionHelper(getTAG(), activeMeetingsArea, null, null);
        bindClickListeners();
        if (companionHelper != null) {
            companionHelper.init(context, null, 0, false);
        } else {
            ErrorReporter.report("mActiveMeetingsArea is null");
        }
    }

    private void updateButtonsEnabled() {
        // Only ever enables, never disables; because refreshToolbarState calls it last, it
        // overrides the start button's enabled state for a no-license user who is in a meeting
        // whose conf process is running.
        if (hasNoMeetingLicense() && startButton != null) {
            if ((ConfStateUtils.isInMeeting() && VideoBoxApplication.getNonNullSelfInstance().isConfProcessRunning())) {
                startButton.setEnabled(true);
            }
        }
    }

    private boolean hasNoMeetingLicense() {
        if (loginApp == null) {
            IZmSignService service = ServiceLocator.getInstance().getService(IZmSignService.class);
            if (service != null) {
                loginApp = service.getLoginApp();
            }
        }
        // False when no login callback could be obtained.
        return loginApp != null && loginApp.isNoMeetingLicenseUser();
    }

    private boolean isWebSignedOn() {
        if (loginApp == null) {
            IZmSignService service = ServiceLocator.getInstance().getService(IZmSignService.class);
            if (service != null) {
                loginApp = service.getLoginApp();
            }
        }
        // False when no login callback could be obtained, which disables start and schedule in
        // refreshToolbarState.
        return loginApp != null && loginApp.isWebSignedOn();
    }

    @Override
    protected FragmentManager getParentFragmentMgr() {
        // Callers must handle null when no home fragment is set or it is not yet attached.
        if (homeFragment != null && homeFragment.isAdded()) {
            return homeFragment.getChildFragmentManager();
        }
        return null;
    }

    @Override
    public void refreshToolbarState() {
        startButton.setVisibility(View.VISIBLE);
        joinButton.setVisibility(View.VISIBLE);
        joinButton.setImageResource(R.drawable.zm_ic_big_join_meeting);
        setupButton(joinButton, state, R.drawable.zm_btn_big_toolbar_blue);
        joinButton.setText(R.string.zm_bo_btn_join_bo);
        // Visibility is decided here; the enabled state is set separately in the branches below.
        shareButton.setVisibility(LinkOpenHelper.canShareScreen(getContext()) ? VISIBLE : GONE);
        callRoomButton.setVisibility(ZmPTApp.getInstance().getConfApp().isStartVideoCallWithRoomSystemEnabled() ? VISIBLE : GONE);
        pairRoomButton.setVisibility(ZmZRUtil.isPairEnabled() ? VISIBLE : GONE);
        // Both conditions are needed: with an active call but no running conf process, the
        // start-meeting branch is used instead.
        if (ZmPTApp.getInstance().getConfApp().hasActiveCall()
                && VideoBoxApplication.getNonNullSelfInstance().isConfProcessRunning()) {
            // return to meeting
            startButton.setImageResource(R.drawable.zm_ic_big_back_meeting);
            setupButton(startButton, state, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_return_to_conf_21854);
            joinButton.setEnabled(false);
            shareButton.setEnabled(false);
            callRoomButton.setEnabled(false);
        } else {
            startButton.setImageResource(R.drawable.zm_ic_big_start_meeting);
            setupButton(startButton, state, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_start_meeting_21854);
            shareButton.setEnabled(LinkOpenHelper.canShareScreen(getContext()));
            callRoomButton.setEnabled(ZmPTApp.getInstance().getConfApp().isStartVideoCallWithRoomSystemEnabled());
            joinButton.setEnabled(true);
            // Without web sign-on, start and schedule are disabled while join stays enabled.
            if (!isWebSignedOn()) {
                startButton.setEnabled(false);
                scheduleButton.setEnabled(false);
            } else {
                startButton.setEnabled(true);
                scheduleButton.setEnabled(true);
            }
            // Within this branch, this is the share button's final enabled state: on unless the
            // conf app reports that screen sharing must be disabled.
            shareButton.setEnabled(!ZmPTApp.getInstance().getConfApp().isShareScreenNeedDisabled());
        }
        // The list refresh and the base refresh run before updateButtonsEnabled, so that call's
        // license override is the last to apply.
        refreshActiveMeetings();
        super.refreshToolbarState();
        updateButtonsEnabled();
    }

    public void refreshActiveMeetings() {
        if (companionHelper == null) {
            return;
        }
        RecyclerView activeMeetingsArea = companionHelper.getListView();
        if (activeMeetingsArea == null) {
            return;
        }

        // The list is shown only in calling mode; otherwise it is hidden and no data is loaded.
        boolean callingMode = CallingModeUtils.isCallingMode();
        if (!callingMode) {
            activeMeetingsArea.setVisibility(GONE);
            return;
        }
        activeMeetingsArea.setVisibility(View.VISIBLE);
        // Data is reloaded first, then items and views are rebuilt from it.
        companionHelper.refreshData(getContext());
        companionHelper.updateItems();
        companionHelper.updateViews();
    }

    /**
     * 设置外部目录Fragment，此窗口通过它的getChildFragmentManager获取FragmentManager；
     * 没有Fragment时返回null。
     */
    public void setHomeFragment(HomeFragment fragment) {
        // Passing null clears it, so getParentFragmentMgr returns null again.
        this.homeFragment = fragment;
    }
}
