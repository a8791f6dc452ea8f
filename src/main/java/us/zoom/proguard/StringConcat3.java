package us.zoom.proguard;

/** Joins three strings (a null one counts as empty). */
public final class StringConcat3 {

    private StringConcat3() {
    }

    public static String concat(String first, String second, String third) {
        return StringUtil.safeString(first) + StringUtil.safeString(second) + StringUtil.safeString(third);
    }
}
