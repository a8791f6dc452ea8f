package com.belrozo.videobox.webwb.viewmodel;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import us.zoom.proguard.EventSubscription;
import us.zoom.proguard.JsResponse;
import us.zoom.proguard.WebWbModule;

/** The web whiteboard's events for its pages: the core's messages (by page type) and the files exported to save. */
public class WebWbViewModel extends ViewModel {

    private final MutableLiveData<Pair<String, byte[]>> exportFileEvent = new MutableLiveData<>();

    @NonNull
    public EventSubscription.Source<Pair<Integer, JsResponse>> getWebWbEvent() {
        return WebWbModule.getInstance().getWebWbEvent();
    }

    @NonNull
    public MutableLiveData<Pair<String, byte[]>> getExportFileEvent() {
        return exportFileEvent;
    }
}
