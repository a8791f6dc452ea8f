package us.zoom.proguard;

import android.view.View;
import android.view.ViewStub;

/** Inflates a view stub with a layout and finds the view of {@code id} in the root it was inflated into. */
public class ViewStubInflater {

    public static View inflate(ViewStub stub, int layoutId, View root, int id) {
        stub.setLayoutResource(layoutId);
        stub.inflate();
        return root.findViewById(id);
    }
}
