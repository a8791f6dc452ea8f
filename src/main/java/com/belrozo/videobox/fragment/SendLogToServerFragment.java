package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The form of a log sent to support: the user's e-mail, the support ticket and what happened. Sending hands them back
 * to the page that opened the form, which sends the log with them.
 */
public class SendLogToServerFragment extends ZMFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_send_log_to_server, container, false);
        EditText email = view.findViewById(R.id.edtSendLogEmail);
        EditText ticket = view.findViewById(R.id.edtSendLogTicketId);
        EditText brief = view.findViewById(R.id.edtSendLogBrief);
        view.findViewById(R.id.btnSendLog).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("State_Email", email.getText().toString().trim());
            data.putExtra("State_Ticket_Id", ticket.getText().toString().trim());
            data.putExtra("State_Time", System.currentTimeMillis());
            data.putExtra("State_Brief", brief.getText().toString().trim());
            finishFragment(Activity.RESULT_OK, data);
        });
        return view;
    }
}
