package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

// A message from the zApp core's sidecar callbacks to the sidecar page: what to do (the action) and its data.
public class ZappMessage<T> {
    private String action;
    private final List<T> items = new ArrayList<>();

    public void setAction(String action) {
        this.action = action;
    }

    public void add(T item) {
        items.add(item);
    }
}
