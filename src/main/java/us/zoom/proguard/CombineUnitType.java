package us.zoom.proguard;

/** The kinds of units of the present-mode viewer's template. */
public abstract class CombineUnitType {

    private CombineUnitType() {
    }

    public static final class Share extends CombineUnitType {
        public static final Share INSTANCE = new Share();
    }

    public static final class Extension extends CombineUnitType {
        public static final Extension INSTANCE = new Extension();
    }
}
