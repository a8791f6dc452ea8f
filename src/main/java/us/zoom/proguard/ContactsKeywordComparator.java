package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.Locale;

import us.zoom.zmsg.view.mm.MMBuddyItem;

/**
 * Orders search results for a keyword: contacts whose name starts with it, then those with a word of the name
 * starting with it, then the others; by name inside each group.
 */
public class ContactsKeywordComparator implements Comparator<MMBuddyItem> {

    @NonNull
    private final String keyword;
    private final ContactsNameComparator byName;

    public ContactsKeywordComparator(@NonNull String keyword) {
        Locale locale = LocaleProvider.getLocale();
        this.keyword = keyword.toLowerCase(locale);
        this.byName = new ContactsNameComparator(locale);
    }

    private int rank(MMBuddyItem item) {
        String name = StringUtil.safeString(item.getScreenName()).toLowerCase(LocaleProvider.getLocale());
        if (name.startsWith(keyword)) {
            return 0;
        }
        return name.contains(" " + keyword) ? 1 : 2;
    }

    @Override
    public int compare(MMBuddyItem a, MMBuddyItem b) {
        int r = Integer.compare(rank(a), rank(b));
        return r != 0 ? r : byName.compare(a, b);
    }
}
