package us.zoom.proguard;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The texts a message row shows while its translation is asked for, when it timed out, and when the language is not
 * supported.
 */
public final class TranslationTextHelper {

    private TranslationTextHelper() {
    }

    /** "Translating (language)…" in the colour of a pending translation. */
    @NonNull
    public static CharSequence buildTranslatingText(@NonNull String text, int color, @Nullable CharSequence language) {
        return colored(language == null ? text : text + " " + language, color);
    }

    /** The message's text, then that its translation timed out and a "try again" in the action colour. */
    @NonNull
    public static CharSequence buildTimedOutText(@Nullable String sourceLanguage, @Nullable String targetLanguage,
                                                 @Nullable CharSequence text, @NonNull String timedOut,
                                                 @NonNull String tryAgain, int errorColor, int actionColor,
                                                 @Nullable String sessionId, @Nullable String messageId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.append('\n').append(colored(timedOut, errorColor)).append(' ').append(colored(tryAgain, actionColor));
        return builder;
    }

    /** That the message's language can't be translated. */
    @NonNull
    public static CharSequence buildNotSupportedText(@Nullable CharSequence sourceLanguage, @NonNull String text,
                                                     int errorColor) {
        return colored(sourceLanguage == null ? text : sourceLanguage + ": " + text, errorColor);
    }

    @NonNull
    private static CharSequence colored(@NonNull CharSequence text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
