/*
 * Binds the picker's contacts as checkable text rows under letter headers, and trims the rows to
 * those matching a search keyword. The adapter learns its RecyclerView from the parent of the
 * first row it creates. Until then, presence requests and scrolling do nothing. Presence is
 * requested for the visible rows: while scrolling without subscribing, and with a subscription
 * once scrolling stops.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolders.SectionViewHolder;
import us.zoom.uicommon.widget.recyclerview.ZMSectionAdapter;
import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMBuddyItem;

/**
 * The rows of a select-contacts list, in sections by the first letter of the names: each row a contact, checked when
 * picked, greyed when it can't be changed, with its note under the name when it has one to show. The buddies in view
 * get their presence from the core when the list comes to rest.
 */
public class ContactsAdapter extends ZMSectionAdapter<SectionItem, MMBuddyItem, SectionItem> {

    /**
     * Set in row(); stays null until the list has created a row.
     */
    @Nullable
    private RecyclerView recyclerView;

    public ContactsAdapter(@NonNull Context context) {
        super(context);
    }

    public void setData(@NonNull List<MMBuddyItem> items) {
        setDataList(items, null);
    }

    /** A load has finished: show the list anew. */
    public void notifyDataLoaded() {
        refresh();
    }

    public void updateData(@NonNull MMBuddyItem item) {
        updateItem(item, null);
    }

    /** Keep only the rows whose name or email has the keyword. */
    public void filter(@Nullable String keyword) {
        // An empty or null keyword leaves every row in place; it does not bring back rows removed
        // by an earlier filter.
        if (StringUtil.isEmptyOrNull(keyword)) {
            return;
        }
        Locale locale = LocaleProvider.getLocale();
        String key = keyword.toLowerCase(locale);
        List<MMBuddyItem> gone = new ArrayList<>();
        // The predicate serves only to visit each row and collect the misses.
        countMatchingItems(item -> {
            String name = StringUtil.safeString(item.getScreenName()).toLowerCase(locale);
            String email = StringUtil.safeString(item.getEmail()).toLowerCase(locale);
            if (!name.contains(key) && !email.contains(key)) {
                gone.add(item);
            }
            return false;
        });
        // Rows are removed after the pass, so the rows are not changed while they are being
        // walked.
        for (MMBuddyItem item : gone) {
            removeData(item);
        }
    }

    /** Ask the core for the presence of the buddies in view; subscribe to it once the list is at rest. */
    private void loadVisiblePresence(boolean subscribe) {
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (messenger == null || recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        List<String> jids = new ArrayList<>();
        // When nothing is visible, the first position is -1 (clamped to 0) and the last is -1, so
        // the loop runs zero times. Section headers in range fail the type check and are skipped.
        for (int i = Math.max(0, lm.findFirstVisibleItemPosition()); i <= lm.findLastVisibleItemPosition(); i++) {
            Object data = getDataAt(i);
            if (data instanceof MMBuddyItem && ((MMBuddyItem) data).getBuddyJid() != null) {
                jids.add(((MMBuddyItem) data).getBuddyJid());
            }
        }
        // No request is sent when no visible row has a jid.
        if (!jids.isEmpty()) {
            messenger.getBuddiesPresence(jids, subscribe);
        }
    }

    public void checkScrollPosition() {
        // While scrolling, asks for presence once without subscribing.
        loadVisiblePresence(false);
    }

    public void onScrollIdle() {
        // At rest, asks for presence and subscribes.
        loadVisiblePresence(true);
    }

    public void updatePosition(int position) {
        // A position outside the rows, or one requested before the list is known, is ignored.
        if (recyclerView != null && position >= 0 && position < getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    private SectionViewHolder row(@NonNull ViewGroup parent, @NonNull TextView view) {
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
        // Full width, so each row spans the list whatever its text length.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionViewHolder(view);
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Data rows are CheckedTextViews; onBindData casts to that type.
        return row(parent, new CheckedTextView(parent.getContext()));
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateSectionHeaderViewHolder(@NonNull ViewGroup parent, int viewType) {
        return row(parent, new TextView(parent.getContext()));
    }

    @Override
    public int getItemTypeFor(@NonNull MMBuddyItem item, int position) {
        // All contacts share one row type.
        return 0;
    }

    @Override
    public void onBindData(@NonNull SectionViewHolder vh, int position, @NonNull MMBuddyItem item) {
        CheckedTextView view = (CheckedTextView) vh.itemView;
        String text = StringUtil.safeString(item.getScreenName());
        if (item instanceof MMSelectContactsListItem) {
            MMSelectContactsListItem row = (MMSelectContactsListItem) item;
            // The note goes on a second line only when the row asks to show notes and has a
            // non-empty note.
            if (row.isShowNotes() && !StringUtil.isEmptyOrNull(row.getNote())) {
                text = text + "\n" + row.getNote();
            }
            view.setChecked(row.isChecked());
            // Rows marked disabled cannot be changed.
            view.setEnabled(!row.isDisable());
        }
        view.setText(text);
    }

    @Override
    public void onBindSectionHeader(@NonNull SectionViewHolder vh, int position, @Nullable SectionHead section) {
        ((TextView) vh.itemView).setText(section == null ? "" : section.getKey());
    }
}
