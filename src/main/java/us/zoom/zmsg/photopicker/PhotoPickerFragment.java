package us.zoom.zmsg.photopicker;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.uicommon.fragment.ZMFragment;

/**
 * The photo picker screen of a chat. A chat's own picker (team chat, meeting chat) tells which chat it serves
 * and finds the views of its "send the original size" option.
 */
public abstract class PhotoPickerFragment extends ZMFragment {

    /** Send the pictures at their original size. */
    @Nullable
    protected CheckBox mEnableOriginalSizeCB;
    /** The total size of the chosen pictures. */
    @Nullable
    protected TextView mTotalSizeTV;
    @Nullable
    protected TextView mActualSizeLabelTV;

    @NonNull
    public abstract ChatOption getChatOption();

    @NonNull
    public abstract NavContext getNavContext();

    @NonNull
    public abstract MessengerInstance getMessengerInst();

    /** Finds the views of the original-size option in the screen's layout. */
    protected void initActualSizeViews(@NonNull View view) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActualSizeViews(view);
        if (mEnableOriginalSizeCB != null) {
            mEnableOriginalSizeCB.setOnCheckedChangeListener((buttonView, isChecked) -> showActualSize(isChecked));
            showActualSize(mEnableOriginalSizeCB.isChecked());
        }
    }

    private void showActualSize(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (mTotalSizeTV != null) {
            mTotalSizeTV.setVisibility(visibility);
        }
        if (mActualSizeLabelTV != null) {
            mActualSizeLabelTV.setVisibility(visibility);
        }
    }
}
