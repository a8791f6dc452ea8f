/*
 * A Builder gathers a menu adapter and a click listener, and build() hands both to a new
 * ContextMenuDialog. The dialog shows the adapter in a ListView inside a dialog made by
 * DialogFactory. A tap on a row passes the row's view and position to the listener, then closes
 * the menu. The menu shows only through a fragment manager that has not yet saved its state.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/**
 * Makes the builders of the context menus: a dialog that lists a menu adapter's entries and tells its listener
 * which one the user tapped.
 */
public final class ContextMenuBuilderFactory {

    private ContextMenuBuilderFactory() {
    }

    /**
     * The position is the tapped row's place in the adapter, since the list adds no header rows.
     */
    public interface OnContextMenuClickListener {
        void onContextMenuClick(@NonNull View view, int position);
    }

    @NonNull
    public static Builder create(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Same as create: each call returns a new, empty Builder.
     */
    @NonNull
    public static Builder builder(@NonNull Context context) {
        return create(context);
    }

    public static class Builder {
        @NonNull
        private final Context context;
        @Nullable
        private ListAdapter adapter;
        @Nullable
        private OnContextMenuClickListener listener;

        Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * A second call replaces both the adapter and the listener. A null listener still lets a
         * tap close the menu.
         */
        public Builder setAdapter(@NonNull ListAdapter adapter, @Nullable OnContextMenuClickListener listener) {
            this.adapter = adapter;
            this.listener = listener;
            return this;
        }

        @NonNull
        public ContextMenuDialog build() {
            // Each build makes a new dialog, so one Builder can make several menus that share its
            // adapter and listener.
            ContextMenuDialog dialog = new ContextMenuDialog();
            dialog.adapter = adapter;
            dialog.listener = listener;
            return dialog;
        }
    }

    /**
     * The context menu on screen. Its adapter and listener live only as long as this instance: one that the
     * system recreates (after the activity was destroyed) has none and closes at once.
     */
    public static class ContextMenuDialog extends ZMDialogFragment {
        @Nullable
        private ListAdapter adapter;
        @Nullable
        private OnContextMenuClickListener listener;

        public ContextMenuDialog() {
        }

        public void show(@Nullable FragmentManager fragmentManager) {
            // A fragment transaction after the state is saved would throw, so the menu is then not
            // shown at all. The class name is the fragment's tag.
            if (fragmentManager == null || fragmentManager.isStateSaved()) {
                return;
            }
            show(fragmentManager, ContextMenuDialog.class.getName());
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (adapter == null) {
                // With showsDialog off, this instance builds no dialog, so onCreateDialog is not
                // reached with a null adapter.
                setShowsDialog(false);
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ListView listView = new ListView(requireContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) {
                    listener.onContextMenuClick(view, position);
                }
                dismissAllowingStateLoss();
            });
            return new DialogFactory.DialogBuilder(requireContext())
                    .setView(listView, true)
                    .create();
        }
    }
}
