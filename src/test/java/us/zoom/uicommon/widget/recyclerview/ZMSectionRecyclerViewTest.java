/*
 * Exercises the section list widget with a minimal adapter. Contacts are grouped by their first
 * letter and sorted by name, Line items serve as the list header and footer, and every row is a
 * fixed-height TextView. rows() maps the adapter's flat positions back to strings, so each
 * assertion checks the whole order at once. The single test runs in sequence, and each step
 * depends on the adapter state the previous step left: the empty view, adding data, scrolling for
 * the sticky header, removal and collapse, replacing the list, then clearing.
 */
package us.zoom.uicommon.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.SectionItem;
import us.zoom.uicommon.widget.recyclerview.BaseViewHolders.SectionViewHolder;

/** A contact list in sections by first letter: sorted sections and rows, headers and footers, collapse, empty view. */
@RunWith(RobolectricTestRunner.class)
public class ZMSectionRecyclerViewTest {

    static class Contact extends SectionItem {
        final String name;

        Contact(String name) {
            this.name = name;
        }

        @Override
        public String getSectionName() {
            // For "Carol" the section is "C". An empty name gives null instead of reaching
            // substring; no test contact has one.
            return name.isEmpty() ? null : name.substring(0, 1);
        }

        @Override
        public boolean showSectionHeader() {
            return true;
        }

        @Override
        public String getSortKey() {
            // The sort key is the full name, so within section A "Alice" comes before "Anna".
            return name;
        }

        @Override
        public SortMode getSortMode() {
            return SortMode.SORT_DEFAULT;
        }

        @Override
        public SortMode getSectionSortMode() {
            return SortMode.SORT_DEFAULT;
        }
    }

    /**
     * Plain text row, used as both the header type and the footer type of the adapter.
     */
    static class Line extends SectionItem {
        final String text;

        Line(String text) {
            this.text = text;
        }
    }

    /**
     * The type parameters are header, data, footer, in the order that onBindHeader, onBindData and
     * onBindFooter take them.
     */
    static class ContactsAdapter extends ZMSectionAdapter<Line, Contact, Line> {
        ContactsAdapter(Activity context) {
            super(context);
        }

