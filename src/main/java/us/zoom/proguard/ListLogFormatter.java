package us.zoom.proguard;

import java.util.Collection;

public final class ListLogFormatter {

    private ListLogFormatter() {
    }

    /** The builder's text followed by the number of items in the list. */
    public static String format(Collection<?> items, StringBuilder sb) {
        return ListJoiner.join(items, sb);
    }
}
