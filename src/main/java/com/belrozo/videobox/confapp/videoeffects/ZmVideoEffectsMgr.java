package com.belrozo.videobox.confapp.videoeffects;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

/**
 * The video-effects engine of the conference core: the policies, the cameras and their preview, the virtual
 * backgrounds, the video filters and the 3D avatars, and the editing of the user's own avatars element by element.
 * Downloads finish with the meeting UI callbacks (ZmMeetingUISink: OnFaceMakeupDataDownloaded,
 * OnCustom3DAvatarAllElementsIn...Downloaded).
 */
public class ZmVideoEffectsMgr {
    private static final String TAG = "ZmVideoEffectsMgr";

    /** The selection types of the virtual background. */
    public static final int VB_NONE = 0;
    public static final int VB_ITEM = 1;
    public static final int VB_BLUR = 2;

    @Nullable
    private static ZmVideoEffectsMgr instance;

    @NonNull
    public static synchronized ZmVideoEffectsMgr getInstance() {
        if (instance == null) {
            instance = new ZmVideoEffectsMgr();
        }
        return instance;
    }

    private ZmVideoEffectsMgr() {
    }

    public boolean isForceEnableVB() {
        return isForceEnableVBImpl();
    }

    public boolean canAddVBImageVideo() {
        return canAddVBImageVideoImpl();
    }

    public boolean isAllowUserAddVBItems() {
        return isAllowUserAddVBItemsImpl();
    }

    public boolean isCustom3DAvatarEnabled() {
        return isCustom3DAvatarEnabledImpl();
    }

    /** Avatars can be built from a picture of the user's face. */
    public boolean isCreateAvatarFromPictureEnabled() {
        return isCreateAvatarFromPictureEnabledImpl();
    }

    public boolean isMirrorMyVideo() {
        return isMirrorMyVideoImpl();
    }

    public boolean setMirrorMyVideo(boolean mirror) {
        return setMirrorMyVideoImpl(mirror);
    }

    @NonNull
    public String[] getCameraIds() {
        String[] ids = getCameraIdsImpl();
        return ids == null ? new String[0] : ids;
    }

    @NonNull
    public String getSelectedCameraId() {
        String id = getSelectedCameraIdImpl();
        return id == null ? "" : id;
    }

    public boolean selectCamera(@NonNull String cameraId) {
        return selectCameraImpl(cameraId);
    }

    public int getCameraRotation(@NonNull String cameraId) {
        return getCameraRotationImpl(cameraId);
    }

    /** Starts the camera's preview with the effects; returns the handle of its renderer (0 when it failed). */
    public long startPreview(@NonNull String cameraId, int displayRotation, boolean withoutEffects) {
        return startPreviewImpl(cameraId, displayRotation, withoutEffects);
    }

    public void stopPreview(long renderHandle) {
        stopPreviewImpl(renderHandle);
    }

    /** The picture that the preview {@code renderHandle} shows now. */
    @Nullable
    public Bitmap capturePicture(long renderHandle) {
        return capturePictureImpl(renderHandle);
    }

    public boolean enableFaceAttributeMonitor(boolean enable, @NonNull String cameraId) {
        return enableFaceAttributeMonitorImpl(enable, cameraId);
    }

    @NonNull
    public List<ConfAppProtos.VideoEffectsItemProto> getVBItems() {
        return parseItems(getVBItemsImpl());
    }

    public int getVBSelectionType() {
        return getVBSelectionTypeImpl();
    }

    @NonNull
    public String getVBSelectedId() {
        String id = getVBSelectedIdImpl();
        return id == null ? "" : id;
    }

    public boolean selectVB(@NonNull String id, int type) {
        return selectVBImpl(id, type);
    }

    public boolean removeVBItem(@NonNull String id) {
        return removeVBItemImpl(id);
    }

    /** Adds the image at {@code path} as a background of the user's own; returns its id ("" when refused). */
    @NonNull
    public String addVBItem(@NonNull String path) {
        String id = addVBItemImpl(path);
        return id == null ? "" : id;
    }

    @NonNull
    public List<ConfAppProtos.VideoEffectsItemProto> getVideoFilters() {
        return parseItems(getVideoFiltersImpl());
    }

    /** The id of the filter applied ("" when none). */
    @NonNull
    public String getSelectedVideoFilterId() {
        String id = getSelectedVideoFilterIdImpl();
        return id == null ? "" : id;
    }

    /** Applies filter {@code id} ("" for none). */
    public boolean selectVideoFilter(@NonNull String id) {
        return selectVideoFilterImpl(id);
    }

    @NonNull
    public List<ConfAppProtos.VideoEffectsItemProto> getAvatars() {
        return parseItems(getAvatarsImpl());
    }

    /** The (type, index) of the avatar applied; (-1, -1) when none. */
    @NonNull
    public int[] getSelectedAvatar() {
        int[] ids = getSelectedAvatarImpl();
        return ids == null || ids.length < 2 ? new int[] {-1, -1} : ids;
    }

    public boolean applyAvatar(int type, int index) {
        return applyAvatarImpl(type, index);
    }

    public boolean clearAvatar() {
        return clearAvatarImpl();
    }

    public boolean removeAvatar(int type, int index) {
        return removeAvatarImpl(type, index);
    }

    public boolean downloadAvatar(int type, int index) {
        return downloadAvatarImpl(type, index);
    }

    public int getMaxCustomAvatarCount() {
        return getMaxCustomAvatarCountImpl();
    }

    public boolean isAvatarElementsReady() {
        return isAvatarElementsReadyImpl();
    }

    public boolean downloadAvatarElements() {
        return downloadAvatarElementsImpl();
    }

