/*
 * Null-tolerant string helpers for chat and meeting code. Many methods are aliases forwarding to
 * isSameString, isBlank or safeString. It also covers JID comparison on the part before '/',
 * building message ids, lenient integer parsing, mapping code points to char indexes, formatting
 * resources, and spacing meeting numbers through formatMeetingNumber and group.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.UUID;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * trim drops every char up to U+0020, so tabs and newlines count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmptyOrBlank(String str) {
        return isBlank(str);
    }

    public static boolean isEmptyOrSpace(String str) {
        return isBlank(str);
    }

    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    public static String safe(String str) {
        return safeString(str);
    }

    public static String nullToEmpty(String str) {
        return safeString(str);
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    public static String safeTrim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Null equals only null; otherwise this is case-sensitive equals.
     */
    public static boolean isSameString(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equals(s2);
    }

    public static boolean isEqual(String s1, String s2) {
        return isSameString(s1, s2);
    }

    public static boolean isSame(String s1, String s2) {
        return isSameString(s1, s2);
    }

    public static boolean equals(String s1, String s2) {
        return isSameString(s1, s2);
    }

    /**
     * Unlike isSameString, two nulls give false here.
     */
    public static boolean equalsNonNull(String s1, String s2) {
        return s1 != null && s2 != null && s1.equals(s2);
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equalsIgnoreCase(s2);
    }

    /** Same text once the surrounding white space is left out. */
    public static boolean isSameContent(String s1, String s2) {
        // trim keeps null as null, so null matches only null, while "" matches "  ".
        return isSameString(trim(s1), trim(s2));
    }

    /** Session ids are JIDs: compared without regard to case. */
    public static boolean isSameSession(String sessionId1, String sessionId2) {
        return equalsIgnoreCase(sessionId1, sessionId2);
    }

    /** Two JIDs match when their bare parts (without the "/resource") are the same. */
    public static boolean isMatching(String jid1, String jid2) {
        // An empty or null side gives false, even when both are null. Example: "a@x/phone" and
        // "A@x/desktop" match, because "a@x" equals "A@x" ignoring case.
        if (isEmptyOrNull(jid1) || isEmptyOrNull(jid2)) {
            return false;
        }
        return bareJid(jid1).equalsIgnoreCase(bareJid(jid2));
    }

    private static String bareJid(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    public static boolean isValidSearchKey(String key) {
        return key != null && key.trim().length() > 0;
    }

    /**
     * The match ignores case. A null list or null str gives false, and null items never match.
     */
    public static boolean containsString(Collection<String> list, String str) {
        if (list == null || str == null) {
            return false;
        }
        for (String item : list) {
            if (str.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    public static String buildMessageId(String myJid, String sessionId) {
        // A null jid or session becomes empty, giving "_s1_" plus a random UUID; the UUID makes
        // each call's id distinct.
        return safeString(myJid) + "_" + safeString(sessionId) + "_" + UUID.randomUUID();
    }

    public static int toInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        // Surrounding space is trimmed first, so " 42 " gives 42. Both "4x" and out-of-int-range
        // text like "3000000000" fall back to defaultValue.
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Char index in text of the code point at index codePointIndex (clamped to the text). */
    public static int getCodePointIndex(String text, int codePointIndex) {
        if (text == null || codePointIndex <= 0) {
            return 0;
        }
        // Example: in "a😀b" the emoji takes two chars, so code point 2 maps to char index 3, and
        // code point 3 or more maps to length 4.
        int count = text.codePointCount(0, text.length());
        if (codePointIndex >= count) {
            return text.length();
        }
        return text.offsetByCodePoints(0, codePointIndex);
    }

    /**
     * A null context gives "". With no args the resource is returned as is; otherwise the args
     * fill its format placeholders.
     */
    public static String getFormattedString(Context context, int resId, CharSequence[] args) {
        if (context == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return context.getString(resId);
        }
        return context.getString(resId, (Object[]) args);
    }

    /**
     * Null items give "", and a null separator joins the items with nothing between them.
     */
    public static String a(Collection<String> items, String separator) {
        if (items == null) {
            return "";
        }
        return TextUtils.join(separator == null ? "" : separator, items);
    }

    public static String formatMeetingNumber(long meetingNumber) {
        return formatMeetingNumber(String.valueOf(meetingNumber));
    }

    /** 9 to 10 digits: 3-3-(3|4); 11 digits: 3-4-4; longer: 4-4-rest. */
    private static String formatMeetingNumber(String number) {
        int len = number.length();
        if (len < 9) {
            return number;
        }
        int[] groups;
        if (len <= 10) {
            groups = new int[]{3, 3};
        } else if (len == 11) {
            groups = new int[]{3, 4};
        } else {
            groups = new int[]{4, 4};
        }
        return group(number, groups);
    }

    /** formatType 0 groups the digits as {@link #formatMeetingNumber(long)}; another type leaves them as they are. */
    public static String formatMeetingNumberWithType(long meetingNumber, int formatType) {
        String number = String.valueOf(meetingNumber);
        if (formatType != 0) {
            return number;
        }
        return formatMeetingNumber(number);
    }

    /**
     * Each group is cut only while some digits remain after it, and the rest follows. Example:
     * "123456789" with {3,3} gives "123 456 789", and "123456789012" with {4,4} gives "1234 5678
     * 9012".
     */
    private static String group(String number, int[] groups) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int size : groups) {
            if (pos + size >= number.length()) {
                break;
            }
            sb.append(number, pos, pos + size).append(' ');
            pos += size;
        }
        sb.append(number.substring(pos));
        return sb.toString().trim();
    }
}
