/*
 * Both checks pass straight to StringUtil: null equals only null, and null or length zero counts
 * as empty.
 */
package us.zoom.proguard;

/**
 * String checks (see {@link StringUtil}).
 */
public class StringHelper {

    public static boolean isSameString(String s1, String s2) {
        return StringUtil.isSameString(s1, s2);
    }

    public static boolean isEmpty(CharSequence str) {
        return StringUtil.isEmpty(str);
    }
}
