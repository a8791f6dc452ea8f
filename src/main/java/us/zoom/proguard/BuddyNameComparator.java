package us.zoom.proguard;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Orders buddies by their sort keys (their names when they have none), as the locale sorts text. */
public class BuddyNameComparator implements Comparator<BuddyListItem> {

    private final Collator collator;

    public BuddyNameComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(BuddyListItem a, BuddyListItem b) {
        return collator.compare(key(a), key(b));
    }

    private static String key(BuddyListItem item) {
        String key = item.sortKey != null ? item.sortKey : item.screenName;
        return key == null ? "" : key;
    }
}
