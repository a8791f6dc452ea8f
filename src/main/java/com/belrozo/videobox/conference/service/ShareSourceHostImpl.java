/*
 * Answers share-source host queries for an activity and forwards label and tip updates to the
 * meeting status container. Picture-in-picture is true for the dedicated PiP activity or for any
 * activity currently in PiP mode. Label and tip calls act only on a ZmConfActivity that has a
 * container. Annotation mode comes from the annotation manager's edit flag.
 */
package com.belrozo.videobox.conference.service;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.meeting.IShareSourceHost;
import us.zoom.proguard.MeetingStatusContainer;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.DocsModule;

public class ShareSourceHostImpl implements IShareSourceHost {

  private static final String TAG = "ShareSourceHostImpl";

  @Override
  public boolean isPip(FragmentActivity activity) {
    if(activity != null) {
      // Checking the activity type first covers the PiP activity even when the system mode flag is
      // not set.
      return (activity instanceof ZmConfPipActivity) || activity.isInPictureInPictureMode();
    } else {
      return false;
    }
  }

  @Override
  public void refreshMultiShareLabel(FragmentActivity activity) {
    if(activity == null){
      return;
    }
    // An activity that is not a ZmConfActivity is skipped, as is a null container.
    if(activity instanceof ZmConfActivity) {
        MeetingStatusContainer container = ((ZmConfActivity)activity).getMeetingStatusContainer();
        if(container != null) {
            container.refreshMultiShareLabel();
        }
    }
  }

  @Override
  public void showNewNoramalShareTip(FragmentActivity activity, String userId) {
    if(activity == null){
      return;
    }
    if(activity instanceof ZmConfActivity) {
        MeetingStatusContainer container = ((ZmConfActivity)activity).getMeetingStatusContainer();
        if(container != null) {
            container.showNewNormalShareTip(userId);
        }
    }
  }

  @Override
  public boolean isInAnnotationMode() {
    // With no annotation manager, annotation mode is reported as false.
    ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
    if(instance != null) {
      return instance.getAnnoDataMgr().isEditMode();
    } else {
      return false;
    }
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
