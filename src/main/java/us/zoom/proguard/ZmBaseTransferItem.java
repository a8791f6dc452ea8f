package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

/** A row of the toolbar's list of the meetings on the user's other devices. */
public abstract class ZmBaseTransferItem implements CompanionSwitchController {

    private static final String TAG = "ZmBaseTransferItem";

    /** A device this app cannot take a meeting over from: nothing to do. */
    @Override
    public void doSwitch(FragmentManager fragmentManager) {
        Logger2.info(TAG, "doSwitch, the device gives no meeting over");
    }
}
