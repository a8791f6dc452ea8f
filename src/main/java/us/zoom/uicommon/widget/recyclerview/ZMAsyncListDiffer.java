package us.zoom.uicommon.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * Keeps an adapter's list: every change makes a new list that is diffed against the shown one off the main
 * thread, and the adapter is told the moves, inserts, removes and changes. Changes made while a diff is still
 * running start from the newest list, so none of them is lost. Call it on the main thread.
 */
public class ZMAsyncListDiffer<T> {

    @NonNull
    private final RecyclerView.Adapter<?> adapter;
    @NonNull
    private final AsyncListDiffer<T> differ;
    // The list last handed to the differ; it may still be diffing.
    @NonNull
    private List<T> latestList = Collections.emptyList();

    public ZMAsyncListDiffer(@NonNull RecyclerView.Adapter<?> adapter, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this.adapter = adapter;
        this.differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(adapter),
                new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    /**
     * The list the adapter shows now.
     */
    @NonNull
    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    public void submitList(@Nullable List<T> list) {
        latestList = list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
        differ.submitList(latestList);
    }

    public void clear() {
        submitList(null);
    }

    public void add(@NonNull T item) {
        List<T> list = new ArrayList<>(latestList);
        list.add(item);
        submitList(list);
    }

    public void remove(@Nullable T item) {
        if (item == null || !latestList.contains(item)) {
            return;
        }
        List<T> list = new ArrayList<>(latestList);
        list.remove(item);
        submitList(list);
    }

    public boolean removeIf(@NonNull Predicate<? super T> filter) {
        List<T> list = new ArrayList<>(latestList);
        if (!list.removeIf(filter)) {
            return false;
        }
        submitList(list);
        return true;
    }

    /**
     * Puts {@code item} in place of the one at {@code index}; an index outside the list changes nothing.
     */
    public void update(int index, @NonNull T item) {
        if (index < 0 || index >= latestList.size()) {
            return;
        }
        List<T> list = new ArrayList<>(latestList);
        list.set(index, item);
        submitList(list);
    }

    /**
     * Redraws the row of an item whose content changed in place (the diff can't see such a change).
     */
    public void notifyItemUpdated(@Nullable T item) {
        if (item == null) {
            return;
        }
        int index = getCurrentList().indexOf(item);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }
}
