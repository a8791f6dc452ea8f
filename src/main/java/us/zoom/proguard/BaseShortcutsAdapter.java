/*
 * Shows shortcut items as centred text views, each with its label and an icon above it. setItems
 * replaces the whole list and redraws it, and a tap runs the item's action only while the item is
 * enabled.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The row of shortcuts under a compose box (photo, camera, ...): each shows its icon and label, a tap runs its action. */
public class BaseShortcutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    protected final Context context;
    private final List<ShortcutOptItem> items = new ArrayList<>();

    public BaseShortcutsAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after another setItems call; notifyDataSetChanged redraws every row.
     */
    public void setItems(@NonNull List<ShortcutOptItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row view
        // holds everything.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShortcutOptItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getLabelRes());
        // The second argument is the top slot, so the icon sits above the label.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        view.setEnabled(item.isEnabled());
        // Enabled state and action are read again at tap time; a null action does nothing.
        view.setOnClickListener(v -> {
            if (item.isEnabled() && item.getAction() != null) {
                item.getAction().run();
            }
        });
    }
}
