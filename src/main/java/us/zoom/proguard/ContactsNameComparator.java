/*
 * Orders contacts by screen name using the locale's collator at primary strength. Equal names fall
 * back to email, and a missing name or email compares as empty text.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.zmsg.view.mm.MMBuddyItem;

/** Orders contacts by screen name as the locale sorts text (then by email). */
public class ContactsNameComparator implements Comparator<MMBuddyItem> {

    private final Collator collator;

    public ContactsNameComparator(@NonNull Locale locale) {
        collator = Collator.getInstance(locale);
        // Primary strength ignores case and accents, so "Émile" and "emile" tie on name and are
        // then ordered by email.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(MMBuddyItem a, MMBuddyItem b) {
        int byName = collator.compare(StringUtil.safeString(a.getScreenName()), StringUtil.safeString(b.getScreenName()));
        return byName != 0 ? byName : collator.compare(StringUtil.safeString(a.getEmail()), StringUtil.safeString(b.getEmail()));
    }
}
