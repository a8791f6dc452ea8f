package us.zoom.bridge.core;

import androidx.annotation.NonNull;

/**
 * The record of one navigation: the route of the page it opened.
 */
public class Fiche {
    @NonNull
    private final String route;

    public Fiche(@NonNull String route) {
        this.route = route;
    }

    @NonNull
    public String getRoute() {
        return route;
    }
}
