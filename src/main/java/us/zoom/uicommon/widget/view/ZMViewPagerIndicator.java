/*
 * A RadioGroup that shows one dot per ViewPager page and keeps the dots and the pager in sync both
 * ways. setupWithViewPager builds dots from the adapter's page count, checks the current page's
 * dot, then listens to the pager for page selection and to itself for dot checks. Pages and dots
 * are matched by child index, so both listeners assume the group's children are exactly these dot
 * buttons, in page order.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import us.zoom.proguard.DensityUtil;
import us.zoom.videomeetings.R;

public class ZMViewPagerIndicator extends RadioGroup {

    public ZMViewPagerIndicator(Context context) {
        super(context);
    }

    public ZMViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * generateViewId gives each dot a unique id. RadioGroup needs it to track the checked button,
     * and onCheckedChanged matches it back to an index. The left padding is 6 dp converted to
     * pixels.
     */
    private RadioButton createDotButton(Context context) {
        RadioButton button = new RadioButton(context);
        button.setId(View.generateViewId());
        button.setButtonDrawable(R.drawable.zm_viewpager_indicator_dot);
        button.setPadding(DensityUtil.dpToPx(6f), 0, 0, 0);
        return button;
    }

    /**
     * Each call appends a new set of dots and adds new listeners without clearing earlier ones.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        if (getContext() == null) {
            return;
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            // With fewer than two pages, or with no adapter, the indicator is hidden instead of
            // showing a lone dot.
            if (count >= 2) {
                int currentItem = viewPager.getCurrentItem();
                for (int i = 0; i < count; i++) {
                    RadioButton button = createDotButton(getContext());
                    // The arguments are the 1-based page number and the total, so index 2 of 5
                    // pages passes 3 and 5.
                    button.setContentDescription(getContext().getString(R.string.zm_accessibility_pages_selected_668770, i + 1, count));
                    if (currentItem == i) {
                        // The group's checked-change listener is attached only after all dots are
                        // added. So checking the current dot here does not drive the pager.
                        button.setChecked(true);
                    }
                    addView(button);
                }
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions outside the range of created dots are ignored.
                        if (position >= 0 && position < getChildCount()) {
                            ((RadioButton) getChildAt(position)).setChecked(true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Checking a dot scrolls the pager to that index. When the check came from the
                // pager's own page selection, the pager already shows that item.
                setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for (int i = 0; i < group.getChildCount(); i++) {
                            if (((RadioButton) group.getChildAt(i)).getId() == checkedId) {
                                viewPager.setCurrentItem(i, true);
                                return;
                            }
                        }
                    }
                });
            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
