/*
 * Shows the meetings running on the user's other devices as a RecyclerView list, with action
 * buttons on each row. init attaches a layout manager and the inner adapter. setup stores the
 * switch options whose listener the buttons call. refresh rereads the data, notifies the adapter
 * and hides the list when it is empty. The data comes only from the paired room's meeting number,
 * so the list holds zero or one item. Without a list view, isEnabled is false and refresh does
 * nothing.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.zr.ZmTransferZRMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The toolbar's list of the meetings that go on on the user's other devices (the paired Zoom Room), each with
 * its actions: join as a companion, move the meeting here, move it back here from the room.
 */
public class CompanionModeHelper {

    /** The resource type of a Zoom Room. */
    private static final int RESOURCE_TYPE_ZR = 2;

    protected final String tag;
    @Nullable
    private final RecyclerView listView;
    /**
     * refreshData refills this list and the adapter reads it, so updateItems has to follow a
     * refill for the adapter to see the new size.
     */
    private final List<ZmTransferZRMeetingItem> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    @Nullable
    private CompanionSwitchOptions switchOptions;
    @Nullable
    private LobbyMinimizeAction minimizeAction;

    public CompanionModeHelper(String tag, @Nullable RecyclerView listView) {
        this.tag = tag;
        this.listView = listView;
    }

    /** Sets the list up; the toolbar passes nothing for {@code owner}, {@code style} and {@code compact}. */
    public void init(Context context, @Nullable Object owner, int style, boolean compact) {
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(adapter);
        }
    }

    public boolean isEnabled() {
        return listView != null;
    }

    /**
     * Buttons are enabled only if switchOptions was already set when their row was bound, so setup
     * should come before refresh.
     */
    public void setup(CompanionSwitchOptions switchOptions, LobbyMinimizeAction minimizeAction,
                      boolean accessibilityMode) {
        this.switchOptions = switchOptions;
        this.minimizeAction = minimizeAction;
    }

    @Nullable
    public RecyclerView getListView() {
        return listView;
    }

    /** Reads the meetings of the user's other devices: the paired room's meeting. */
    public void refreshData(Context context) {
        items.clear();
        // A number of 0 means there is no paired-room meeting, which leaves the list empty. A
        // nonzero number such as 123456789 gives one item whose meeting info carries "123456789"
        // as text and whose resource type is 2.
        long meetingNumber = ZmZRMgr.getInstance().getZRMeetingNumber();
        if (meetingNumber != 0) {
            ZmTransferZRMeetingItem item = new ZmTransferZRMeetingItem(PTAppProtos.ZmCMeetingInfo.newBuilder()
                    .setMeetingNumber(String.valueOf(meetingNumber)).build());
            item.setResourceTypeEx(RESOURCE_TYPE_ZR);
            items.add(item);
        }
        Logger2.info(tag, "refreshData, %d meetings on other devices", items.size());
    }

    public void updateItems() {
        adapter.notifyDataSetChanged();
    }

    public void updateViews() {
        if (listView != null) {
            // GONE rather than INVISIBLE, so an empty list takes no space.
            listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** Reads the meetings again and shows them. */
    public void refresh() {
        if (listView == null) {
            return;
        }
        // Order matters: the data is read first, then the adapter is notified, then visibility is
        // set from the refilled items.
        refreshData(listView.getContext());
        updateItems();
        updateViews();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            // Recycled rows keep their old children, so they are cleared before the title and
            // buttons are added again.
            row.removeAllViews();
            ZmTransferZRMeetingItem item = items.get(position);
            Context context = row.getContext();
            TextView title = new TextView(context);
            // The title formats the room meeting number read from ZmZRMgr when the row is bound.
            title.setText(context.getString(R.string.zm_lbl_room_meeting, StringUtil.formatMeetingNumber(
                    ZmZRMgr.getInstance().getZRMeetingNumber())));
            row.addView(title);
            // In companion mode the row offers one action, moving the meeting to this device;
            // otherwise it offers joining as a companion and moving the meeting.
            if (ZmCompanionModeMgr.getInstance().isInCompanionMode()) {
                addAction(row, R.string.zm_lbl_companion_switch_to_my_device,
                        () -> switchOptions.getListener().onSwitchToMyDevice(item));
            } else {
                addAction(row, R.string.zm_lbl_companion_connect,
                        () -> switchOptions.getListener().onConnectAsCompanion(item));
                addAction(row, R.string.zm_lbl_companion_switch, () -> switchOptions.getListener().onSwitch(item));
            }
        }

        private void addAction(LinearLayout row, int textRes, Runnable action) {
            Button button = new Button(row.getContext());
            button.setText(textRes);
            // The button stays disabled while no switch options are set, so its action, which
            // calls their listener, cannot be tapped.
            button.setEnabled(switchOptions != null);
            button.setOnClickListener(v -> action.run());
            row.addView(button);
        }
    }
}
