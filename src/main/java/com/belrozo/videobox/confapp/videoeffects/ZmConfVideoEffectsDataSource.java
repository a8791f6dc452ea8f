/*
 * Exposes the video-effects manager to the page's settings and avatar-state interfaces; every
 * method reads or writes the manager directly, with no state kept here.
 */
package com.belrozo.videobox.confapp.videoeffects;

import androidx.annotation.NonNull;

import us.zoom.proguard.AvatarSource;
import us.zoom.proguard.VeSource;

/**
 * The video-effects settings and policies of the conference, and the state of the user's avatar, read from the
 * video-effects engine.
 */
public class ZmConfVideoEffectsDataSource implements VeSource, AvatarSource {

    @NonNull
    private final ZmVideoEffectsMgr mgr;

    public ZmConfVideoEffectsDataSource(@NonNull ZmVideoEffectsMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public boolean isForceEnableVB() {
        return mgr.isForceEnableVB();
    }

    @Override
    public boolean canAddVBImageVideo() {
        return mgr.canAddVBImageVideo();
    }

    @Override
    public boolean isAllowUserAddVBItems() {
        return mgr.isAllowUserAddVBItems();
    }

    @Override
    public boolean isCustom3DAvatarEnabled() {
        return mgr.isCustom3DAvatarEnabled();
    }

    @NonNull
    @Override
    public String getUserSelectedCamera() {
        // nextCameraId in ZmConfVideoEffectsUtils selects the camera through the same manager.
        return mgr.getSelectedCameraId();
    }

    @Override
    public void enableFaceAttributeMonitor(boolean enable, @NonNull String cameraId) {
        mgr.enableFaceAttributeMonitor(enable, cameraId);
    }

    @Override
    public boolean isMirrorMyVideo() {
        return mgr.isMirrorMyVideo();
    }

    @Override
    public void setMirrorMyVideo(boolean mirror) {
        mgr.setMirrorMyVideo(mirror);
    }

    @Override
    public boolean isAvatarApplied() {
        // The selected avatar's type is at index 0; a negative type means none is applied, e.g. -1
        // gives false and 0 gives true.
        return mgr.getSelectedAvatar()[0] >= 0;
    }
}
