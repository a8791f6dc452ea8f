package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

/**
 * The meeting's whiteboard canvas: whether it is open and the user is in it, and the address to load again after
 * its page failed (with who loads it).
 */
public final class WebWbCanvasState {

    private static boolean canvasOpened;
    private static boolean inCanvas;
    @Nullable
    private static String retryUrl;
    @Nullable
    private static Consumer<String> retryLoader;

    private WebWbCanvasState() {
    }

    public static void setCanvasOpened(boolean opened) {
        canvasOpened = opened;
        inCanvas = opened;
        if (!opened) {
            retryUrl = null;
            retryLoader = null;
        }
    }

    public static boolean isInCanvas() {
        return inCanvas;
    }

    public static void setInCanvas(boolean in) {
        inCanvas = in;
    }

    /** The page of {@code url} failed; {@code loader} loads it again. */
    public static void setRetry(@Nullable String url, @Nullable Consumer<String> loader) {
        retryUrl = url;
        retryLoader = loader;
    }

    @Nullable
    public static String getRetryUrl() {
        return retryUrl;
    }

    public static void retryLoad(@Nullable String url) {
        Consumer<String> loader = retryLoader;
        if (url == null || loader == null) {
            return;
        }
        retryUrl = null;
        loader.accept(url);
    }
}
