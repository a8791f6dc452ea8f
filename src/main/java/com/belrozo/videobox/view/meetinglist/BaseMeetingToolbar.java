/*
 * Base for the home-screen meeting toolbar. Subclasses build the buttons in initLayout, call
 * bindClickListeners, and supply the fragment manager and log tag. Clicks route to the join,
 * start, schedule, share, call-room and pair-room flows: tablets get fragment dialogs, phones get
 * activities, and each of the first four also logs tracking events. On attach, the toolbar fetches
 * the ZmMeetingListViewModel scoped to the hosting FragmentActivity and registers its observers
 * once. The observers refresh the toolbar state or the companion helper. refreshToolbarState shows
 * a one-time stopped-sharing toast and disables start and share for users without a meeting
 * license.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.CallRoomActivity;
import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZmPairRoomActivity;
import com.belrozo.videobox.ptapp.ShareScreenDialogHelper;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ToolbarButton;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.CallRoomFragment;
import us.zoom.proguard.CompanionModeHelper;
import us.zoom.proguard.CompanionSwitchController;
import us.zoom.proguard.CompanionSwitchOptions;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.HostMeetingDialog;
import us.zoom.proguard.HostMeetingLauncher;
import us.zoom.proguard.JoinMeetingFragment;
import us.zoom.proguard.LobbyMinimizeAction;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingInProgressPrompt;
import us.zoom.proguard.MeetingStateHelper;
import us.zoom.proguard.ScheduleTabletFragment;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.TransferMeetingWaitingDialog;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.proguard.ZmModuleMessage;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.ZoomLogEventTracking;

public abstract class BaseMeetingToolbar extends LinearLayout implements View.OnClickListener {

  /**
   * Request code passed to ScheduleActivity.show on phones.
   */
  public static final int REQUEST_CODE_SCHEDULE = 1002;
  protected ToolbarButton joinButton;
  protected ToolbarButton startButton;
  protected ToolbarButton scheduleButton;
  protected ToolbarButton shareButton;
  protected ToolbarButton callRoomButton;

  /**
   * May be null; showCompanionSwitch and controllerObserver skip it in that case.
   */
  protected CompanionModeHelper companionHelper;
  private Fragment parentFragment;
  protected int state;

  protected ZmMeetingListViewModel viewModel;

  /**
   * Registered on the lobby refresh event; the value is ignored and only a companion refresh
   * happens.
   */
  Observer<Boolean> controllerObserver = new Observer<Boolean>() {
    @Override
    public void onChanged(@Nullable Boolean zpopupMenusInfos) {
      CompanionModeHelper companionHelper = BaseMeetingToolbar.this.companionHelper;
      if (companionHelper != null) {
        companionHelper.refresh();
      }
    }
  };

  Observer<Boolean> refreshObserver = new Observer<Boolean>() {
    @Override
    public void onChanged(@Nullable Boolean received) {
      refreshToolbarState();
    }
  };

  /**
   * Cached login app; the ServiceLocator lookup repeats on each call until it returns non-null.
   */
  private ZmLoginCallback cachedLoginApp = null;

  /**
   * Stops duplicate observers when the view is detached and reattached; the flag is never reset.
   */
  private boolean observersRegistered = false;

  public BaseMeetingToolbar(Context context) {
    this(context, null);
  }

  public BaseMeetingToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // initLayout runs inside the super-constructor chain, before subclass field initializers, so
    // implementations cannot rely on those fields yet.
    initLayout(context);
    setFocusable(false);
  }

  public void setParentFragment(Fragment parentFragment) {
    this.parentFragment = parentFragment;
  }

  private void showCompanionSwitch() {
    if (companionHelper == null || !companionHelper.isEnabled()) {
      return;
    }
    final boolean isAccessibilityMode = AccessibilityHelper.isAccessibilityEnabled(getContext());
    // Minimizing the lobby is delegated to a module message rather than handled in this view.
    LobbyMinimizeAction minimizeAction = new LobbyMinimizeAction(new LobbyMinimizeAction.Callback() {
      @Override
      public void onMinimize() {
        minimizeLobby();
      }
    });
    CompanionSwitchOptions switchOptions = new CompanionSwitchOptions(isAccessibilityMode,
        new CompanionSwitchOptions.Listener() {
      @Override
      public void onConnectAsCompanion(CompanionSwitchController controller) {
        // getParentFragmentMgr is looked up when the callback fires, not when the options are
        // built.
        controller.doConnectAsCompanionMode(getParentFragmentMgr());
      }

      @Override
      public void onSwitch(CompanionSwitchController controller) {
        controller.doSwitch(getParentFragmentMgr());
      }

      @Override
      public void onSwitchToMyDevice(CompanionSwitchController controller) {
        controller.doSwitchToMyDevice(getParentFragmentMgr());
      }
    });
    companionHelper.setup(
        switchOptions,
        minimizeAction,
        isAccessibilityMode
    );
  }

  protected abstract void initLayout(Context context);

  private boolean hasNoMeetingLicense() {
    if (cachedLoginApp == null) {
      // The service may be absent; then the user is treated as licensed and buttons stay enabled.
      IZmSignService service = ServiceLocator.getInstance().getService(IZmSignService.class);
      if (service != null) {
        cachedLoginApp = service.getLoginApp();
      }
    }
    return cachedLoginApp != null && cachedLoginApp.isNoMeetingLicenseUser();
  }

  protected void bindClickListeners() {
    // Requires all five buttons to be assigned by initLayout before this call; there are no null
    // checks here.
    joinButton.setOnClickListener(this);
    startButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    scheduleButton.setOnClickListener(this);
    callRoomButton.setOnClickListener(this);
    showCompanionSwitch();
  }

  protected abstract FragmentManager getParentFragmentMgr();

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    Context context = getContext();
    // Only a FragmentActivity context gets the view model and observers; other contexts just
    // refresh.
    if (context instanceof FragmentActivity) {
      FragmentActivity activity = (FragmentActivity) context;
      // The provider scopes the view model to the activity, so toolbars in the same activity share
      // one instance.
      viewModel = new ViewModelProvider(activity).get(ZmMeetingListViewModel.class);
      if (!observersRegistered) {
        observersRegistered = true;
        viewModel.getWebLogin().addObserver(activity, new Observer<Long>() {
          @Override
          public void onChanged(@Nullable Long changed) {
            refreshToolbarState();
          }
        });
        viewModel.getCallStatus().addObserver(activity, new Observer<Long>() {
          @Override
          public void onChanged(@Nullable Long changed) {
            // A call status change also dismisses any transfer-meeting waiting dialog before
            // refreshing.
            checkTransferWaiting();
            refreshToolbarState();
          }
        });
        viewModel.getConfStarted().addObserver(activity, new Observer<Boolean>() {
          @Override
          public void onChanged(@Nullable Boolean changed) {
            refreshToolbarState();
          }
        });
        viewModel.getConfStopped().addObserver(activity, new Observer<Boolean>() {
          @Override
          public void onChanged(@Nullable Boolean changed) {
            refreshToolbarState();
          }
        });
        viewModel.getRefreshRequired().addObserver(activity, refreshObserver);
        viewModel.getLobbyRefresh().addObserver(activity, controllerObserver);
      }
    }
    // The refresh runs on every attach, even when observers were already registered.
    refreshToolbarState();
  }

  private void checkTransferWaiting() {
    Logger2.log(getTAG(), "checkAndDismissTransferMeetingWaitingDialog==");
    TransferMeetingWaitingDialog.dismiss(getParentFragmentMgr());
  }

  protected abstract String getTAG();

  @Override
  public void onClick(View v) {
    long id = v.getId();
    if (id == R.id.btnJoin) {
      // The join flow runs directly unless a meeting is active and the conference process is
      // running.
      if (!MeetingStateHelper.hasActiveMeeting()
          || !VideoBoxApplication.getNonNullSelfInstance().isConfProcessRunning()) {
        joinMeeting();
      } else {
        handleConfProcessRunning();
      }
      ZoomLogEventTracking.eventTrackHomeTabMeetingBar(111);
      ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(7);
    } else if (id == R.id.btnStart) {
      if (!MeetingStateHelper.hasActiveMeeting()
          || !VideoBoxApplication.getNonNullSelfInstance().isConfProcessRunning()) {
        startMeeting();
      } else {
        handleConfProcessRunning();
      }
      ZoomLogEventTracking.eventTrackHomeTabMeetingBar(110);
      ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(6);
    } else if (id == R.id.btnSchedule) {
      scheduleMeeting();
      ZoomLogEventTracking.eventTrackHomeTabMeetingBar(1);
      ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(27);
    } else if (id == R.id.btnShareScreen) {
      shareScreen();
      ZoomLogEventTracking.eventTrackHomeTabMeetingBar(10);
      ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(9);
    } else if (id == R.id.btnCallRoom) {
      callRoom();
    } else if (id == R.id.btnPairRoom) {
      getContext().startActivity(new Intent(getContext(), ZmPairRoomActivity.class));
    }
  }

  private void handleConfProcessRunning() {
    // The active-meeting state is re-checked: the prompt appears only if it still holds, otherwise
    // the toolbar refreshes.
    if (MeetingStateHelper.hasActiveMeeting()) {
      MeetingInProgressPrompt.show(getContext());
    } else {
      refreshToolbarState();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (viewModel != null) {
      // Only the reference is dropped; observers stay tied to the activity's lifecycle, and
      // observersRegistered stays true.
      viewModel = null;
    }
  }

  private void startMeeting() {
    Context ctx = getContext();
    if (ctx == null) {
      return;
    }

    if (ZmDeviceUtils.isTabletNew(ctx)) {
      HostMeetingDialog.show(getParentFragmentMgr());
    } else {
      // On phones the context must be a ZMActivity; otherwise a ClassCastException is reported,
      // not thrown, and nothing launches.
      if (!(getContext() instanceof ZMActivity)) {
        ErrorReporter.report(new ClassCastException("-> onClickActionItemHostMeeting: " + getContext()));
        return;
      }

      HostMeetingLauncher.launch((ZMActivity) getContext());
    }
  }

  private void joinMeeting() {
    Context ctx = getContext();
    if (ctx == null) {
      return;
    }

    if (ZmDeviceUtils.isTabletNew(ctx)) {
      JoinMeetingFragment.show(getParentFragmentMgr(), null, null);
    } else {
      JoinConfActivity.showJoinByNumber(ctx, null, null);
    }
  }

  private void callRoom() {
    Context ctx = getContext();
    if (ctx == null) {
      return;
    }

    if (ZmDeviceUtils.isTabletNew(ctx)) {
      CallRoomFragment.show(getParentFragmentMgr(), null, null);
    } else {
      CallRoomActivity.showJoinByNumber(ctx, null);
    }
  }

  private void scheduleMeeting() {
    Context ctx = getContext();
    if (ctx == null) {
      return;
    }

    if (ZmDeviceUtils.isTabletNew(ctx)) {
      ScheduleTabletFragment.show(getParentFragmentMgr(), null, false);
    } else {
      // Uses the fragment given to setParentFragment, so it must be set before a phone user taps
      // Schedule.
      ScheduleActivity.show(parentFragment, REQUEST_CODE_SCHEDULE);
    }
  }

  private void updateButtonsEnabled() {
    // users without a meeting license cannot start meetings or share the screen
    if (hasNoMeetingLicense()) {
      if (startButton != null) {
        startButton.setEnabled(false);
      }
      if (shareButton != null) {
        shareButton.setEnabled(false);
      }
    }
  }

  private void minimizeLobby() {
    // The target module and message type are sent as enum ordinals, with no payload.
    ServiceLocator.getInstance().sendMessage(new ZmModuleMessage(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
        ZmZappMsgType.OPEN_MINIMIZE_LOBBY_CONTEXT.ordinal(), null));
  }

  public void shareScreen() {
    if (getContext() == null) return;

    if (!(getContext() instanceof ZMActivity)) {
      ErrorReporter.report(new ClassCastException("-> onClickBtnShareScreen: " + getContext()));
      return;
    }

    ShareScreenDialogHelper.getInstance().showShareScreen((ZMActivity) getContext(),
        false);
  }

  public void refreshToolbarState() {
    if (ZmPTApp.getInstance().getConfApp().isShowPresentToRoomCancelStatus()) {
      // The flag is cleared before the toast, so each time it is set the toast shows once.
      ZmPTApp.getInstance().getConfApp().setShowPresentToRoomCancelStatus(false);
      ToastUtils.show(getResources().getString(R.string.zm_hint_share_screen_stopped_52777),
          1, 17, 1500L);
    }
    // Buttons are only disabled here; nothing in this class enables them again.
    updateButtonsEnabled();
  }

  protected void setupButton(ToolbarButton button, int iconSize, int backgroundRes) {
    // The icon is centered and sized as a square of iconSize on each side.
    button.setIconBackgroundResource(backgroundRes);
    button.setIconScaleType(ImageView.ScaleType.CENTER);
    button.setIconSize(iconSize, iconSize);
  }
}
