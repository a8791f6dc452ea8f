package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

// A message from the zApp core to a phone app's page (ZappPhoneAppNativeCallImpl): its first item is its content.
public class ZappPhoneMessage<T> extends ZappEvent<T> {
    private final List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
        if (content == null) {
            content = item;
        }
    }
}
