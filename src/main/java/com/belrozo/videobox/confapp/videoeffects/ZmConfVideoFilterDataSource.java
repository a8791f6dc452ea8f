/*
 * Lists, reads and sets the video filter through the video-effects manager.
 */
package com.belrozo.videobox.confapp.videoeffects;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.VideoFilterModel;
import us.zoom.proguard.VideoFilterRepository;

/**
 * The video filters of the video-effects engine.
 */
public class ZmConfVideoFilterDataSource implements VideoFilterRepository {
    private static final String TAG = "ZmConfVideoFilterDataSource";

    @NonNull
    private final ZmVideoEffectsMgr mgr;

    public ZmConfVideoFilterDataSource(@NonNull ZmVideoEffectsMgr mgr) {
        this.mgr = mgr;
    }

    @NonNull
    @Override
    public List<VideoFilterModel> getItems() {
        List<VideoFilterModel> list = new ArrayList<>();
        // A fixed entry with empty id, name and path and its first flag true is always placed
        // first, ahead of the engine's filters, so the list is never empty.
        list.add(new VideoFilterModel("", "", "", true, false));
        for (ConfAppProtos.VideoEffectsItemProto proto : mgr.getVideoFilters()) {
            list.add(new VideoFilterModel(proto.getId(), proto.getName(), proto.getPath(), false, false));
        }
        return list;
    }

    @NonNull
    @Override
    public String getSelectedId() {
        return mgr.getSelectedVideoFilterId();
    }

    @Override
    public void select(@NonNull String id) {
        // The manager's result is only logged; the caller cannot tell whether the selection took.
        boolean ret = mgr.selectVideoFilter(id);
        Logger2.d(TAG, "select, id=%s, ret=%b", id, ret);
    }
}
