package us.zoom.proguard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Phone numbers of the phone screens: formatted for display, checked for being a number one can call or text, and
 * handed to the phone's contacts app.
 */
public class PhoneNumberUtils {

    /** The number formatted for display; a number that can't be formatted is given as it is. */
    public static String formatPhoneNumber(@Nullable String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        return PhoneNumberFormatter.format(number, true);
    }

    /** Whether the text is a dialable phone number (digits, with separators and a leading +), not an extension. */
    public static boolean isValidPhoneNumber(@Nullable String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String digits = android.telephony.PhoneNumberUtils.stripSeparators(number);
        return digits != null && digits.replace("+", "").length() > 6
                && android.telephony.PhoneNumberUtils.isGlobalPhoneNumber(digits);
    }

    /**
     * Opens the phone's contacts app with the number: a new contact, or ({@code toExisting}) the contact picker to
     * add it to one.
     */
    public static void openPhone(@Nullable Context context, @Nullable String number, boolean toExisting) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent;
        if (toExisting) {
            intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        } else {
            intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        }
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error("PhoneNumberUtils", e, "openPhone: no contacts app");
        }
    }
}
