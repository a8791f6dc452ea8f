/*
 * A RecyclerView that installs a vertical LinearLayoutManager in its constructor, so the list
 * starts at the top.
 */
package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a chat's threads, the oldest at the top.
 */
public class MMThreadsRecyclerView extends RecyclerView {

    public MMThreadsRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MMThreadsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @NonNull
    public LinearLayoutManager getLinearLayoutManager() {
        // The cast holds only while the manager set in the constructor is kept; setting another
        // kind makes it throw ClassCastException.
        return (LinearLayoutManager) getLayoutManager();
    }
}
