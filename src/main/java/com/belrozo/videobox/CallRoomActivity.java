/*
 * Opens the call-a-room form as a phone screen: showJoinByNumber puts the room address, which may
 * be null, in the starting intent, and onCreate gives all the intent's extras to a new
 * CallRoomFragment as its arguments.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import us.zoom.proguard.CallRoomFragment;
import us.zoom.uicommon.activity.ZMActivity;

/** The call-a-room-system screen on a phone: the {@link CallRoomFragment} form. */
public class CallRoomActivity extends ZMActivity {

    public static void showJoinByNumber(Context context, @Nullable String roomAddress) {
        Intent intent = new Intent(context, CallRoomActivity.class);
        intent.putExtra(CallRoomFragment.ARG_ROOM_ADDRESS, roomAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start, since after re-creation the fragment manager restores the form it
        // already had.
        if (savedInstanceState == null) {
            CallRoomFragment fragment = new CallRoomFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
