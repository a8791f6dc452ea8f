package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.widget.view.ZMEllipsisTextView;
import us.zoom.zmsg.view.PresenceStateView;

/**
 * Finds the views of a chat list row for the chat product: a view of the row is either in its layout already (under
 * its inflated id) or behind a {@link ViewStub} (under the stub's id) that is inflated the first time it is asked
 * for; and makes the title view of the row's title line.
 */
public class ChatListViewHelper {

    /** The text view of the row's last message. */
    @Nullable
    public TextView findMessageTextView(@NonNull View row, @IdRes int stubId, @IdRes int inflatedId) {
        View view = findOrInflate(row, stubId, inflatedId);
        return view instanceof TextView ? (TextView) view : null;
    }

    /** The presence mark of the row's contact. */
    @Nullable
    public PresenceStateView findPresenceStateView(@NonNull View row, @IdRes int stubId, @IdRes int inflatedId) {
        View view = findOrInflate(row, stubId, inflatedId);
        return view instanceof PresenceStateView ? (PresenceStateView) view : null;
    }

    /** Makes the title view of a row's title line. */
    @NonNull
    public ZMEllipsisTextView createTitleView(@NonNull Context context) {
        return new ZMEllipsisTextView(context);
    }

    @Nullable
    private static View findOrInflate(@NonNull View row, @IdRes int stubId, @IdRes int inflatedId) {
        View view = row.findViewById(inflatedId);
        if (view != null) {
            return view;
        }
        View stub = row.findViewById(stubId);
        if (stub instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) stub;
            viewStub.setInflatedId(inflatedId);
            return viewStub.inflate();
        }
        return stub;
    }
}
