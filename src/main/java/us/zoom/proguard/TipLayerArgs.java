package us.zoom.proguard;

import android.os.Bundle;

/**
 * The arguments of a tip layer (a small bubble shown next to an anchor view): its tag, how long it stays,
 * the view it points at and the message it shows. They travel to the tip fragment in its arguments bundle.
 */
public class TipLayerArgs {
    private static final String ARG_TIP_LAYER_ID = "ARG_TIP_LAYER_ID";
    private static final String ARG_DURATION = "ARG_DURATION";
    private static final String ARG_SHOW_ARROW = "ARG_SHOW_ARROW";
    private static final String ARG_ARROW_DIRECTION = "ARG_ARROW_DIRECTION";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    private final String tag;
    private final long duration;
    private final int anchorId;
    private final boolean showArrow;
    private final int arrowDirection;
    private final String message;

    private TipLayerArgs(String tag, long duration, int anchorId, boolean showArrow, int arrowDirection,
                         String message) {
        this.tag = tag;
        this.duration = duration;
        this.anchorId = anchorId;
        this.showArrow = showArrow;
        this.arrowDirection = arrowDirection;
        this.message = message;
    }

    /**
     * Reads the arguments that {@link #toBundle()} wrote; the tag is the one the tip fragment was shown under.
     */
    public static TipLayerArgs fromBundle(Bundle bundle, String tag) {
        return new TipLayerArgs(tag,
                bundle.getLong(ARG_DURATION, 0L),
                bundle.getInt(ARG_TIP_LAYER_ID, 0),
                bundle.getBoolean(ARG_SHOW_ARROW, true),
                bundle.getInt(ARG_ARROW_DIRECTION, 0),
                bundle.getString(ARG_MESSAGE));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_DURATION, duration);
        bundle.putInt(ARG_TIP_LAYER_ID, anchorId);
        bundle.putBoolean(ARG_SHOW_ARROW, showArrow);
        bundle.putInt(ARG_ARROW_DIRECTION, arrowDirection);
        bundle.putString(ARG_MESSAGE, message);
        return bundle;
    }

    public String getTag() {
        return tag;
    }

    /** How long the tip stays, in milliseconds; 0 keeps it until it is dismissed. */
    public long getDuration() {
        return duration;
    }

    /** The id of the view the tip points at; 0 if none. */
    public int getAnchorId() {
        return anchorId;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public int getArrowDirection() {
        return arrowDirection;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "TipLayerArgs{tag='" + tag + "', duration=" + duration + ", anchorId=" + anchorId
                + ", showArrow=" + showArrow + ", arrowDirection=" + arrowDirection + ", message='" + message + "'}";
    }

    public static class Builder {
        private final String tag;
        private final long duration;
        private int anchorId;
        private boolean showArrow = true;
        private int arrowDirection;
        private String message;

        public Builder(String tag, long duration) {
            this.tag = tag;
            this.duration = duration;
        }

        public Builder setAnchorId(int anchorId) {
            this.anchorId = anchorId;
            return this;
        }

        public Builder setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder setArrowDirection(int arrowDirection) {
            this.arrowDirection = arrowDirection;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public TipLayerArgs builder() {
            return new TipLayerArgs(tag, duration, anchorId, showArrow, arrowDirection, message);
        }
    }
}
