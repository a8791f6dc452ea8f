package us.zoom.proguard;

import android.content.Context;
import android.text.InputFilter;

/** Keeps a text field within a number of characters, cutting what is typed or pasted beyond it. */
public class MaxLengthFilter extends InputFilter.LengthFilter {
    public MaxLengthFilter(Context context, int max) {
        super(max);
    }
}
