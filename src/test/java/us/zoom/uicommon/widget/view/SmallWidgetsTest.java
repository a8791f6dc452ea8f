/*
 * Two Robolectric tests for small views. The first enables a shadow accessibility manager with
 * touch exploration. It checks that a checked text view builds its content description from its
 * checked and enabled state, and that it announces a check once even when the check is set twice.
 * The second measures a fixed-ratio pager under an exact width and then an exact height. It then
 * ties a dot indicator to the pager and checks that dots and pages follow each other in both
 * directions, and that a one-page pager gets no dots.
 */
package us.zoom.uicommon.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.util.List;

import us.zoom.videomeetings.R;

/** The checked text that a screen reader hears, the pager of fixed proportions and its page dots. */
@RunWith(RobolectricTestRunner.class)
public class SmallWidgetsTest {

    /**
     * Makes count blank pages. Each page view is also its key object, so isViewFromObject compares
     * them by identity.
     */
    private static PagerAdapter pages(int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void checkedTextIsAnnouncedAndDescribed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAccessibilityManager screenReader =
                shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
        // The shadow manager is enabled with touch exploration so that it records the events the
        // view sends.
        screenReader.setEnabled(true);
        screenReader.setTouchExplorationEnabled(true);
        ZMAxCheckedTextView view = new ZMAxCheckedTextView(activity);
        activity.setContentView(view);

        view.setChecked(true);
        // Setting the same state again; the announcement count below of exactly 1 shows that no
        // second announcement follows.
        view.setChecked(true);
        assertTrue(view.isChecked());
        assertEquals(activity.getString(R.string.zm_accessibility_checked_switch_49169), view.getContentDescription());
        // The list holds every event sent, not only announcements, so the count filters by type.
        // The last event's first text is the checked announcement.
        List<AccessibilityEvent> heard = screenReader.getSentAccessibilityEvents();
        long announcements = heard.stream()
                .filter(e -> e.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT).count();
        assertEquals(1, announcements);
        assertEquals(activity.getString(R.string.zm_accessibility_checked_42381),
                heard.get(heard.size() - 1).getText().get(0).toString());

        // Disabled and unchecked, the description is the disabled template wrapped around the
        // not-checked text.
        view.setEnabled(false);
        view.setChecked(false);
        assertEquals(activity.getString(R.string.zm_accessbility_checked_text_disabled_625796,
                activity.getString(R.string.zm_accessibility_not_checked_switch_49169)), view.getContentDescription());
    }

    @Test
    public void fixedPagerKeepsItsRatioAndDotsFollowThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZMFixedViewPager pager = new ZMFixedViewPager(activity);
        // The width is exactly 300 and the height is free. A measured height of 200 means the
        // default width-to-height ratio is 1.5 (300 / 1.5).
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, pager.getMeasuredHeight());
        // With ratio 2 and only the height fixed at 90, the width comes out 90 × 2 = 180.
        pager.setRatio(2);
        pager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        assertEquals(180, pager.getMeasuredWidth());

        pager.setAdapter(pages(3));
        ZMViewPagerIndicator dots = new ZMViewPagerIndicator(activity);
        // One RadioButton per page, so three children, with the first checked because the pager
        // starts on page 0.
        dots.setupWithViewPager(pager);
        assertEquals(3, dots.getChildCount());
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
        // Dot descriptions count from one: child 1 reads as page 2 of 3.
        assertEquals(activity.getString(R.string.zm_accessibility_pages_selected_668770, 2, 3),
                dots.getChildAt(1).getContentDescription());
        // Moving the pager checks the matching dot.
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
        ((RadioButton) dots.getChildAt(1)).setChecked(true);
        // The other direction: checking dot 1 moves the pager to page index 1.
        assertEquals(1, pager.getCurrentItem());

        // one page needs no dots
        ViewPager single = new ViewPager(activity);
        // With a single page the indicator hides itself and adds no dots.
        single.setAdapter(pages(1));
        ZMViewPagerIndicator none = new ZMViewPagerIndicator(activity);
        none.setupWithViewPager(single);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(0, none.getChildCount());
    }
}
