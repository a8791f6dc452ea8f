package us.zoom.proguard;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The web links in the text of a message: tapping one tells the screen on top (SuspiciousLinkEvent), which opens it
 * after the checks that links from the sender need.
 */
public final class MessageLinks {

    private MessageLinks() {
    }

    /** Shows the message's text in the view, its links tappable. */
    public static void show(@NonNull TextView view, @Nullable CharSequence text, @Nullable String senderJid) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    EventBusHelper.getInstance().post(new SuspiciousLinkEvent(span.getURL(), senderJid));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
