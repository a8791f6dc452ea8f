package us.zoom.proguard;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import us.zoom.bridge.core.PathInterceptorRegistry;
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.navigation2.Host;

/**
 * The base of the team chat's requests to open a page by its path (the page that shows the path, or the path itself
 * when it is a fragment class). When the page has opened, the finish callback runs.
 */
public abstract class BaseNavRequest {

    @NonNull
    private final String path;
    @Nullable
    private SimpleNavigationCallback navigationCallback;
    @Nullable
    protected Function1<NavRequest<?, ?>, Unit> finishCallback;

    protected BaseNavRequest(@NonNull String path) {
        this.path = path;
    }

    @Nullable
    public abstract Bundle doNav(@Nullable Function1<? super Bundle, Unit> block);

    /** What is done once the request has opened its page. */
    @NonNull
    protected abstract Function1<NavRequest<?, ?>, Unit> createFinishCallback();

    public void navigate(@Nullable Context context, @Nullable SimpleNavigationCallback callback) {
        navigationCallback = callback;
        doNav(null);
    }

    /** Opens the request's page from the host with the arguments. */
    protected void startNavigation(@NonNull Host host, @NonNull Bundle args) {
        SimpleNavigationCallback callback = navigationCallback;
        navigationCallback = null;
        String page = PathInterceptorRegistry.getPage(path);
        host.open(page != null ? page : path, args, callback);
    }

    @NonNull
    protected MessengerInstance getMessengerInst() {
        return ZmMessengerHolder.getInstance();
    }

    /** The parameter names a session to open, and a host to open it from. */
    protected boolean isValidParam(@Nullable ChatNavParam param) {
        return param != null && !StringUtil.isEmptyOrNull(param.getKey().getSessionId());
    }
}
