package us.zoom.uicommon.fragment;

import android.content.Intent;

import us.zoom.uicommon.activity.ZMActivity;

/** Lets the user send an invitation with the app of their choice (messages, mail, ...). */
public final class InviteShareHelper {

    private InviteShareHelper() {
    }

    public static void showInviteOptions(String title, String message, ZMActivity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
