/*
 * Shows a non-cancelable list dialog of personal links that arrive as serialized menu items.
 * Picking one parses its meeting number and passes it to ZmZRMgr, while Cancel calls ZmZRMgr's
 * cancel action. Callers use show(), which stores the list in the arguments and raises the static
 * isShowing flag. onCreateDialog rebuilds the adapter from those arguments, and onDismiss lowers
 * the flag. In both button paths the front activity is finished only when it is a
 * ZmPairRoomActivity.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ZmPairRoomActivity;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import java.io.Serializable;
import java.util.ArrayList;

import us.zoom.proguard.BaseMenuItem;
import us.zoom.proguard.DialogFactory;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.adapter.ZMMenuAdapter;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Lets the user pick one of the personal links to join from a paired room.
 */
public class ZmZRSelectPersonalLinkToJoinDialog extends BaseDialogFragment {

    /**
     * Menu row for one link: the label is the vanity URL, and the meeting number is kept as a
     * string for joinSelectedLink to parse later.
     */
    public static class ZmZRVanityURLInfoItem extends BaseMenuItem implements Serializable {
        private String meetingNo;

        public ZmZRVanityURLInfoItem(ConfAppProtos.VanityURLInfo vanityURLInfo, Drawable icon) {
            this.meetingNo = vanityURLInfo.getMeetingNO();

            super.setLabel(vanityURLInfo.getVanityURL());
            super.setIcon(icon);
        }

        public String getMeetingNo() {
            return meetingNo;
        }
    }

    private static final String TAG = "ZmZRSelectPersonalLinkToJoinDialog";
    private static final String ARG_VANITY_ITEMS = "ZmZRVanityURLInfoItem";
    private ZMMenuAdapter<ZmZRVanityURLInfoItem> adapter;

    /**
     * Public and static, so it is one flag shared by all instances: show() sets it to true before
     * displaying, and onDismiss sets it back to false.
     */
    public static boolean isShowing = false;

    public ZmZRSelectPersonalLinkToJoinDialog() {
        // Back presses and outside taps do not close the dialog, so the user leaves through a list
        // row or the Cancel button.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            // Without an activity the builder has no context, so an empty dialog is returned
            // instead.
            return this.createEmptyDialog();
        } else {
            String myVanityId = ZmZRMgr.getInstance().getVanityId();
            String title = getString(R.string.zm_lbl_select_personal_link_title_100629, myVanityId);

            adapter = loadVanityItemAdapter();

            return (new DialogFactory.DialogBuilder(activity)).setTitle(title).setListMode(true).setTitleTextSize(13.0F).setTitleTextColor(getResources().getColor(R.color.zm_ui_kit_color_gray_747487)).setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int position) {
                    joinSelectedLink(position);
                }
            }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // cancel
                    ZmZRMgr.getInstance().actionForCancelConfirmOrAbnormalExit();

                    AppCompatActivity ongoingActivity = ZMActivity.getFrontActivity();
                    if (ongoingActivity instanceof ZmPairRoomActivity) {
                        ongoingActivity.finish();
                    }
                }
            }).create();
        }
    }

    private void joinSelectedLink(int position) {
        if (adapter == null) {
            return;
        }

        ZMMenuAdapter<ZmZRVanityURLInfoItem> adapter = this.adapter;
        ZmZRVanityURLInfoItem linkToJoin = adapter.getItem(position);
        if (linkToJoin == null) {
            return;
        }

        // The stored meeting number must be a decimal string within the long range, or parseLong
        // throws NumberFormatException.
        long meetingNo = Long.parseLong(linkToJoin.getMeetingNo());

        ZmZRMgr.getInstance().requestJMAKToNotifyZR(meetingNo, "", "");

        AppCompatActivity ongoingActivity = ZMActivity.getFrontActivity();
        // The dialog is dismissed and the activity finished only when the front activity is the
        // pairing activity. Otherwise the request is still sent, but this method neither dismisses
        // nor finishes anything.
        if (ongoingActivity instanceof ZmPairRoomActivity) {
            dismiss();

            ongoingActivity.finish();
        }
    }

    /**
     * Reads the item list from the arguments and fills the adapter, creating it on first use and
     * clearing it when it is reused. Only the first element's type is checked before the cast.
     * Returns null when there are no arguments, or when the stored value is not a non-empty
     * ArrayList whose first element is a ZmZRVanityURLInfoItem.
     */
    private ZMMenuAdapter<ZmZRVanityURLInfoItem> loadVanityItemAdapter() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Object obj = arguments.getSerializable(ARG_VANITY_ITEMS);
            ArrayList<ZmZRVanityURLInfoItem> linkItems = null;
            if (obj instanceof ArrayList && !((ArrayList<?>) obj).isEmpty()) {
                ArrayList<?> objList = (ArrayList<?>) obj;
                Object firstObj = objList.get(0);
                if (firstObj instanceof ZmZRVanityURLInfoItem) {
                    linkItems = (ArrayList<ZmZRVanityURLInfoItem>) obj;
                }
            }

            if (linkItems == null) {
                return null;
            }

            if (adapter == null) {
                adapter = new ZMMenuAdapter<>(getActivity(), true, 16.0F);
            } else {
                adapter.clear();
            }

            adapter.addAll(linkItems);
            return adapter;
        } else {
            return null;
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        isShowing = false;
        super.onDismiss(dialog);
    }

    public static void show(FragmentManager fragmentManager,
                            ArrayList<ZmZRVanityURLInfoItem> personalLinks
    ) {
        ZmZRSelectPersonalLinkToJoinDialog dialog = new ZmZRSelectPersonalLinkToJoinDialog();
        Bundle args = new Bundle();
        // The flag is raised before showNow, which commits the fragment transaction synchronously.
        isShowing = true;
        args.putSerializable(ARG_VANITY_ITEMS, personalLinks);
        dialog.setArguments(args);

        dialog.showNow(fragmentManager, ZmZRSelectPersonalLinkToJoinDialog.class.getName());
    }
}
