/*
 * Shows a text alert over the chat when the chat core reports that adding members to this chat's
 * group failed. The listener is added in onAttached and removed in onDetached, so group actions
 * are heard only while the alert is attached. On a matching failure it stores the group's member
 * cap and calls show, and getText then formats that cap into the message.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.view.threadsview.AlertType;

/**
 * Tells that members could not be added to the chat's group because it is full.
 */
public class AddMemberFailedAlertView extends TextAlertView {

    /** The group action of members added. */
    private static final int ACTION_ADD_MEMBERS = 3;

    /**
     * The cap from the last failing add; it is 0 until one arrives, and getText uses whatever is
     * stored when it runs.
     */
    private int maxAllowed;

    private final SimpleZoomMessengerUIListener listener = new SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(int result, GroupAction action, String curGroupId, MessengerInstance messengerInst) {
            // A non-zero result means failure, type 3 is members added, and the group id must
            // equal the session's name, so failures in other groups are ignored.
            if (result != 0 && action != null && action.getActionType() == ACTION_ADD_MEMBERS
                    && StringUtil.isSameString(action.getGroupId(), getHost().getSessionModel().getName())) {
                maxAllowed = action.getMaxAllowed();
                show();
            }
        }
    };

    public AddMemberFailedAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @Override
    protected void onAttached() {
        getHost().getMessengerInst().getMessengerUIListenerMgr().addListener(listener);
    }

    @Override
    protected void onDetached() {
        getHost().getMessengerInst().getMessengerUIListenerMgr().removeListener(listener);
    }

    @NonNull
    @Override
    protected CharSequence getText(@NonNull Context context) {
        return context.getString(R.string.zm_mm_lbl_add_member_failed, maxAllowed);
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.AddMemberFailed;
    }
}
