/*
 * Gives a view its accessibility state description by delegating to a replaceable strategy. The
 * strategy starts as DEFAULT_STRATEGY and can be swapped with setStrategy, and each
 * getStateDescription call asks whichever strategy is current, passing the stored view.
 */
package us.zoom.proguard;

import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the strategy that gives a checkable prism view its accessibility state description;
 * by default "checked" / "not checked".
 */
public class StateDescriptionHelper {

    /**
     * Picks the Material checkbox's checked or unchecked string from the view's own resources.
     */
    public static final StateDescriptionStrategy DEFAULT_STRATEGY = (view, checked) -> view.getResources().getString(checked
            ? com.google.android.material.R.string.mtrl_checkbox_state_description_checked
            : com.google.android.material.R.string.mtrl_checkbox_state_description_unchecked);

    @NonNull
    private final View view;
    @NonNull
    private StateDescriptionStrategy strategy = DEFAULT_STRATEGY;

    /**
     * Only the view is kept; attrs and both style arguments are not read here.
     */
    public StateDescriptionHelper(@NonNull View view, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.view = view;
    }

    @NonNull
    public StateDescriptionStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(@NonNull StateDescriptionStrategy strategy) {
        this.strategy = strategy;
    }

    @Nullable
    public CharSequence getStateDescription(boolean checked) {
        return strategy.getStateDescription(view, checked);
    }
}
