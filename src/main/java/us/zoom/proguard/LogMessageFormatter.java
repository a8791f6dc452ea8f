package us.zoom.proguard;

public final class LogMessageFormatter {

    private LogMessageFormatter() {
    }

    /** The parts one after the other, in a builder that the caller may go on appending to. */
    public static StringBuilder build(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb;
    }

    public static StringBuilder format(Object... parts) {
        return build(parts);
    }

    public static StringBuilder concat(Object... parts) {
        return build(parts);
    }
}
