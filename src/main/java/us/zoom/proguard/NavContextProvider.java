package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the navigation context of the chat product that runs in this process; the product sets it when it starts.
 */
public final class NavContextProvider {

    @Nullable
    private static volatile NavContext navContext;

    private NavContextProvider() {
    }

    public static void setNavContext(@Nullable NavContext context) {
        navContext = context;
    }

    @NonNull
    public static NavContext getNavContext() {
        NavContext context = navContext;
        if (context == null) {
            throw new IllegalStateException("no chat product has set its NavContext");
        }
        return context;
    }
}
