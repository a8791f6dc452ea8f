package com.belrozo.videobox;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.dialog.ZmZRSelectPersonalLinkToJoinDialog;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The page of the Zoom Room paired with this device: it offers the room's personal links to join, and closes
 * once the user picked one (or cancelled).
 */
public class ZmPairRoomActivity extends ZMActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreation returns here, so a second picker is not opened.
        if (savedInstanceState != null) {
            return;
        }
        List<ConfAppProtos.VanityURLInfo> links = ZmZRMgr.getInstance().getPersonalLinks();
        // With no personal links there is nothing to pick, so the page closes.
        if (links.isEmpty()) {
            finish();
            return;
        }
        ArrayList<ZmZRSelectPersonalLinkToJoinDialog.ZmZRVanityURLInfoItem> items = new ArrayList<>();
        for (ConfAppProtos.VanityURLInfo link : links) {
            // Each link is wrapped with null as its second argument.
            items.add(new ZmZRSelectPersonalLinkToJoinDialog.ZmZRVanityURLInfoItem(link, null));
        }
        ZmZRSelectPersonalLinkToJoinDialog.show(getSupportFragmentManager(), items);
    }
}
