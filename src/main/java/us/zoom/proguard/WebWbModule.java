package us.zoom.proguard;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.webwb.jni.MeetingWebWbJniMgr;

/** The meeting's web whiteboard module: its core's link, and the core's messages for the whiteboard pages. */
public final class WebWbModule {

    private static final WebWbModule INSTANCE = new WebWbModule();

    private final MeetingWebWbJniMgr jniMgr = new MeetingWebWbJniMgr();
    private final EventSubscription.Source<Pair<Integer, JsResponse>> webWbEvent = new EventSubscription.Source<>();

    private WebWbModule() {
    }

    @NonNull
    public static WebWbModule getInstance() {
        return INSTANCE;
    }

    /** The core's link, or null where the device can't show a web whiteboard. */
    @Nullable
    public MeetingWebWbJniMgr getJniMgr() {
        return WebWbFeature.isEnabled() ? jniMgr : null;
    }

    @NonNull
    public EventSubscription.Source<Pair<Integer, JsResponse>> getWebWbEvent() {
        return webWbEvent;
    }
}
