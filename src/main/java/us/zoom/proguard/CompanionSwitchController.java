package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

/** A meeting on another of the user's devices that this device can join as a companion, take over, or take back. */
public interface CompanionSwitchController {
    void doConnectAsCompanionMode(FragmentManager fragmentManager);

    void doSwitch(FragmentManager fragmentManager);

    void doSwitchToMyDevice(FragmentManager fragmentManager);
}
