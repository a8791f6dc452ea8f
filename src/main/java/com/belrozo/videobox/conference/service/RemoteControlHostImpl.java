/*
 * Implements the remote control host hooks by relaying state to the toolbar, the switch-scene host
 * and the annotation view of a given activity. Changes in controlling status and privilege become
 * toolbar actions, and the switch-scene host receives an event flagged with the controlling state.
 * Queries read the current share source, switch-scene host and annotation manager, answering false
 * or null when any of them is absent. The module methods return TAG as the name and ignore
 * incoming messages.
 */
package com.belrozo.videobox.conference.service;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import kotlin.Pair;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.meeting.toolbar.controller.ToolbarController;
import us.zoom.module.api.meeting.IRemoteControlHost;
import us.zoom.proguard.RemoteControlPrivilege;
import us.zoom.proguard.AnnotationView;
import us.zoom.proguard.FragmentNavManager;
import us.zoom.proguard.SwitchSceneHost;
import us.zoom.proguard.SwitchSceneHostProvider;
import us.zoom.proguard.ConfMutableLiveData;
import us.zoom.proguard.RemoteControlState;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ShareSourceManager;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.LiveDataOwner;
import us.zoom.proguard.AnnotationFragment;
import us.zoom.proguard.SwitchSceneEvent;
import us.zoom.switchscene.data.ExtralState;

public class RemoteControlHostImpl implements IRemoteControlHost {

  private static final String TAG = "RemoteControlHostImpl";

  @Override
  public void notifyControlingStatusChangedForToolbar(
      FragmentActivity activity,
      boolean isInControlingStatus) {
    // Entering control dispatches a controlling state; leaving it dispatches the stop action from
    // the privilege set rather than a state object.
    if (isInControlingStatus) {
      ToolbarController.dispatch(activity, RemoteControlState.ControllingState.INSTANCE);
    } else {
      ToolbarController.dispatch(activity, RemoteControlPrivilege.ControlStopped.INSTANCE);
    }
  }

  @Override
  public void notifyRemoteControlPrivilegeChangedForToolbar(FragmentActivity activity, boolean granted) {
      if(granted) {
        ToolbarController.dispatch(activity, RemoteControlPrivilege.PrivilegeGranted.INSTANCE);
      } else {
        ToolbarController.dispatch(activity, RemoteControlPrivilege.PrivilegeRevoked.INSTANCE);
      }

  }

  @Override
  public void notifyControlingStatusChangedForSwitchscene(FragmentActivity activity,
      boolean isInControlingStatus) {
    // A null activity, or one with no switch-scene host, is ignored and no event is sent.
    if(activity == null) {
      return;
    }
    SwitchSceneHost host = SwitchSceneHostProvider.getHost(activity);
    if(host == null) {
      return;
    }
    host.sendEvent(new SwitchSceneEvent(ExtralState.ShareExtralStateForRemoteControl,
        isInControlingStatus));
  }

  @Override
  public void closeAnnotationView(FragmentActivity activity) {
    // Looks up the fragment by the annotation fragment class name; nothing happens if none is
    // found.
    AnnotationView annoView = (AnnotationView) FragmentNavManager.getInstance().find(activity, AnnotationFragment.class.getName());
    if (annoView != null) {
      annoView.close();
    }
  }

  @Override
  public Pair<Integer, Long> getDisplayNormalShareSource(FragmentActivity activity) {
    // Returns the conference instance type and user id only when the source info is an item; a
    // missing source or any other info type yields null.
    ShareSource shareSource = ShareSourceManager.ShareSourceHelper.getShareSource(activity);
    if (shareSource == null) {
      return null;
    }
    ShareSourceInfo info = shareSource.getShareSourceInfo();
    if (info instanceof ShareSourceInfo.ShareSourceInfoItem) {
      ShareSourceInfo.ShareSourceInfoItem infoItem = (ShareSourceInfo.ShareSourceInfoItem) info;
      return new Pair<>(infoItem.getConfInstType(), infoItem.getUserId());
    }
    return null;
  }

  @Override
  public boolean isInControlingStatus(FragmentActivity activity) {
    if(activity == null) {
      return false;
    }
    // Remote control state is held by the switch-scene host; without a host the activity counts as
    // not controlling.
    SwitchSceneHost host = SwitchSceneHostProvider.getHost(activity);
    if(host != null) {
      return host.isInRemoteControl();
    }
    return false;
  }

  @Override
  public boolean isInTextBoxAnnotation() {
    // With no annotation manager, text box mode is reported as false.
    ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
    if (instance == null) {
      return false;
    }
    return instance.getAnnoDataMgr().isTextBox();
  }

  @Override
  public void refreshToolbar(FragmentActivity activity) {
    // Setting true on the refresh live data tells the annotation view's observers to redraw the
    // toolbar; this is skipped if the view or its live data is absent.
    LiveDataOwner annotationView = (AnnotationView) FragmentNavManager.getInstance().find(activity, AnnotationFragment.class.getName());
    if (annotationView != null) {
      ConfMutableLiveData mutableLiveData = annotationView.getMutableLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
      if (mutableLiveData != null) {
        mutableLiveData.setValue(true);
      }
    }
  }

  @Override
  public void resetAnnotationTool() {
    AnnoUtil.resetTool();
  }

  @Override
  public DocsModule createModule(ZmMainboardType mainboardType) {
    return null;
  }

  @Override
  public String getModuleName() {
    return TAG;
  }

  @Override
  public <T> void onMessageReceived(ModuleMessage<T> message) {}
}