    public boolean isDownloadingAvatarElements() {
        return isDownloadingAvatarElementsImpl();
    }

    /**
     * Builds an avatar of {@code width} x {@code height} from the face in {@code picture}: the handle of its data
     * (above 0), or minus the error (1 no face, 2 an invalid face pose, 3 an invalid face expression).
     */
    public int generateAvatar(@NonNull Bitmap picture, int width, int height) {
        return generateAvatarImpl(picture, width, height);
    }

    /** The handle of the style config of the built avatar {@code avatarData}. */
    public int getGeneratedAvatarConfig(int avatarData) {
        return getGeneratedAvatarConfigImpl(avatarData);
    }

    @Nullable
    public Bitmap getGeneratedAvatarImage(int avatarData) {
        return getGeneratedAvatarImageImpl(avatarData);
    }

    /** Adds a built avatar to the user's avatars; returns its (type, index), or null when refused. */
    @Nullable
    public int[] addCustomAvatar(int avatarData, int avatarConfig, @NonNull Bitmap thumbnail) {
        int[] ids = addCustomAvatarImpl(avatarData, avatarConfig, thumbnail);
        return ids == null || ids.length < 2 ? null : ids;
    }

    /** The categories of the elements that an avatar is built of: each one's type and name. */
    @NonNull
    public List<ConfAppProtos.VideoEffectsItemProto> getAvatarElementCategories() {
        return parseItems(getAvatarElementCategoriesImpl());
    }

    /** The elements of the category {@code category}: each one's index and name. */
    @NonNull
    public List<ConfAppProtos.VideoEffectsItemProto> getAvatarElements(int category) {
        return parseItems(getAvatarElementsImpl(category));
    }

    /** Starts editing the user's avatar (type, index), or a new one of the default elements when type is -1. */
    public boolean startEditAvatar(int type, int index) {
        return startEditAvatarImpl(type, index);
    }

    /** The index of the element of {@code category} that the avatar being edited wears (-1 when none). */
    public int getEditedAvatarElement(int category) {
        return getEditedAvatarElementImpl(category);
    }

    public boolean selectEditedAvatarElement(int category, int index) {
        return selectEditedAvatarElementImpl(category, index);
    }

    /** Keeps the avatar being edited among the user's avatars; returns its (type, index), or null when refused. */
    @Nullable
    public int[] saveEditedAvatar() {
        int[] ids = saveEditedAvatarImpl();
        return ids == null || ids.length < 2 ? null : ids;
    }

    /** Ends the editing (what was not saved is dropped). */
    public void stopEditAvatar() {
        stopEditAvatarImpl();
    }

    @NonNull
    private static List<ConfAppProtos.VideoEffectsItemProto> parseItems(@Nullable byte[] data) {
        if (data == null || data.length == 0) {
            return Collections.emptyList();
        }
        try {
            return ConfAppProtos.VideoEffectsItemListProto.parseFrom(data).getItemsList();
        } catch (InvalidProtocolBufferException e) {
            Logger2.e(TAG, e, "parseItems failed");
            return Collections.emptyList();
        }
    }

    private native boolean isForceEnableVBImpl();

    private native boolean canAddVBImageVideoImpl();

    private native boolean isAllowUserAddVBItemsImpl();

    private native boolean isCustom3DAvatarEnabledImpl();

    private native boolean isCreateAvatarFromPictureEnabledImpl();

    private native boolean isMirrorMyVideoImpl();

    private native boolean setMirrorMyVideoImpl(boolean mirror);

    private native String[] getCameraIdsImpl();

    private native String getSelectedCameraIdImpl();

    private native boolean selectCameraImpl(String cameraId);

    private native int getCameraRotationImpl(String cameraId);

    private native long startPreviewImpl(String cameraId, int displayRotation, boolean withoutEffects);

    private native void stopPreviewImpl(long renderHandle);

    private native Bitmap capturePictureImpl(long renderHandle);

    private native boolean enableFaceAttributeMonitorImpl(boolean enable, String cameraId);

    private native byte[] getVBItemsImpl();

    private native int getVBSelectionTypeImpl();

    private native String getVBSelectedIdImpl();

    private native boolean selectVBImpl(String id, int type);

    private native boolean removeVBItemImpl(String id);

    private native String addVBItemImpl(String path);

    private native byte[] getVideoFiltersImpl();

    private native String getSelectedVideoFilterIdImpl();

    private native boolean selectVideoFilterImpl(String id);

    private native byte[] getAvatarsImpl();

    private native int[] getSelectedAvatarImpl();

    private native boolean applyAvatarImpl(int type, int index);

    private native boolean clearAvatarImpl();

    private native boolean removeAvatarImpl(int type, int index);

    private native boolean downloadAvatarImpl(int type, int index);

    private native int getMaxCustomAvatarCountImpl();

    private native boolean isAvatarElementsReadyImpl();

    private native boolean downloadAvatarElementsImpl();

    private native boolean isDownloadingAvatarElementsImpl();

    private native int generateAvatarImpl(Bitmap picture, int width, int height);

    private native int getGeneratedAvatarConfigImpl(int avatarData);

    private native Bitmap getGeneratedAvatarImageImpl(int avatarData);

    private native int[] addCustomAvatarImpl(int avatarData, int avatarConfig, Bitmap thumbnail);

    private native byte[] getAvatarElementCategoriesImpl();

    private native byte[] getAvatarElementsImpl(int category);

    private native boolean startEditAvatarImpl(int type, int index);

    private native int getEditedAvatarElementImpl(int category);

    private native boolean selectEditedAvatarElementImpl(int category, int index);

    private native int[] saveEditedAvatarImpl();

    private native void stopEditAvatarImpl();
}
