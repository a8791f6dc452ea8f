/*
 * Its one static entry point shows a short toast, and does nothing when there is no context or
 * when the text is null or empty.
 */
package us.zoom.proguard;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * A short note shown over a chat screen.
 */
public final class ChatToast {

    private ChatToast() {
    }

    public static void show(@Nullable Context context, @Nullable CharSequence text) {
        if (context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
