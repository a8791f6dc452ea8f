/*
 * Tests that SwitchHelper.switchViews, asked to go from the MENU state to the BAR state, shows the
 * bar, hides the menu and reports the finished switch, but only after its animation has run. The
 * views are real views in a Robolectric activity, and the test moves the main looper's clock
 * forward to let the animation end.
 */
package com.belrozo.annotate.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.annotate.enums.AnnotateUIState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchHelperTest {

    @Test
    public void switchingTheFoldedMenuToTheBarShowsTheBarAndHidesTheMenuWhenTheAnimationEnds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        View menu = new View(activity);
        View bar = new View(activity);
        // The bar starts hidden, so its later VISIBLE state can only come from switchViews.
        bar.setVisibility(View.GONE);
        parent.addView(menu, new FrameLayout.LayoutParams(40, 40));
        parent.addView(bar, new FrameLayout.LayoutParams(40, 400));
        activity.setContentView(parent);
        List<String> finished = new ArrayList<>();

        // The two Size values match the layout params given to the menu (40 by 40) and the bar (40
        // by 400) above.
        new SwitchHelper().switchViews(AnnotateUIState.MENU, AnnotateUIState.BAR, parent, menu, bar,
                new SwitchHelper.Size(40, 40), new SwitchHelper.Size(40, 400),
                new SwitchHelper.Rect(true, 0, 0, 40, 800), true, SwitchHelper.FixSide.TOP, new Integer[] {0, 0},
                (from, to) -> {
                    finished.add(from + "->" + to);
                    // The callback is a Kotlin function type, so it must return Unit.
                    return kotlin.Unit.INSTANCE;
                });
        // Idling for 400 ms runs the posted animation frames and its end, so the assertions rely
        // on the switch ending within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The callback runs exactly once, with the states in from, to order.
        assertEquals(List.of("MENU->BAR"), finished);
    }
}
