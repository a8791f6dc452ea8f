/*
 * Adapts the video-effects manager to the avatar page's interfaces: list queries rebuild the item
 * list from the manager's avatar protos, and changes (remove, download, add) go to the manager and
 * then reload that list. Items are cached under a type-and-index key, and selection, apply and
 * element downloads pass straight to the manager.
 */
package com.belrozo.videobox.confapp.videoeffects;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belrozo.videobox.confapp.ConfAppProtos;

import kotlin.Pair;
import us.zoom.proguard.AvatarCandidate;
import us.zoom.proguard.AvatarCandidateError;
import us.zoom.proguard.AvatarItem;
import us.zoom.proguard.AvatarRepo;
import us.zoom.proguard.AvatarUseCase;
import us.zoom.proguard.CustomAvatarRepo;
import us.zoom.proguard.CustomAvatarUseCase;
import us.zoom.proguard.Logger2;

/**
 * The 3D avatars of the video-effects engine: the stock ones and those the user built, the one applied, their
 * downloads, and building new ones from a picture. An avatar keeps its object (and the flags the page sets on it)
 * for as long as the engine has it.
 */
public class ZmConf3DAvatarDataSource implements AvatarRepo, AvatarUseCase, CustomAvatarRepo, CustomAvatarUseCase {
    private static final String TAG = "ZmConf3DAvatarDataSource";

    @NonNull
    private final ZmVideoEffectsMgr mgr;
    /**
     * Items of the last load, keyed by "type_index", e.g. type 2 index 5 gives "2_5"; only load
     * replaces it.
     */
    @NonNull
    private final Map<String, AvatarItem> items = new HashMap<>();
    @NonNull
    private List<AvatarItem> list = new ArrayList<>();

    public ZmConf3DAvatarDataSource(@NonNull ZmVideoEffectsMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void load() {
        // Builds the new list and map aside and swaps both in at the end, so the old cache is
        // still readable while the loop looks items up in it.
        List<AvatarItem> loaded = new ArrayList<>();
        Map<String, AvatarItem> kept = new HashMap<>();
        for (ConfAppProtos.VideoEffectsItemProto proto : mgr.getAvatars()) {
            String id = proto.getType() + "_" + proto.getIndex();
            AvatarItem item = items.get(id);
            // The cached object is reused unless the engine reports a new path for the key; a new
            // object starts with every page flag false.
            if (item == null || !item.getPath().equals(proto.getPath())) {
                item = new AvatarItem(proto.getType(), proto.getIndex(), proto.getName(), proto.getPath(),
                        proto.getIsCustom(), false, false, false, false, false, false);
            }
            // Download and loading state are copied from the proto on every load, also onto reused
            // objects.
            item.setDownloaded(proto.getIsDownloaded());
            item.setLoading(proto.getIsDownloading());
            kept.put(id, item);
            loaded.add(item);
        }
        // Swapping in the new map drops the keys the engine no longer lists.
        items.clear();
        items.putAll(kept);
        list = loaded;
    }

    @NonNull
    @Override
    public List<AvatarItem> getItems() {
        // Reloads first, so each call reflects the engine at that moment and returns a new list
        // object.
        load();
        return list;
    }

    /** The user has avatars of their own. */
    @Override
    public boolean hasItems() {
        // Counts only the user's own avatars, not the stock ones.
        return customCount() > 0;
    }

    @NonNull
    @Override
    public Pair<Integer, Integer> getCurrentIds() {
        // The manager gives the selection as an array with the type at 0 and the index at 1.
        int[] ids = mgr.getSelectedAvatar();
        return new Pair<>(ids[0], ids[1]);
    }

    @Override
    public void clearSelection() {
        mgr.clearAvatar();
    }

    @Override
    public void removeItem(@NonNull AvatarItem item) {
        // The result is only logged; the list is reloaded either way.
        boolean ret = mgr.removeAvatar(item.getType(), item.getIndex());
        Logger2.d(TAG, "removeItem, type=%d, index=%d, ret=%b", item.getType(), item.getIndex(), ret);
        load();
    }

    @Override
    public boolean canDelete(@NonNull AvatarItem item) {
        return item.isCustomized();
    }

    @Override
    public boolean isInUse(@NonNull AvatarItem item) {
        int[] ids = mgr.getSelectedAvatar();
        return ids[0] == item.getType() && ids[1] == item.getIndex();
    }

    @Override
    public boolean isDownloaded(@NonNull AvatarItem item) {
        // Reads the cached item found by the given item's id, so the answer comes from the last
        // load and is false when that id is not cached.
        AvatarItem current = items.get(item.getId());
        return current != null && current.isDownloaded();
    }

    @Override
    public boolean isDataReady(@NonNull AvatarItem item) {
        return isDownloaded(item);
    }

    @Override
    public void startDownload(@NonNull AvatarItem item) {
        boolean ret = mgr.downloadAvatar(item.getType(), item.getIndex());
        Logger2.d(TAG, "startDownload, type=%d, index=%d, ret=%b", item.getType(), item.getIndex(), ret);
        load();
    }

    @Override
    public void markDownloaded(int type, int index) {
        // The type and index are not used; the reload picks up the new download state for every
        // item.
        load();
    }

    @Override
    public boolean saveToDb(int type, int index) {
        return mgr.applyAvatar(type, index);
    }

    @Override
    public boolean isCountExceeded() {
        // True once the custom count reaches the manager's limit, e.g. 5 custom avatars with a
        // limit of 5.
        return customCount() >= mgr.getMaxCustomAvatarCount();
    }

    @Override
    public boolean isElementsReady() {
        return mgr.isAvatarElementsReady();
    }

    @Override
    public boolean downloadElements() {
        return mgr.downloadAvatarElements();
    }

    @Override
    public boolean isDownloading() {
        return mgr.isDownloadingAvatarElements();
    }

    @Override
    public boolean needsDownload(@NonNull AvatarItem item) {
        return !isDownloaded(item);
    }

    @Override
    public boolean canEdit(@NonNull AvatarItem item) {
        return item.isCustomized();
    }

    @NonNull
    @Override
    public List<AvatarCandidate> createAvatars(int width, int height, @NonNull Bitmap picture) {
        // A result of 0 or below is an error whose code is its negation, e.g. -3 yields an error
        // of code 3; a positive result is the handle used to fetch the candidate's config and
        // image.
        int avatarData = mgr.generateAvatar(picture, width, height);
        if (avatarData <= 0) {
            return Collections.singletonList(new AvatarCandidateError(-avatarData));
        }
        return Collections.singletonList(new AvatarCandidate(avatarData, mgr.getGeneratedAvatarConfig(avatarData),
                mgr.getGeneratedAvatarImage(avatarData)));
    }

    @Nullable
    @Override
    public Pair<Integer, Integer> addAvatar(int avatarData, int avatarConfig, @NonNull Bitmap thumbnail) {
        // Reloads before returning so the new avatar is listed; a null id array from the manager
        // gives null.
        int[] ids = mgr.addCustomAvatar(avatarData, avatarConfig, thumbnail);
        load();
        return ids == null ? null : new Pair<>(ids[0], ids[1]);
    }

    @Override
    public void delete(@NonNull AvatarItem item) {
        removeItem(item);
    }

    /**
     * Queries the manager's protos anew on each call instead of reading the cache, so it does not
     * depend on a prior load.
     */
    private int customCount() {
        int count = 0;
        for (ConfAppProtos.VideoEffectsItemProto proto : mgr.getAvatars()) {
            if (proto.getIsCustom()) {
                count++;
            }
        }
        return count;
    }
}
