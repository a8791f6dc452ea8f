/*
 * A CheckedTextView that keeps its accessibility content description in step with its checked
 * state. It also announces real state changes to screen-reader users.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import us.zoom.proguard.AccessibilityHelper;
import us.zoom.videomeetings.R;

public class ZMAxCheckedTextView extends CheckedTextView {

    public ZMAxCheckedTextView(Context context) {
        super(context);
    }

    public ZMAxCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMAxCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The content description is rebuilt on every call. When the view is disabled it is wrapped in
     * the disabled-text format. The spoken announcement fires only when the state actually
     * changes, accessibility is on and announcements are not disabled.
     */
    @Override
    public void setChecked(boolean checked) {
        Context context = getContext();
        if (context != null) {
            String contentDescription = context.getString(checked ? R.string.zm_accessibility_checked_switch_49169 : R.string.zm_accessibility_not_checked_switch_49169);
            if (!isEnabled()) {
                contentDescription = context.getString(R.string.zm_accessbility_checked_text_disabled_625796, contentDescription);
            }
            setContentDescription(contentDescription);
        }

        // This comparison runs before super.setChecked, so isChecked still reports the old state.
        // Moving the super call above it would make the states always match and silence every
        // announcement.
        if (isChecked() != checked) {
            if (AccessibilityHelper.isAccessibilityEnabled(getContext())
                    && !AccessibilityHelper.isAnnouncementDisabled(getContext())) {
                AccessibilityHelper.announceForAccessibility(this, checked
                                ? R.string.zm_accessibility_checked_42381
                                : R.string.zm_accessibility_not_checked_42381);
            }
        }
        super.setChecked(checked);
    }
}
