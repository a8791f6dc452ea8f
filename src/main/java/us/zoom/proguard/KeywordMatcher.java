/*
 * Keywords are trimmed, lower-cased with the root locale, and blank ones are dropped once at
 * construction; matches lower-cases the text the same way and looks for any keyword as a
 * substring.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The user's chat keywords: a message that has one of them (any case) is to be pointed out.
 */
public class KeywordMatcher {
    private final List<String> keywords = new ArrayList<>();

    public KeywordMatcher(@NonNull Collection<String> keywords) {
        for (String keyword : keywords) {
            if (!keyword.trim().isEmpty()) {
                this.keywords.add(keyword.trim().toLowerCase(Locale.ROOT));
            }
        }
    }

    public boolean isEmpty() {
        return keywords.isEmpty();
    }

    public boolean matches(@Nullable CharSequence text) {
        if (text == null) {
            return false;
        }
        String lower = text.toString().toLowerCase(Locale.ROOT);
        for (String keyword : keywords) {
            // This is a plain substring test, so the keyword "art" also matches "Started".
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
