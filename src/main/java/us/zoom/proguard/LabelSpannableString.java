package us.zoom.proguard;

import android.text.SpannableString;
import android.text.Spanned;

/**
 * A label text carrying its {@link LabelSpan} over its whole length.
 */
public class LabelSpannableString extends SpannableString {

    public LabelSpannableString(CharSequence label, LabelSpan span) {
        super(label);
        if (span != null && label.length() > 0) {
            setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
