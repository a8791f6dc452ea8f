package us.zoom.proguard;

import java.util.Locale;

public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** The language tag of the current locale, e.g. "en-US". */
    public static String getCurrentLanguage() {
        return LocaleProvider.getLocale().toLanguageTag();
    }

    /** The language code of the current locale, e.g. "en". */
    public static String getLanguage() {
        Locale locale = LocaleProvider.getLocale();
        return locale.getLanguage();
    }
}
