/*
 * Supplies the IM messenger's own views and services to the shared photo picker. It binds the
 * original-size checkbox, total-size text and size label from this module's layout. It also
 * returns the IM chat option, the IM navigation context and the messenger instance held by
 * ZmMessengerHolder.
 */
package us.zoom.zimmsg.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.IMChatOption;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.photopicker.PhotoPickerFragment;

public class IMPhotoPickerFragment extends PhotoPickerFragment {

    @Override
    protected void initActualSizeViews(View view) {
        // The base picker reads these three fields, so each id must exist in the layout passed in
        // or the field ends up null.
        mEnableOriginalSizeCB = (CheckBox) view.findViewById(R.id.enable_selected_images_original_size_cb);
        mTotalSizeTV = (TextView) view.findViewById(R.id.total_size_text);
        mActualSizeLabelTV = (TextView) view.findViewById(R.id.actual_size_label);
    }

    @Override
    public ChatOption getChatOption() {
        return IMChatOption.getInstance();
    }

    @Override
    public NavContext getNavContext() {
        return IMNavContext.getInstance();
    }

    @Override
    public MessengerInstance getMessengerInst() {
        return ZmMessengerHolder.getMessengerInstance();
    }

}
