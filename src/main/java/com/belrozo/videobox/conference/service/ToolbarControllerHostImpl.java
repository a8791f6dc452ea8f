/*
 * Every answer that takes an activity first goes through isConfActivity or returns a constant, so
 * a null or non-meeting activity gets false from all of them. Only isInDriveScene adds a second
 * condition, and it reads global meeting state rather than anything from the activity passed in.
 */
package com.belrozo.videobox.conference.service;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.component.businessline.meeting.ZmMainMeetingActivity;
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmMeetingScenePage;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.meeting.IToolbarControllerHost;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.MeetingHost;
import us.zoom.proguard.ModuleMessage;

/**
 * What the meeting's toolbar asks of the in-meeting screen (ZmMainMeetingActivity): its control page is always shown
 * over the scenes (it does not hide by itself), the drive scene is the scene pager's driving-mode scene, and the
 * screen has no broadcast, CTA tip or multitasking panel of its own.
 */
public class ToolbarControllerHostImpl implements IToolbarControllerHost {

    /**
     * Also returned by getModuleName, so the module's name and its log tag are the same string.
     */
    private static final String TAG = "ToolbarControllerHostImpl";

    @Override
    public boolean isConfActivity(@Nullable FragmentActivity activity) {
        return activity instanceof ZmMainMeetingActivity;
    }

    @Override
    public boolean canAutoHideToolbar(@Nullable FragmentActivity activity) {
        return false;
    }

    @Override
    public boolean canShowBroadcastButton() {
        return false;
    }

    @Override
    public boolean canShowCTATip(@Nullable FragmentActivity activity) {
        return false;
    }

    @Override
    public boolean hasTipPointToToolbar(@Nullable FragmentActivity activity) {
        return false;
    }

    @Override
    public boolean shouldAlwaysShowToolbar(@Nullable FragmentActivity activity) {
        return isConfActivity(activity);
    }

    @Override
    public boolean isCallingOutOrDisConnect() {
        return false;
    }

    @Override
    public boolean isCurrentToolbarVisible(@Nullable FragmentActivity activity) {
        return isConfActivity(activity);
    }

    @Override
    public boolean isDirectShareClient() {
        return false;
    }

    @Override
    public boolean isInDriveScene(@Nullable FragmentActivity activity) {
        // The short-circuit means the scene state flow is read only for the meeting screen. The
        // driver-scene key is the receiver of equals, so a null current scene gives false instead
        // of throwing.
        return isConfActivity(activity) && ZmMeetingScenePage.Companion.getDRIVER_SCENE_KEY().equals(
                MeetingHost.INSTANCE.meetingComponents().getMeetingScenePageCtrl().sceneStateFlow().getValue().currentScene());
    }

    @Override
    public boolean isMultitaskShowing(@Nullable FragmentActivity activity) {
        return false;
    }

    @Override
    public String getModuleName() {
        return TAG;
    }

    /**
     * Returning null means this host supplies no docs module for any mainboard type.
     */
    @Override
    public DocsModule createModule(ZmMainboardType mainboardType) {
        return null;
    }

    /**
     * Messages are accepted and dropped; this host keeps no state for them to change.
     */
    @Override
    public <T> void onMessageReceived(ModuleMessage<T> message) {
    }
}
