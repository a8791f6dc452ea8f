package us.zoom.proguard;

import us.zoom.zimmsg.contacts.SentRequestsFragment;

/** The "received" tab of the external requests screen: the pending invitations of me to others' channels. */
public class ReceivedRequestsFragment extends SentRequestsFragment {

    @Override
    protected boolean isReceived() {
        return true;
    }
}
