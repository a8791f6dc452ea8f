/*
 * Hosts one fragment, named by its class, as a screen of its own. Each public show overload ends
 * in one of two show methods, for a fragment or an activity caller. These build the intent with
 * the class name, the argument bundle and the animation type, start it, and with ANIM_NONE turn
 * the opening transition off. onCreate instantiates the named fragment into the content view. If
 * that fragment implements ActivityEventListener, it then gets back presses, search requests and
 * keyboard changes.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The host that opens one fragment, named by its class, as a screen of its own.
 */
public class SimpleActivity extends ZMActivity {

    /**
     * Extra keys written by intent() and read back by onCreate and finish.
     */
    private static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    private static final String ARG_FRAGMENT_ARGS = "fragmentArguments";
    private static final String ARG_ANIM_TYPE = "animType";

    /** No open/close animation. */
    public static final int ANIM_NONE = 0;

    /** What the hosted fragment is told of its activity's events. */
    public interface ActivityEventListener {
        boolean onBackPressed();

        void onKeyboardOpen();

        void onKeyboardClosed();

        boolean onSearchRequested();

        boolean onTipLayerTouched();
    }

    public interface FragmentCallback extends ActivityEventListener {
    }

    /**
     * The last keyboard state seen, so the listener hears only changes; it starts false, so a
     * keyboard already open at the first insets counts as an opening.
     */
    private boolean keyboardOpen;

    public static void show(@NonNull Fragment fragment, String className, @Nullable Bundle args, int requestCode) {
        show(fragment, className, args, requestCode, ANIM_NONE);
    }

    public static void show(@NonNull Fragment fragment, String className, @Nullable Bundle args, int requestCode,
                            int animType) {
        Intent intent = intent(fragment.requireContext(), className, args, animType);
        // Only a positive code asks for a result; 0 or below starts the screen plainly.
        if (requestCode > 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
        overrideTransition(fragment.getActivity(), animType);
    }

    public static void show(@NonNull Fragment fragment, String className, @Nullable Bundle args, int requestCode,
                            int animType, int windowMode) {
        show(fragment, className, args, requestCode, animType);
    }

    public static void show(@NonNull Fragment fragment, String className, @Nullable Bundle args, int requestCode,
                            int animType, boolean fullScreen, int windowMode) {
        show(fragment, className, args, requestCode, animType);
    }

    public static void show(@NonNull Activity activity, String className, @Nullable Bundle args, int requestCode,
                            int animType, boolean fullScreen, int windowMode) {
        show(activity, className, args, requestCode, animType);
    }

    /**
     * Opens with ANIM_NONE, so no transition plays.
     */
    public static void show(@NonNull Activity activity, String className, @Nullable Bundle args, int requestCode,
                            boolean fullScreen) {
        show(activity, className, args, requestCode, ANIM_NONE);
    }

    public static void show(@NonNull Activity activity, String className, @Nullable Bundle args, int requestCode,
                            boolean fullScreen, boolean newTask) {
        show(activity, className, args, requestCode, ANIM_NONE);
    }

    private static void show(@NonNull Activity activity, String className, @Nullable Bundle args, int requestCode,
                             int animType) {
        Intent intent = intent(activity, className, args, animType);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        overrideTransition(activity, animType);
    }

    private static Intent intent(Context context, String className, @Nullable Bundle args, int animType) {
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, className);
        intent.putExtra(ARG_FRAGMENT_ARGS, args);
        intent.putExtra(ARG_ANIM_TYPE, animType);
        return intent;
    }

    /**
     * overridePendingTransition(0, 0), called right after starting or finishing, replaces the
     * pending window animation with none; other types keep the system default. A null activity is
     * skipped.
     */
    private static void overrideTransition(@Nullable Activity activity, int animType) {
        if (activity != null && animType == ANIM_NONE) {
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
            // With no class name there is nothing to show, so the screen closes.
            if (className == null) {
                finish();
                return;
            }
            // The factory builds the class by name through its no-argument constructor; a class
            // name it can't load throws here.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGS));
            // commitNow adds the fragment before onCreate returns, so listener() and
            // findMainFragment find it at once; its tag is the class name.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, className).commitNow();
        }
        // The IME inset tells whether the keyboard shows. The listener is called only when this
        // differs from keyboardOpen, and the state is stored even when no fragment listens.
        // Passing the insets on keeps the default handling.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (view, insets) -> {
            boolean open = insets.isVisible(WindowInsetsCompat.Type.ime());
            ActivityEventListener listener = listener();
            if (open != keyboardOpen && listener != null) {
                if (open) {
                    listener.onKeyboardOpen();
                } else {
                    listener.onKeyboardClosed();
                }
            }
            keyboardOpen = open;
            return ViewCompat.onApplyWindowInsets(view, insets);
        });
    }

    /** The fragment that the screen shows. */
    @Nullable
    public Fragment findMainFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Nullable
    private ActivityEventListener listener() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment instanceof ActivityEventListener ? (ActivityEventListener) fragment : null;
    }

    @Override
    public void onBackPressed() {
        ActivityEventListener listener = listener();
        // The fragment gets the back key first; true consumes it, otherwise the activity goes back
        // as usual.
        if (listener == null || !listener.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSearchRequested() {
        ActivityEventListener listener = listener();
        // A listening fragment's answer stands alone; the default search runs only when none
        // listens.
        return listener != null ? listener.onSearchRequested() : super.onSearchRequested();
    }

    @Override
    public void finish() {
        super.finish();
        // Closing follows the opening rule: with ANIM_NONE, no animation.
        if (getIntent().getIntExtra(ARG_ANIM_TYPE, ANIM_NONE) == ANIM_NONE) {
            overridePendingTransition(0, 0);
        }
    }
}
