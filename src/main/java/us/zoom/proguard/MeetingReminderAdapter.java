/*
 * Shows the reminder choices as single-choice rows built in code, not inflated from a layout.
 * setData replaces the whole list and rebinds every row. Each bind sets the row's text and checked
 * state, and adds a spoken description only if accessibility was on when the adapter was made. A
 * tap passes the row's current adapter position to the listener.
 */
package us.zoom.proguard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.ZmMeetingReminderItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The choices of the meeting-reminder setting, one row each with a check mark on the chosen one. With accessibility
 * on, each row also says whether it is selected.
 */
public class MeetingReminderAdapter extends RecyclerView.Adapter<MeetingReminderAdapter.ReminderViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Sizes are in dp and are turned into pixels with the screen density, then truncated: at
     * density 1.5 the row gets 24 px side padding and 21 px top and bottom padding.
     */
    private static final int ROW_PADDING_HORIZONTAL_DP = 16;
    private static final int ROW_PADDING_VERTICAL_DP = 14;

    /**
     * Read once, at construction; a change in the accessibility state shows only in a new adapter.
     */
    private final boolean isAccessibilityEnabled;
    @NonNull
    private final List<ZmMeetingReminderItem> items = new ArrayList<>();
    @Nullable
    private OnItemClickListener mOnItemClickListener;

    public MeetingReminderAdapter(boolean isAccessibilityEnabled) {
        this.isAccessibilityEnabled = isAccessibilityEnabled;
    }

    public void setData(@Nullable List<ZmMeetingReminderItem> data) {
        // Copies the caller's list, so later changes to it leave the rows alone until the next
        // setData; null gives an empty list.
        List<ZmMeetingReminderItem> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's reminder type, so items of one type share an id.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is made the same way, whatever the view type, with the theme's single-choice
        // indicator as its check mark.
        return new ReminderViewHolder(createCheckedRow(parent.getContext(), android.R.attr.listChoiceIndicatorSingle));
    }

    /** A full-width list row with a check mark (the theme's {@code checkMarkAttr} drawable), for a choice list. */
    @NonNull
    public static CheckedTextView createCheckedRow(@NonNull Context context, int checkMarkAttr) {
        CheckedTextView row = new CheckedTextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        row.setPadding((int) (ROW_PADDING_HORIZONTAL_DP * density), (int) (ROW_PADDING_VERTICAL_DP * density),
                (int) (ROW_PADDING_HORIZONTAL_DP * density), (int) (ROW_PADDING_VERTICAL_DP * density));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        TypedValue tv = new TypedValue();
        // When the theme lacks the attribute, the row gets no check-mark drawable, though
        // setChecked still keeps its state.
        if (context.getTheme().resolveAttribute(checkMarkAttr, tv, true)) {
            row.setCheckMarkDrawable(tv.resourceId);
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, int position) {
        ZmMeetingReminderItem item = items.get(position);
        CheckedTextView row = holder.row;
        row.setText(item.getName());
        row.setChecked(item.isSelect());
        if (isAccessibilityEnabled) {
            Context context = row.getContext();
            // The name, a space, then the selected or unselected label, so the spoken text follows
            // the check state.
            row.setContentDescription(item.getName() + " " + context.getString(item.isSelect()
                    ? R.string.zm_accessibility_icon_item_selected_19247
                    : R.string.zm_accessibility_icon_item_unselected_151495));
        }
        row.setOnClickListener(v -> {
            // The position is read at click time, not kept from the bind, because rows shift after
            // inserts or removals; NO_POSITION, as for a row being removed, drops the click.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ReminderViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView row;

        ReminderViewHolder(@NonNull CheckedTextView row) {
            super(row);
            this.row = row;
        }
    }
}
