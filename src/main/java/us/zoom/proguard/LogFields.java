package us.zoom.proguard;

public final class LogFields {

    private LogFields() {
    }

    /** Appends the fields one after the other to {@code sb} and returns it, so that the caller may go on. */
    public static StringBuilder appendFields(StringBuilder sb, Object... fields) {
        if (sb == null) {
            sb = new StringBuilder();
        }
        if (fields != null) {
            for (Object field : fields) {
                sb.append(field);
            }
        }
        return sb;
    }
}
