/*
 * Opens a page, given as a fragment class name, from a host fragment or a host activity. open()
 * asks isKeptWithin whether the page is listed for the host fragment's class. If it is, the page
 * is built by the host's parent FragmentManager and added in the host's container over the hidden
 * host, with a back-stack entry. Otherwise a SimpleActivity is launched with the host's request
 * code. The list of kept pages is a static map shared by every Host, filled once from the
 * navigation service found through ServiceLocator.
 */
package us.zoom.zmsg.navigation2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.bridge.core.Fiche;
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback;
import us.zoom.proguard.ServiceLocator;
import us.zoom.uicommon.navigation.whitelist.IFragmentNavServiceInitService;

/**
 * Where a navigation starts: a fragment (or an activity) that opens the page. A page opens as a screen of its own,
 * unless the modules' fragment navigation keeps it within the host fragment: then it opens over the host, in the
 * host's container, and the host stays under it (back comes to it).
 */
public class Host {
    /**
     * Null for a host built from an activity; open() then always starts a new activity, since only
     * a host fragment can be kept under a page.
     */
    @Nullable
    private final Fragment fragment;
    @NonNull
    private final FragmentActivity activity;
    /**
     * Passed to SimpleActivity.show; the in-container path does not use it.
     */
    private int requestCode;
    /**
     * Bits are OR-ed together by addFlag: addFlag(1) then addFlag(4) leaves 5.
     */
    private int flags;

    /** The fragments that open over each container fragment without closing it. */
    @Nullable
    private static Map<Class<? extends Fragment>, List<Class<? extends Fragment>>> noFinishing;

    private Host(@Nullable Fragment fragment, @NonNull FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @NonNull
    public static Host buildFragmentHost(@NonNull Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so build
        // fragment hosts only from attached fragments.
        return new Host(fragment, fragment.requireActivity());
    }

    @NonNull
    public static Host buildActivityHost(@NonNull FragmentActivity activity) {
        return new Host(null, activity);
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Opens the page (a fragment class) with the arguments; the callback hears when the page is on screen. */
    public void open(@NonNull String fragmentClass, @NonNull Bundle args, @Nullable SimpleNavigationCallback callback) {
        // The same Fiche reaches the callback on both paths.
        Fiche fiche = new Fiche(fragmentClass);
        if (fragment != null && isKeptWithin(activity, fragment.getClass(), fragmentClass)) {
            // The parent manager is the one holding the host, so the page is placed beside it in
            // the same container.
            FragmentManager manager = fragment.getParentFragmentManager();
            // Made through the manager's FragmentFactory with the activity's class loader, so a
            // class name that cannot be instantiated throws here.
            Fragment page = manager.getFragmentFactory().instantiate(activity.getClassLoader(), fragmentClass);
            page.setArguments(args);
            if (callback != null) {
                // The listener is registered non-recursively. It removes itself at the first
                // resume of this page instance, so the callback runs once.
                manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                        if (f == page) {
                            fm.unregisterFragmentLifecycleCallbacks(this);
                            callback.onResume(activity, fiche);
                        }
                    }
                }, false);
            }
            // The host is hidden, not replaced, so it keeps its state and shows again when the
            // back stack pops. The class name serves as both tag and back-stack name.
            manager.beginTransaction().hide(fragment).add(fragment.getId(), page, fragmentClass)
                    .addToBackStack(fragmentClass).commit();
            return;
        }
        if (callback != null) {
            Application application = activity.getApplication();
            // Registered on the Application because the page resumes in a new activity that does
            // not exist yet.
            application.registerActivityLifecycleCallbacks(new ResumeWatcher() {
                @Override
                public void onActivityResumed(@NonNull Activity resumed) {
                    // Only a SimpleActivity whose main fragment has exactly this class name
                    // counts; any other activity that resumes leaves the watcher registered.
                    Fragment page = resumed instanceof SimpleActivity ? ((SimpleActivity) resumed).findMainFragment() : null;
                    if (page != null && page.getClass().getName().equals(fragmentClass)) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        callback.onResume(resumed, fiche);
                    }
                }
            });
        }
        if (fragment != null) {
            SimpleActivity.show(fragment, fragmentClass, args, requestCode);
        } else {
            SimpleActivity.show(activity, fragmentClass, args, requestCode, false);
        }
    }

    /**
     * synchronized, because the lazy fill of the static map must happen only once.
     */
    private static synchronized boolean isKeptWithin(@NonNull Context context, @NonNull Class<?> container,
                                                    @NonNull String fragmentClass) {
        // Built on the first call only. If no service is found, the map stays empty and is never
        // filled later, so every page then opens as its own screen.
        if (noFinishing == null) {
            noFinishing = new HashMap<>();
            IFragmentNavServiceInitService service = ServiceLocator.get(IFragmentNavServiceInitService.class);
            if (service != null) {
                service.init(context.getApplicationContext());
                service.registerFragmentClassOfNoFinishing(noFinishing);
            }
        }
        // Looked up by the exact container class; a subclass of a listed container finds nothing.
        List<Class<? extends Fragment>> kept = noFinishing.get(container);
        if (kept != null) {
            for (Class<? extends Fragment> type : kept) {
                // Compared by name, because the page arrives as a string.
                if (type.getName().equals(fragmentClass)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Watches for one activity to resume. */
    private abstract static class ResumeWatcher implements Application.ActivityLifecycleCallbacks {
        /**
         * Empty callbacks, so a subclass only overrides onActivityResumed.
         */
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
