/*
 * Overlays an inflated RTMP layout on a user's video render unit. It shows the overlay only for an
 * RTMP user whose video status says it is not sending, and only unless incoming live stream is
 * disabled. Start and update calls show or refresh the overlay, and stop calls remove it. Video
 * status events for the host unit's user trigger an update. mViewPanel and mIsExtensionSet record
 * whether the overlay is inflated and placed.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

import us.zoom.common.render.units.ZmBaseRenderUnit;
import us.zoom.proguard.BaseRenderUnitExtension;
import us.zoom.proguard.ConfContextManager;
import us.zoom.proguard.MeetingTypeHelper;
import us.zoom.proguard.UserRenderUnit;
import us.zoom.proguard.VideoStatusEvent;
import us.zoom.videomeetings.R;

public class ZmRTMPRenderUnitExtension extends BaseRenderUnitExtension {

  private static final String TAG = "ZmWatermarkRenderUnitExtension";

  /**
   * Inflated overlay; null until first shown and again after removal.
   */
  private View mViewPanel;

  /**
   * True once the panel is placed on the cover; cleared on removal.
   */
  private boolean mIsExtensionSet;

  public ZmRTMPRenderUnitExtension() {
    super(9, new ZmDefaultExtensionParamProvider());
  }

  private void configureViewPanel(View viewPanel) {
    ZmBaseRenderUnit hostUnit = getHostUnit();
    if (hostUnit == null || !hostUnit.isInRunning()) {
      return;
    }
  }

  /**
   * A null default conf context does not block; only an explicit disabled incoming live stream
   * does. Example: an RTMP user whose status reports getIsSending false gives true.
   */
  private boolean canShowExtension() {
    IDefaultConfContext defaultConfContext = ConfContextManager.getInstance().getDefaultConfContext();
    if (defaultConfContext != null && !defaultConfContext.isIncomingLiveStreamEnabled()) {
      return false;
    }
    UserRenderUnit hostUnit = getHostUnit();
    if (hostUnit == null) {
      return false;
    }
    CmmUser user = ZmCmmUserMultiHelper
        .getInstance()
        .getCurrentInstUserSetting()
        .getUserById(hostUnit.getUserId());
    if (user == null || !user.isRTMPUser()) {
      return false;
    }
    ConfAppProtos.CmmVideoStatus status = user.getVideoStatusObj();
    if (status == null) {
      return false;
    }
    return !status.getIsSending();
  }

  private UserRenderUnit getHostUnit() {
    // Null when there is no host unit or it is not a UserRenderUnit, which makes canShowExtension
    // return false.
    return mHostUnit instanceof UserRenderUnit ? (UserRenderUnit) mHostUnit : null;
  }

  /**
   * No-op without a cover. Otherwise it stops size observation, clears the size, detaches the
   * panel and resets both fields, so the next show inflates again.
   */
  private void removeExtensionOnRender() {
    FrameLayout unitCover = getUnitCover();
    if (unitCover == null) {
      return;
    }

    if (mViewPanel != null) {
      stopObserveExtensionSize(mViewPanel);
      clearExtensionSize();
      unitCover.removeView(mViewPanel);
      mViewPanel = null;
      mIsExtensionSet = false;
    }
  }

  private void showExtensionOnRender() {
    // When the base gate refuses, an existing panel stays as it is rather than being removed.
    if (!allowShowExtension()) {
      return;
    }

    if (!canShowExtension()) {
      // Failing conditions take down a panel shown earlier, so an update that sees sending start
      // hides the overlay.
      removeExtensionOnRender();
      return;
    }

    FrameLayout unitCover = getUnitCover();
    if (unitCover == null) {
      return;
    }

    boolean needAdd = false;
    if (mViewPanel == null) {
      Context context = VideoBoxApplication.getNonNullInstance();
      // Inflated with the application context and no parent, so it is not attached until addView
      // below.
      mViewPanel = View.inflate(context, R.layout.zm_layout_video_unit_rtmp, null);
      if (mViewPanel == null) {
        return;
      }
      needAdd = true;
    }

    configureViewPanel(mViewPanel);
    observeExtensionSize(mViewPanel);

    // Trace: first show has a null panel, so it inflates with needAdd true and mIsExtensionSet
    // false, runs the detach, then adds. A later update only reconfigures and re-observes.
    if (!mIsExtensionSet) {
      unitCover.removeView(mViewPanel);
    }
    if (needAdd) {
      unitCover.addView(mViewPanel);
    }
    mIsExtensionSet = true;
  }

  @Override
  public void onVideoStatusChanged(VideoStatusEvent videoStatusEvent) {
    UserRenderUnit hostUnit = getHostUnit();
    if (hostUnit != null && hostUnit.isInRunning()) {
      if (MeetingTypeHelper.isVideoStatusEventForUser(hostUnit.getConfInstType(), hostUnit.getUserId(), videoStatusEvent)) {
        checkUpdateExtension();
      }
    }
  }

  @Override
  public void checkStartExtension() {
    // Start and update both go through showExtensionOnRender after the base call.
    super.checkStartExtension();
    showExtensionOnRender();
  }

  @Override
  public void checkUpdateExtension() {
    super.checkUpdateExtension();
    showExtensionOnRender();
  }

  @Override
  public void checkStopExtension() {
    // Stop detaches the panel after the base handling.
    super.checkStopExtension();
    removeExtensionOnRender();
  }

  @Override
  public void appendAccText(StringBuilder sb) {
    super.appendAccText(sb);
  }
}
