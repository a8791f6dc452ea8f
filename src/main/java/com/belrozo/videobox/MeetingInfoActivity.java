/*
 * Shows a scheduled meeting's details as one padded text view. show turns the item into its
 * meeting-info proto bytes in the intent and starts the screen for a result. onCreate parses those
 * bytes back into an item and fills the text with the invitation e-mail content built from it.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.InvitationContentBuilder;
import us.zoom.uicommon.activity.ZMActivity;

/** The details of a meeting on a phone: its topic, time, link and meeting ID. */
public class MeetingInfoActivity extends ZMActivity {

    private static final String EXTRA_MEETING = "meeting";
    private static final String EXTRA_FROM_PUSH = "fromPush";

    /** @param fromPush whether a push (a reminder) opened the details */
    public static void show(Activity activity, ScheduledMeetingItem item, boolean fromPush, int requestCode) {
        Intent intent = new Intent(activity, MeetingInfoActivity.class);
        intent.putExtra(EXTRA_MEETING, item.toMeetingInfo().toByteArray());
        intent.putExtra(EXTRA_FROM_PUSH, fromPush);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView details = new TextView(this);
        // 16 dp in pixels, cut to a whole number by the cast; at a density of 2.0 this gives 32
        // px, at 1.5 it gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        details.setPadding(padding, padding, padding, padding);
        try {
            ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(
                    MeetingInfoProtos.MeetingInfoProto.parseFrom(getIntent().getByteArrayExtra(EXTRA_MEETING)));
            details.setText(InvitationContentBuilder.buildEmailContent(this, item, true));
        } catch (InvalidProtocolBufferException | NullPointerException e) {
            finish();
            return;
        }
        setContentView(details);
    }
}
