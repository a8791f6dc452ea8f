/*
 * Shows a form for calling a room system and hands the address to the core. show() stores the
 * address in the arguments. onCreateView builds the form in code through FormViews and fills the
 * field from those arguments. A tap runs callRoom, which checks the text, asks the core to start
 * the call, and shows an error in the form or closes the fragment.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The call-a-room-system form: the room's H.323 or SIP address. A dialog on a tablet, the screen of
 * CallRoomActivity on a phone. The toolbar offers it only where the core allows video calls with room systems.
 * Call has the core call the room; an empty address is refused.
 */
public class CallRoomFragment extends ZMDialogFragment {

    private static final String TAG = "CallRoomFragment";
    public static final String ARG_ROOM_ADDRESS = "roomAddress";

    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String roomAddress,
                            @Nullable String screenName) {
        // With a null manager the call does nothing: no dialog and no error.
        if (fragmentManager == null) {
            return;
        }
        CallRoomFragment fragment = new CallRoomFragment();
        Bundle args = new Bundle();
        // The address may be null, in which case setText later leaves the field empty.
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
        // When a fragment has no arguments, its field starts empty.
        if (getArguments() != null) {
            address.setText(getArguments().getString(ARG_ROOM_ADDRESS));
        }
        TextView error = FormViews.error(form);
        // The text is read when the button is tapped, so edits made after the form opened are
        // used.
        FormViews.button(form, R.string.zm_btn_call_room).setOnClickListener(v -> callRoom(address, error));
        return form;
    }

    private void callRoom(EditText address, TextView error) {
        // Trimming makes an address of only spaces count as empty: "  " becomes "" and is refused.
        String room = address.getText().toString().trim();
        if (room.isEmpty()) {
            FormViews.showError(error, R.string.zm_msg_room_address_empty);
            return;
        }
        // When the core returns false, the form stays open with the failure text, so the user can
        // edit the address and try again.
        if (!ZmPTApp.getInstance().getConfApp().startVideoCallWithRoomSystem(room)) {
            FormViews.showError(error, R.string.zm_msg_call_room_failed);
            return;
        }
        // The fragment closes with RESULT_OK only after the core has accepted the call.
        finishFragment(android.app.Activity.RESULT_OK);
    }
}
