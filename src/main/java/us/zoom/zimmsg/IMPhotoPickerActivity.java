package us.zoom.zimmsg;

import android.os.Bundle;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zimmsg.fragment.IMPhotoPickerFragment;

/** The team chat's photo picker screen: shows {@link IMPhotoPickerFragment} with the PhotoPicker settings it was opened with. */
public class IMPhotoPickerActivity extends ZMActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the picker itself, and adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IMPhotoPickerFragment()).commit();
        }
    }
}
