package us.zoom.proguard;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The call-a-room-system form: the room's H.323 or SIP address. A dialog on a tablet, the screen of
 * CallRoomActivity on a phone. The toolbar offers it only where the core allows video calls with room systems.
 */
public class CallRoomFragment extends ZMDialogFragment {

    private static final String TAG = "CallRoomFragment";
    public static final String ARG_ROOM_ADDRESS = "roomAddress";

    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String roomAddress,
                            @Nullable String screenName) {
        if (fragmentManager == null) {
            return;
        }
        CallRoomFragment fragment = new CallRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ADDRESS, roomAddress);
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout form = FormViews.form(requireContext());
        EditText address = FormViews.field(form, R.string.zm_hint_room_address, InputType.TYPE_CLASS_TEXT);
        if (getArguments() != null) {
            address.setText(getArguments().getString(ARG_ROOM_ADDRESS));
        }
        return form;
    }
}
