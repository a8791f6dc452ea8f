/*
 * Wraps the manager's virtual backgrounds for the page: getItems rebuilds the list and the set of
 * custom ids, which canDeleteItem and hasCustomItems read, so those answers follow the last
 * getItems call; initialize makes that first call, and delete and add run it again afterwards.
 */
package com.belrozo.videobox.confapp.videoeffects;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.belrozo.videobox.confapp.ConfAppProtos;

import kotlin.Pair;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.VirtualBackgroundItem;
import us.zoom.proguard.VirtualBackgroundRepository;
import us.zoom.proguard.VirtualBackgroundUseCase;

/**
 * The virtual backgrounds of the video-effects engine. An item keeps its object (and the flags the page sets on it)
 * for as long as the engine has it.
 */
public class ZmConfVirtualBackgroundDataSource implements VirtualBackgroundRepository, VirtualBackgroundUseCase {
    private static final String TAG = "ZmConfVirtualBackgroundDataSource";

    @NonNull
    private final ZmVideoEffectsMgr mgr;
    @NonNull
    private final Map<String, VirtualBackgroundItem> items = new HashMap<>();
    /**
     * Ids of the user's own backgrounds from the last getItems; only these can be deleted.
     */
    @NonNull
    private final Set<String> customIds = new HashSet<>();

    public ZmConfVirtualBackgroundDataSource(@NonNull ZmVideoEffectsMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void initialize() {
        getItems();
    }

    @NonNull
    @Override
    public List<VirtualBackgroundItem> getItems() {
        List<VirtualBackgroundItem> list = new ArrayList<>();
        Map<String, VirtualBackgroundItem> kept = new HashMap<>();
        // Cleared before rebuilding, so an id the engine no longer marks custom stops being
        // deletable.
        customIds.clear();
        for (ConfAppProtos.VideoEffectsItemProto proto : mgr.getVBItems()) {
            VirtualBackgroundItem item = items.get(proto.getId());
            // The cached object is kept unless the engine reports a new path for the id; a new one
            // starts with both flags false.
            if (item == null || !item.getPath().equals(proto.getPath())) {
                item = new VirtualBackgroundItem(proto.getId(), proto.getName(), proto.getPath(), proto.getType(),
                        false, false);
            }
            if (proto.getIsCustom()) {
                customIds.add(proto.getId());
            }
            kept.put(proto.getId(), item);
            list.add(item);
        }
        // Replacing the map drops ids the engine no longer lists.
        items.clear();
        items.putAll(kept);
        return list;
    }

    @NonNull
    @Override
    public Pair<Integer, String> getSelection() {
        // Type and selected id are read in two separate manager calls.
        return new Pair<>(mgr.getVBSelectionType(), mgr.getVBSelectedId());
    }

    @Override
    public void select(@NonNull String id, int type) {
        boolean ret = mgr.selectVB(id, type);
        Logger2.d(TAG, "select, id=%s, type=%d, ret=%b", id, type, ret);
    }

    @Override
    public boolean canDeleteItem(@NonNull VirtualBackgroundItem item) {
        return customIds.contains(item.getId());
    }

    @Override
    public void deleteItem(@NonNull VirtualBackgroundItem item) {
        boolean ret = mgr.removeVBItem(item.getId());
        Logger2.d(TAG, "deleteItem, id=%s, ret=%b", item.getId(), ret);
        getItems();
    }

    @Override
    public boolean hasCustomItems() {
        return !customIds.isEmpty();
    }

    @Override
    public void addItems(@NonNull List<String> paths) {
        for (String path : paths) {
            // Each path is added on its own; the returned ids are only logged, and one refresh
            // follows all of them.
            String id = mgr.addVBItem(path);
            Logger2.d(TAG, "addItems, path=%s, id=%s", path, id);
        }
        getItems();
    }
}