        /**
         * Every holder is a TextView 100 px tall, so the 350 px list shows about three and a half
         * rows; the scroll check relies on this.
         */
        private SectionViewHolder row(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new SectionViewHolder(view);
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent, int viewType) {
            return row(parent);
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateSectionHeaderViewHolder(@NonNull ViewGroup parent, int viewType) {
            return row(parent);
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent, int viewType) {
            return row(parent);
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateFooterViewHolder(@NonNull ViewGroup parent, int viewType) {
            return row(parent);
        }

        @Override
        public int getItemTypeFor(@NonNull Contact item, int position) {
            // A single data view type serves every contact.
            return 0;
        }

        @Override
        public void onBindData(@NonNull SectionViewHolder vh, int position, @NonNull Contact item) {
            ((TextView) vh.itemView).setText(item.name);
        }

        @Override
        public void onBindHeader(@NonNull SectionViewHolder vh, int position, @NonNull Line item) {
            ((TextView) vh.itemView).setText(item.text);
        }

        @Override
        public void onBindFooter(@NonNull SectionViewHolder vh, int position, @NonNull Line item) {
            ((TextView) vh.itemView).setText(item.text);
        }

        @Override
        public void onBindSectionHeader(@NonNull SectionViewHolder vh, int position, @Nullable SectionHead section) {
            ((TextView) vh.itemView).setText("[" + section.getAlias() + "]");
        }

        /** What the list shows, row by row (the placeholder row left out). */
        List<String> rows() {
            List<String> rows = new ArrayList<>();
            for (int i = 1; i < getItemCount(); i++) {
                // Each position maps back through getDataAt. Any item that is neither a Contact
                // nor a Line is treated as a section head and shown with brackets.
                Object data = getDataAt(i);
                rows.add(data instanceof Contact ? ((Contact) data).name
                        : data instanceof Line ? ((Line) data).text
                        : "[" + ((SectionHead) data).getAlias() + "]");
            }
            return rows;
        }
    }

    private static Contact contact(ContactsAdapter adapter, String name) {
        // findItem matches on the exact name, and getData returns the same instance that the
        // adapter holds, which removeData needs.
        return (Contact) adapter.findItem(c -> c.name.equals(name)).getData();
    }

    @Test
    public void showsContactsInSortedSectionsWithHeadersFootersAndEmptyView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZMSectionRecyclerView list = new ZMSectionRecyclerView(activity);
        // A fixed 600×350 content size gives the recycler a real viewport for the 100 px rows.
        activity.setContentView(list, new ViewGroup.LayoutParams(600, 350));
        list.setEnableStickyHeader(true);
        list.setEmptyViewText("No contacts");
        ContactsAdapter adapter = new ContactsAdapter(activity);
        list.setAdapter(adapter);
        RecyclerView recycler = list.recyclerView;
        // With no data, the empty view shows and the recycler is INVISIBLE rather than GONE.
        View empty = list.findViewById(us.zoom.videomeetings.R.id.sect_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, recycler.getVisibility());

        // Added unsorted. The adapter files Alice and Anna under A, Bob under B and Carol under C.
        adapter.addDataList(Arrays.asList(new Contact("Carol"), new Contact("Alice"), new Contact("Bob")));
        adapter.addData(new Contact("Anna"));
        adapter.addHeader(new Line("Invite a contact"));
        adapter.addFooter(new Line("3 more on the server"));
        // The header comes first, then each section head followed by its contacts, with the footer
        // last.
        assertEquals(Arrays.asList("Invite a contact", "[A]", "Alice", "Anna", "[B]", "Bob", "[C]", "Carol",
                "3 more on the server"), adapter.rows());
        assertEquals(View.GONE, empty.getVisibility());
        // Position 0 is the placeholder, 1 the header, 2 "[A]", and 3 "Alice", which is why
        // position 3 is DATA.
        assertEquals(ZMSectionAdapter.SectionType.DATA, adapter.getSectionTypeAt(3));
        // Counts contacts only: four, excluding the header, the section heads and the footer.
        assertEquals(4, adapter.getDataCount());

        // the rows the view shows; scrolled into section A, the sticky header names it
        shadowOf(Looper.getMainLooper()).idle();
        // The placeholder occupies child 0, so the header text is on child 1.
        assertEquals("Invite a contact", ((TextView) recycler.getChildAt(1)).getText().toString());
        // Position 4 is "Anna" in section A. Once the real "[A]" row scrolls out of view, the
        // sticky copy has to name the section.
        list.scrollToPosition(4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The sticky header is the widget's child directly after the recycler.
        TextView sticky = (TextView) list.getChildAt(list.indexOfChild(recycler) + 1);
        assertEquals(View.VISIBLE, sticky.getVisibility());
        assertEquals("[A]", sticky.getText().toString());

        // the last contact of B goes with its section header; section A folds and opens
        adapter.removeData(contact(adapter, "Bob"));
        // With Bob gone, section B and its head are removed, but position 2 is still "[A]" because
        // A comes before B.
        ZMSectionAdapter.SectionHead a = (ZMSectionAdapter.SectionHead) adapter.getDataAt(2);
        // Collapsing hides Alice and Anna but keeps the "[A]" row. The second toggle restores them
        // in sorted order.
        adapter.toggleSection(a);
        assertEquals(Arrays.asList("Invite a contact", "[A]", "[C]", "Carol", "3 more on the server"), adapter.rows());
        adapter.toggleSection(a);
        assertEquals(Arrays.asList("Invite a contact", "[A]", "Alice", "Anna", "[C]", "Carol", "3 more on the server"),
                adapter.rows());

        // a new list replaces the data between the header and the footer
        adapter.setDataList(Arrays.asList(new Contact("Dave"), new Contact("Ann")), null);
        // The old contacts are gone, the header and footer stay, and the new contacts are sorted
        // into A and D.
        assertEquals(Arrays.asList("Invite a contact", "[A]", "Ann", "[D]", "Dave", "3 more on the server"),
                adapter.rows());

        // the default section's name can't change once the list holds data
        assertThrows(IllegalStateException.class, () -> adapter.setDefaultDataName("Others"));
        // Clearing leaves no data, so the empty view returns.
        adapter.clear();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
