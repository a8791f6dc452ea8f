/*
 * Reads the app's current locale from the resource configuration of the application context.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

import us.zoom.libtools.ZmBaseApplication;

public final class LocaleProvider {

    private LocaleProvider() {
    }

    /** The first locale of the app's configuration, else the default one. */
    public static Locale getLocale() {
        Context context = ZmBaseApplication.getAppContext();
        // Before the application context exists, or when the locale list is empty, the JVM's
        // default locale is used.
        if (context != null) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
        }
        return Locale.getDefault();
    }
}
