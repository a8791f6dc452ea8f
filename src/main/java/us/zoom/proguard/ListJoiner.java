package us.zoom.proguard;

import java.util.Collection;

public final class ListJoiner {

    private ListJoiner() {
    }

    /** The builder's text followed by the number of items in the list. */
    public static String join(Collection<?> items, StringBuilder sb) {
        return sb.append(items == null ? 0 : items.size()).toString();
    }

    /** The builder's text followed by the items of the list. */
    public static String appendList(Collection<?> items, StringBuilder sb) {
        return sb.append(items).toString();
    }
}
