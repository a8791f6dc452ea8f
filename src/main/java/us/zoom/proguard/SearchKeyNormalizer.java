package us.zoom.proguard;

import androidx.annotation.Nullable;

/** A search keyword as the searches compare it: trimmed, lower case, inner spaces made one; null when empty. */
public final class SearchKeyNormalizer {

    private SearchKeyNormalizer() {
    }

    @Nullable
    public static String normalize(@Nullable String keyword) {
        if (keyword == null) {
            return null;
        }
        String key = keyword.trim().replaceAll("\\s+", " ").toLowerCase(LocaleProvider.getLocale());
        return key.isEmpty() ? null : key;
    }
}
