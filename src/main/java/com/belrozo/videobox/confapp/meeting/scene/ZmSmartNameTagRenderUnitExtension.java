/*
 * Attaches a ZmSNTLabelViewGroup to a user render unit's cover and keeps its labels in step with
 * the unit. Lifecycle and event callbacks all lead to showSmartNameTagOnRender. It inflates the
 * panel on first use, sizes it to the render unit area and feeds it the tags from
 * MeetingTypeHelper.getSmartNameTags. checkStopExtension and count-image mode detach the panel,
 * resetting mSntPanel and mIsSntSet together so the next show starts fresh.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserSmartNameTag;

import java.util.HashMap;

import us.zoom.proguard.BaseRenderUnitExtension;
import us.zoom.proguard.ConfContextManager;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingTypeHelper;
import us.zoom.proguard.SmartNameTagEvent;
import us.zoom.proguard.UserRenderUnit;
import us.zoom.proguard.VideoStatusEvent;
import us.zoom.videomeetings.R;

public class ZmSmartNameTagRenderUnitExtension extends BaseRenderUnitExtension {

  private static final String TAG = "ZmSmartNameTagRenderUnitExtension";

  /**
   * Created lazily by showSmartNameTagOnRender and set back to null when removed.
   */
  private ZmSNTLabelViewGroup mSntPanel;

  /**
   * Set to true once the panel has been added to the cover, and reset together with mSntPanel.
   */
  private boolean mIsSntSet;

  /**
   * Holds 2 dp in pixels, computed once from the application context when the class loads.
   */
  public static final int LABEL_MARGIN_PX = DensityUtil.dpToPx(VideoBoxApplication.getNonNullInstance(), 2.0f);

  public ZmSmartNameTagRenderUnitExtension() {
    super(10, new ZmDefaultExtensionParamProvider());
  }

  @Override
  protected void onMySizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onMySizeChanged(width, height, oldWidth, oldHeight);
    showSmartNameTagOnRender();
  }

  private void configureSntPanel(int instType, long userId) {
    // A null list leaves the panel's current labels as they are.
    HashMap<Integer, CmmUserSmartNameTag> snList = MeetingTypeHelper.getSmartNameTags(instType, userId);
    if (snList == null) {
      return;
    }
    if (mSntPanel != null && getHostUnit() != null) {
      mSntPanel.updateSNTLabels(snList, getHostUnit().getRenderUnitArea());
    }
  }

  private UserRenderUnit getHostUnit() {
    // Returns null for hosts that are not user render units, which makes showing and event
    // handling do nothing.
    return mHostUnit instanceof UserRenderUnit ? (UserRenderUnit) mHostUnit : null;
  }

  private void removeAllSmartNameTagLabel() {
    FrameLayout unitCover = getUnitCover();
    // Without a cover, the panel reference and flag are kept, so a later call can still remove the
    // panel.
    if (unitCover == null) {
      return;
    }

    if (mSntPanel != null) {
      unitCover.removeView(mSntPanel);
      mSntPanel = null;
      mIsSntSet = false;
    }
  }

  /**
   * Runs its checks in this order: extension allowed, count-image mode (which removes the labels),
   * then cover and host present. Only after all of them is the panel created or refreshed.
   */
  private void showSmartNameTagOnRender() {
    UserRenderUnit hostUnit = getHostUnit();
    if (!allowShowExtension()) {
      return;
    }

    if (isNeedShowSmartNameTagCountImage()) {
      removeAllSmartNameTagLabel();
      return;
    }

    FrameLayout unitCover = getUnitCover();
    if (unitCover == null) {
      return;
    }

    if (hostUnit == null) {
      return;
    }

    boolean needAdd = false;
    if (mSntPanel == null) {
      Context context = VideoBoxApplication.getNonNullInstance();
      // The cast requires the layout root to be a ZmSNTLabelViewGroup, and with a null parent the
      // layout params are supplied at addView.
      mSntPanel = (ZmSNTLabelViewGroup) View.inflate(context, R.layout.zm_layout_video_unit_smart_name_tag, null);
      if (mSntPanel == null) {
        return;
      }
      needAdd = true;
    }
    configureSntPanel(hostUnit.getConfInstType(), hostUnit.getUserId());
    observeExtensionSize(mSntPanel);

    // Before the first completed pass the panel is detached from the cover, so the addView below
    // does not find it already attached.
    if (!mIsSntSet) {
      unitCover.removeView(mSntPanel);
    }
    int height = hostUnit.getRenderUnitArea().getHeight();
    int width = hostUnit.getRenderUnitArea().getWidth();
    if (needAdd) {
      // The panel spans the whole render unit area, so a 640x360 area gives a 640x360 panel.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
      unitCover.addView(mSntPanel,layoutParams);
    } else {
      ViewGroup.LayoutParams lp = mSntPanel.getLayoutParams();
      // Layout params are replaced only when the area size has changed, which avoids a layout pass
      // on every callback.
      if (lp != null && (lp.width != width || lp.height != height)) {
        lp.width = width;
        lp.height = height;
        mSntPanel.setLayoutParams(lp);
      }
    }
    mIsSntSet = true;
  }

  @Override
  public void checkStartExtension() {
    super.checkStartExtension();
    showSmartNameTagOnRender();
  }

  @Override
  public void checkUpdateExtension() {
    super.checkUpdateExtension();
    showSmartNameTagOnRender();
  }

  @Override
  public void checkStopExtension() {
    super.checkStopExtension();
    removeAllSmartNameTagLabel();
  }

  @Override
  public void onActiveVideoChanged() {
    super.onActiveVideoChanged();
    showSmartNameTagOnRender();
  }

  @Override
  public void onHostUnitSizeChanged(int left, int top, int right, int bottom) {
    super.onHostUnitSizeChanged(left, top, right, bottom);
    // A resize can switch the unit into count-image mode, in which case the labels are dropped
    // first.
    if (isNeedShowSmartNameTagCountImage()) {
      removeAllSmartNameTagLabel();
    }
    showSmartNameTagOnRender();
  }

  @Override
  public void onHostUnitPositionChanged(int left, int top, int right, int bottom) {
    super.onHostUnitPositionChanged(left, top, right, bottom);
    showSmartNameTagOnRender();
  }

  @Override
  public void onVideoStatusChanged(VideoStatusEvent videoStatusEvent) {
    super.onVideoStatusChanged(videoStatusEvent);
    showSmartNameTagOnRender();
  }

  @Override
  public void onSmartNameTagModeChanged(SmartNameTagEvent event) {
    UserRenderUnit hostUnit = getHostUnit();
    if (hostUnit != null && hostUnit.isInRunning()
        && hostUnit.getUserId() != 0 && hostUnit.getConfInstType() != 0) {
      long userId = hostUnit.getUserId();
      //multi-stream users do not show the SNT labels on this unit
      int mInstType = hostUnit.getConfInstType();
      CmmUser user = ConfContextManager.getInstance().getUserList(mInstType)
          .getUserById(
              userId);
      if (user == null) {
        return;
      }

      boolean isShowSnt = !user.isMultiStreamUser();
      // The panel is refreshed only for users who are not multi-stream and who match the event's X
      // and Y coordinates.
      if (isShowSnt && MeetingTypeHelper.isSmartNameTagEventForUser(hostUnit.getConfInstType(), hostUnit.getUserId(), event.getX(), event.getY())) {
        Logger2.e(TAG, "onSmartNameTagModeChanged in sntRender");
        showSmartNameTagOnRender();
      }
    }
  }

  @Override
  public void onSmartNameTagPositionChanged(SmartNameTagEvent event) {
    UserRenderUnit hostUnit = getHostUnit();
    if (hostUnit != null && hostUnit.isInRunning()
        && hostUnit.getUserId() != 0 && hostUnit.getConfInstType() != 0) {
      long userId = hostUnit.getUserId();
      //multi-stream users do not show the SNT labels on this unit
      int mInstType = hostUnit.getConfInstType();
      CmmUser user = ConfContextManager.getInstance().getUserList(mInstType)
          .getUserById(
              userId);
      if (user == null) {
        return;
      }
      // Applies the same filter as onSmartNameTagModeChanged before refreshing the panel.
      boolean isUnit = user.isMultiStreamUser();
      Logger2.e(TAG, "onSmartNameTagPositionChanged2 in sntRender");
      if (!isUnit && MeetingTypeHelper.isSmartNameTagEventForUser(hostUnit.getConfInstType(), hostUnit.getUserId(), event.getX(), event.getY())) {
        Logger2.e(TAG, "onSmartNameTagPositionChanged in sntRender");
        showSmartNameTagOnRender();
      }
    }
  }
}
