/*
 * Builds the tab's views in code: the requests list, with an empty-text view it switches to. The
 * list is loaded once when the view is created and again on every group action the messenger
 * reports while the view exists. The listener is added in onCreateView and removed in
 * onDestroyView, so reloads never touch a destroyed view.
 */
package us.zoom.zimmsg.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.Collections;

import us.zoom.proguard.MessengerInstance;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The "sent" tab of the external requests screen: my pending invitations of others to channels, which I can withdraw.
 * The list is read again from the chat core when a group's members change (an invitation withdrawn).
 */
public class SentRequestsFragment extends ZMFragment {

    /**
     * Created in onCreateView, so loadRequests runs only while it exists.
     */
    private MMChannelRequestsRecyclerView requestsView;

    private final IZoomMessengerUIListener listener = new SimpleZoomMessengerUIListener() {
        // Reacts to any group action, not only one about these requests.
        @Override
        public void onGroupAction(int action, GroupAction groupAction, String curGroupId, MessengerInstance inst) {
            // Closes the waiting dialog by its tag, if present, before reloading the list.
            Fragment dialog = getActivity() == null ? null
                    : getActivity().getSupportFragmentManager().findFragmentByTag("ChannelRequestsFragmentWaitingDialog");
            if (dialog instanceof DialogFragment) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
            loadRequests();
        }
    };

    /** The tab shows the invitations sent to me rather than mine. */
    protected boolean isReceived() {
        // Subclasses can override this; the value is the flag passed to getChannelRequests.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.zm_external_requests_empty_645929);
        requestsView = new MMChannelRequestsRecyclerView(inflater.getContext());
        requestsView.setEmptyView(emptyView);
        root.addView(requestsView);
        // Added after the list, so in the FrameLayout the empty text is drawn above it.
        root.addView(emptyView);
        // The first load happens before the listener is registered.
        loadRequests();
        ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().addListener(listener);
        return root;
    }

    @Override
    public void onDestroyView() {
        ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().removeListener(listener);
        super.onDestroyView();
    }

    private void loadRequests() {
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        // A missing messenger or a null list leaves the view with an empty list, which shows the
        // empty text.
        IMProtos.SentInvitationList list = messenger == null ? null : messenger.getChannelRequests(isReceived());
        requestsView.setSentInvitations(list == null ? Collections.emptyList() : list.getSentInvitationListList());
    }
}
