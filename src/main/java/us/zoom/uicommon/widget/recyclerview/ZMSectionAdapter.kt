/*
 * Presents three parts of sectioned items (headers, data and footers) as one flat row list behind
 * a RecyclerView adapter. Each part is a SectionArea whose sections are kept in adding order or in
 * key order. The rows are ListItems: a placeholder at position 0, then the header part's rows, the
 * data part's rows and the footer part's rows, and each section puts out an optional section
 * header row followed by its item rows while it is expanded. Every add, remove, collapse or expand
 * edits the section model and sends matching row inserts or removals, either straight to the inner
 * adapter or into an UpdateBatch that is dispatched later. Each area's count must equal the rows
 * it occupies, because the start positions of the data and footer parts are summed from these
 * counts. View types carry the row kind in the upper 16 bits and a subclass-chosen sub type in the
 * lower bits.
 */
package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.SectionItem
import us.zoom.proguard.StringCompare
import us.zoom.uicommon.widget.recyclerview.BaseViewHolders.SectionViewHolder
import us.zoom.uicommon.widget.recyclerview.ItemListAdapter.UpdateBatch
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * A sectioned list adapter.
 *
 * The stored data contains three parts: header items, data items and
 * footer items. Each part contains a list of sections. We use a normal
 * list and an ordered map to store the sections. In the normal list,
 * we keep the section order of adding items. In the ordered map, the
 * sections are ordered by their section keys.
 *
 * Each item should be a sub-class of [SectionItem]. "getSectionName()"
 * determines the section of the item to be added; if it returns an
 * empty section name, the default section of the part is used.
 */
public abstract class ZMSectionAdapter<Header : SectionItem, Data : SectionItem, Footer : SectionItem>(
        context: Context) {

    public companion object {

        private const val TAG = "ZMQuickSearchAdapter"

        /**
         * Evaluates to 1, so VIEW_TYPE_DATA below is 1 and VIEW_TYPE_SECTION_HEADER is 2, which
         * keeps both apart from the header, footer, reserved and placeholder values 3 to 6.
         */
        private const val DEFAULT_FLAG = 1 shl 0

        public const val INVALID_VIEW_TYPE: Int = -1

        public const val VIEW_TYPE_DATA: Int = DEFAULT_FLAG shl 0

        public const val VIEW_TYPE_SECTION_HEADER: Int = DEFAULT_FLAG shl 1

        public const val VIEW_TYPE_HEADER: Int = 3

        public const val VIEW_TYPE_FOOTER: Int = 4

        public const val VIEW_TYPE_RESERVED: Int = 5

        /**
         * Type of row 0; computeViewType returns it unshifted, so createViewHolderFor reads a row
         * kind of 0 and builds a bare view for it.
         */
        public const val VIEW_TYPE_PLACEHOLDER: Int = 6

        /**
         * Section key given to header, footer and (through normalizeDataKey) data items whose
         * section name is null or empty; it is also the starting default data section name.
         */
        public const val DEFAULT_SECTION_KEY: String = "#"

        public const val SECTION_SEPARATOR: Char = '#'
    }

    /**
     * Section type indicates that a section belongs to
     * header section, footer section or data section.
     */
    public enum class SectionType(public val viewType: Int) {

        /**
         * Header item rows are DataItems whose viewType is 3, taken from this constant.
         */
        HEADER(VIEW_TYPE_HEADER),

        FOOTER(VIEW_TYPE_FOOTER),

        /**
         * Data item rows and VIEW_TYPE_DATA share the value 1, so listenerForViewType and
         * computeViewType treat them as the same row kind.
         */
        DATA(VIEW_TYPE_DATA);
    }

    /**
     * Holds the sections of one part. normalList keeps SORT_NONE sections in adding order and
     * orderedList keeps SORT_DEFAULT sections in key order. The rows of all normal sections come
     * before the rows of all ordered sections. count is the number of rows the area occupies
     * (section header rows plus the item rows of expanded sections), not the number of items.
     */
    private class SectionArea<T : SectionItem> constructor(
            private val normalList: ArrayList<Section<T>>,
            private val orderedList: TreeMap<String, Section<T>>,
            private val type: SectionType,
            private var count: Int = 0) {

        /**
         * Returns each section's own item list, normal sections first and then ordered ones.
         * clear() drops the sections but leaves these lists alone, which lets rebuildSections
         * re-add their items after clearing.
         */
        fun getItemLists(): List<List<T>> {
            val lists = ArrayList<List<T>>()
            for (item in normalList) {
                lists.add(item.getItems())
            }
            for ((_, item) in orderedList) {
                lists.add(item.getItems())
            }
            return lists
        }

        fun getCount(): Int {
            return count
        }

        fun getType(): SectionType {
            return type
        }

        /**
         * Tests the row count, so an area whose sections are all collapsed and have no header rows
         * counts as empty even though it still holds items.
         */
        fun isEmpty(): Boolean {
            return count <= 0
        }

        fun getSections(): ArrayList<Section<T>> {
            return normalList
        }

        fun getOrderedSections(): TreeMap<String, Section<T>> {
            return orderedList
        }

        fun setCount(count: Int) {
            this.count = count
        }

        /**
         * Counts stored items, including those in collapsed sections, and leaves out section
         * header rows. A single section with a header and 3 collapsed items gives 3 here, while
         * getCount gives 1.
         */
        fun getTotalSize(): Int {
            var size = 0
            for (item in normalList) {
                size += item.getItems().size
            }
            for ((_, item) in orderedList) {
                size += item.getItems().size
            }
            return size
        }

        /**
         * Resets only the model. The caller must remove the area's rows from the adapter as well,
         * as clearSection does beforehand and clearAll does afterwards.
         */
        fun clear() {
            normalList.clear()
            orderedList.clear()
            count = 0
        }
    }

    /**
     * Items that share one section key. Whether it has a header row and whether it starts expanded
     * are read from the first item at creation and are not recomputed when later items arrive.
     */
    private class Section<T : SectionItem> {

        private val items = ArrayList<T>()
        private var expanded = true
        private val name: String
        private val key: String
        private val type: SectionType
        private val hasHeader: Boolean

        constructor(name: String, key: String, type: SectionType, firstItem: T) {
            this.name = name
            this.key = key
            this.type = type
            items.add(firstItem)
            hasHeader = firstItem.showSectionHeader()
            expanded = firstItem.isExpanded
        }

        /**
         * An empty starting list gives a section with no header row that counts as expanded.
         */
        constructor(name: String, key: String, type: SectionType, firstItems: List<T>) {
            this.name = name
            this.key = key
            this.type = type
            items.addAll(firstItems)
            if (firstItems.isEmpty()) {
                hasHeader = false
                expanded = true
            } else {
                hasHeader = firstItems[0].showSectionHeader()
                expanded = firstItems[0].isExpanded
            }
        }

        /**
         * Returns 0 or 1, the offset from a section's first row to its first item row.
         */
        fun getHeaderSize(): Int {
            return if (hasHeader) 1 else 0
        }

        fun getType(): SectionType {
            return type
        }

        fun getKey(): String {
            return key
        }

        fun getName(): String {
            return name
        }

        /**
         * Rows the section occupies in the list: with a header and 4 items this is 5 while
         * expanded and 1 while collapsed.
         */
        fun getSize(): Int {
            return if (expanded) {
                items.size + getHeaderSize()
            } else {
                getHeaderSize()
            }
        }

        /**
         * Returns the live backing list; the insert and remove helpers change it in place and keep
         * it in the order they chose.
         */
        fun getItems(): ArrayList<T> {
            return items
        }

        fun hasHeader(): Boolean {
            return hasHeader
        }

        fun isExpanded(): Boolean {
            return expanded
        }

        /**
         * Only flips the flag; toggleSection also adds or removes the item rows and corrects the
         * area count.
         */
        fun setExpanded(expanded: Boolean) {
            this.expanded = expanded
        }
    }

    /**
     * Implement this interface for unified click listener.
     */
    public interface ClickListener<T> {

        /**
         * Default does nothing. The click handlers attached in createViewHolderFor and
         * performItemClick call it with the row's getItem() result, so a section header listener
         * receives a SectionHead.
         */
        public fun onItemClick(
                vh: SectionViewHolder, view: View, position: Int, item: T) {}

        /**
         * Default returns false, so the long click is not consumed.
         */
        public fun onItemLongClick(
                vh: SectionViewHolder, view: View, position: Int, item: T): Boolean { return false }
    }

    /**
     * Click callbacks for the header, section header, data and footer items.
     */
    public abstract class SectionClickListener <Header : SectionItem, Data : SectionItem, Footer : SectionItem> {

        public open fun onHeaderClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                item: Header?) {
        }

        public open fun onHeaderLongClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                item: Header?): Boolean { return false }

        public open fun onSectionHeaderClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                section: SectionHead?) {
        }

        public open fun onSectionHeaderLongClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                head: SectionHead?): Boolean { return false }

        /**
         * The only abstract callback, so every subclass must handle data clicks.
         */
        public abstract fun onDataClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                item: Data)

        public open fun onDataLongClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                item: Data?): Boolean { return false }

        public open fun onFooterClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                item: Footer?) {
        }

        public open fun onFooterLongClick(
                vh: SectionViewHolder,
                view: View,
                position: Int,
                item: Footer?): Boolean { return false }
    }

    /**
     * An entry of the adapter list: a header, data or footer item,
     * a section header or the placeholder.
     */
    public abstract class ListItem(
            public val viewType: Int,
            public var sectionKey: String?) {

        /**
         * The cast inside is unchecked because T is erased; a wrong T surfaces as a
         * ClassCastException where the caller uses the value as that type.
         */
        public abstract fun <T> getItem(): T?

        /**
         * Item ID decides the unique item in the whole [RecyclerView]
         * list.
         */
        public abstract fun getItemId(): Long

        public val isSectionHeader: Boolean get() { return viewType == VIEW_TYPE_SECTION_HEADER }
    }

    // Section header
    private class HeaderItem constructor(
            section: String?,
            sectionType: SectionType,
            private val key: String) : ListItem(VIEW_TYPE_SECTION_HEADER, section) {
        /**
         * Built from the part type, the section key and the display name. Its equality compares
         * keys only, which makes diffing treat two headers with the same key as one row.
         */
        private val section: SectionHead

        init {
            this.section = SectionHead(sectionType, key, section)
        }

        override fun <T> getItem(): T? {
            return section as T
        }

        /**
         * Derived from the section key, so a rebuilt header row for the same key keeps its ID.
         */
        override fun getItemId(): Long {
            return key.hashCode().toLong()
        }

        fun getKey(): String {
            return key
        }
    }

    /**
     * Wraps one header, data or footer item. The row's viewType comes from the part type, giving
     * 3, 1 or 4, and its sectionKey field receives the section's display name as passed by the
     * insert helpers.
     */
    private class DataItem<T: SectionItem> constructor(type: SectionType, section: String?, private val data: T)
        : ListItem(type.viewType, section) {

        override fun <T> getItem(): T? {
            return data as T
        }

        fun getData(): T {
            return data
        }

        /**
         * Delegates to the item, so stable IDs are only as unique as the items' own itemId values.
         */
        override fun getItemId(): Long {
            return data.itemId()
        }
    }

    /**
     * Occupies row 0 for the adapter's whole life and carries no item.
     */
    private class PlaceholderItem : ListItem(VIEW_TYPE_PLACEHOLDER, null) {

        override fun <T> getItem(): T? {
            return null
        }

        override fun getItemId(): Long {
            // Fixed ID Int.MAX_VALUE widened to Long.
            return Int.MAX_VALUE.toLong()
        }
    }

    /**
     * Diff rules the inner adapter uses to compare old and new row lists.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

        /**
         * Rows of different view types never match. Section headers match by SectionHead equality,
         * so by key. Item rows defer to SectionItem.areItemsTheSame. Any other rows, which here is
         * the placeholder, always match.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            if (oldItem.viewType != newItem.viewType) {
                return false
            }
            when (newItem.viewType) {
                VIEW_TYPE_SECTION_HEADER -> {
                    return oldItem.getItem<Any>() == newItem.getItem<Any>()
                }
                VIEW_TYPE_DATA, VIEW_TYPE_FOOTER, VIEW_TYPE_HEADER -> {
                    // The non-null assertion holds for these view types because every DataItem
                    // wraps a non-null item.
                    val item1 = oldItem.getItem<SectionItem>()!!
                    val item2 = newItem.getItem<SectionItem>()
                    return item1.areItemsTheSame(item2)
                }
                else -> {
                    return true
                }
            }
        }

        /**
         * Section headers again compare by key, so renaming a section's alias alone does not count
         * as a content change.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            when (newItem.viewType) {
                VIEW_TYPE_SECTION_HEADER -> {
                    return oldItem.getItem<Any>() == newItem.getItem<Any>()
                }

                VIEW_TYPE_DATA, VIEW_TYPE_FOOTER, VIEW_TYPE_HEADER -> {
                    val item1 = oldItem.getItem<SectionItem>()!!
                    val item2 = newItem.getItem<SectionItem>()
                    return item1.areContentsTheSame(item2)
                }

                else -> {
                    return true
                }
            }
        }

        /**
         * Item rows supply a payload through SectionItem.getPayload. Other rows return null, and
         * DiffUtil then rebinds them without a payload.
         */
        override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
            when (newItem.viewType) {
                VIEW_TYPE_DATA, VIEW_TYPE_FOOTER, VIEW_TYPE_HEADER -> {
                    val item1 = oldItem.getItem<SectionItem>()!!
                    val item2 = newItem.getItem<SectionItem>()
                    return item1.getPayload(item2)
                }

                else -> {
                    return null
                }
            }
        }
    }

    /**
     * Identifies a section to click listeners and to toggleSection and getSectionPosition. alias
     * holds the display name.
     */
    public class SectionHead constructor(
            public val type: SectionType,
            public val key: String,
            public val alias: String?) {

        /**
         * Compares keys only: type and alias are ignored.
         */
        override fun equals(other: Any?): Boolean {
            val rhs = other as? SectionHead ?: return false
            return TextUtils.equals(key, rhs.key)
        }
    }

    private abstract class SectionComparator<T: SectionItem> : Comparator<T>

    /**
     * position is an adapter position, so it already includes the placeholder and all header rows.
     */
    public data class FindResult<T: SectionItem> constructor(
            public val position: Int,
            public val data: T)

    /**
     * Orders items in sorted sections when no comparator was set for their part.
     */
    private class ItemComparator <T: SectionItem> : SectionComparator<T>() {

        /**
         * Nulls sort first, and a null sortKey is compared as an empty string through
         * StringCompare.compare.
         */
        override fun compare(o1: T?, o2: T?): Int {
            if (o1 == o2) {
                return 0
            } else if (o1 == null) {
                return -1
            } else if (o2 == null) {
                return 1
            }

            val key1 = o1.sortKey ?: ""
            val key2 = o2.sortKey ?: ""
            return StringCompare.compare(key1, key2)
        }
    }

    /**
     * Starting key comparator for sorted sections. Nulls sort first, other keys go through
     * StringCompare.compare.
     */
    private class StringComparator : Comparator<String> {

        override fun compare(o1: String?, o2: String?): Int {
            if (o1 == o2) {
                return 0
            } else if (o1 == null) {
                return -1
            } else if (o2 == null) {
                return 1
            }
            return StringCompare.compare(o1, o2)
        }
    }

    /**
     * Inner class, so the RecyclerView callbacks can reach the outer computeViewType, bindHolderAt
     * and createViewHolderFor; the flat ListItem list lives in its ItemListAdapter base.
     */
    private inner class InnerAdapter constructor(
            private val context: Context) : ItemListAdapter<ListItem, SectionViewHolder>(ItemDiffCallback()) {

        /**
         * Uses the row's own ID when the row exists; this matters once stable IDs are enabled
         * through setHasStableIds.
         */
        override fun getItemId(position: Int): Long {
            val item = getListItemAt(position)
            return if (item != null) {
                item.getItemId()
            } else {
                super.getItemId(position)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return computeViewType(position)
        }

        /**
         * A null payload list sends binding to the plain onBind hooks.
         */
        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            bindHolderAt(holder, position, null)
        }

        /**
         * RecyclerView calls this overload for every bind, with an empty list when there is no
         * payload, so the WithPayloads hooks are the ones reached in practice; their default
         * versions forward to the plain hooks.
         */
        override fun onBindViewHolder(
                holder: SectionViewHolder, position: Int, payloads: List<Any>) {
            bindHolderAt(holder, position, payloads)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
            return createViewHolderFor(parent, viewType)
        }

        fun getContext(): Context {
            return context
        }
    }

    /**
     * Click listeners per row kind. createViewHolderFor reads them only when a holder is created
     * and captures the value, so set them before the list creates its holders.
     */
    private var headerListener: ClickListener<Header>? = null
    private var dataListener: ClickListener<Data>? = null
    private var footerListener: ClickListener<Footer>? = null
    private var sectionHeaderListener: ClickListener<SectionHead>? = null
    /**
     * A null comparator for a part makes getComparator fall back to defaultComparator.
     */
    private var dataComparator: Comparator<SectionItem>? = null
    private var headerComparator: Comparator<SectionItem>? = null
    private var footerComparator: Comparator<SectionItem>? = null
    /**
     * When non-null, these modes override the modes each SectionItem reports for its section and
     * for its order inside the section.
     */
    private var sectionSortMode: SortMode? = null
    private var sortMode: SortMode? = null
    /**
     * Only read here by setDataList, which hands it to UpdateBatch.dispatch.
     */
    private var headerEnabled: Boolean = true
    private var defaultHeaderName: String = ""
    private var defaultFooterName: String = ""
    private var defaultDataName: String = DEFAULT_SECTION_KEY
    /**
     * Orders the sorted sections of all three parts and the sorted groups in addItemsTo.
     */
    private var keyComparator: Comparator<String> = StringComparator()
    private val adapter: InnerAdapter = InnerAdapter(context)

    /**
     * The TreeMaps hold this wrapper rather than keyComparator itself, so a later setKeyComparator
     * reaches maps that already exist; the rebuild that follows restores their order.
     */
    private val sectionKeyComparator: Comparator<String> = Comparator { a, b -> keyComparator.compare(a, b) }

    private val headerArea = SectionArea<Header>(
            ArrayList(), TreeMap<String, Section<Header>>(sectionKeyComparator), SectionType.HEADER)
    private val dataArea = SectionArea<Data>(
            ArrayList(), TreeMap<String, Section<Data>>(sectionKeyComparator), SectionType.DATA)
    private val footerArea = SectionArea<Footer>(
            ArrayList(), TreeMap<String, Section<Footer>>(sectionKeyComparator), SectionType.FOOTER)

    // The placeholder is the first item of the adapter, the real
    // adapter position is added by one.
    private val headerStart: Int = 1
    /**
     * Derived on each read: with 3 header-part rows, data starts at 1 + 3 = 4, and footerStart is
     * 4 plus the data area's row count.
     */
    private val dataStart: Int
        get() = headerStart + headerArea.getCount()
    private val footerStart: Int
        get() = dataStart + dataArea.getCount()

    private val defaultComparator: Comparator<SectionItem> = ItemComparator()

    /**
     * Inserted straight into the adapter, so an empty adapter reports one row; hasAtMostOneItem
     * and hasMultipleItems compare against 1 for this reason.
     */
    init {
        insertItem(0, PlaceholderItem(), null)
    }

    /**
     * True when at most the placeholder row is present.
     */
    public fun hasAtMostOneItem(): Boolean {
        return getItemCount() <= 1
    }

    public fun hasMultipleItems(): Boolean {
        return getItemCount() > 1
    }

    /**
     * THIS METHOD IS NOT OPEN. Do not call this directly.
     */
    @Deprecated(message = "Do not call this directly!")
    public fun notifyChanged() {
        // Rebinds every row with no diffing or animation.
        adapter.notifyDataSetChanged()
    }

    /**
     * To refresh all of the data and nodes in this list.
     */
    public fun refresh() {
        notifyChanged()
    }

    /**
     * Re-adds every stored item, including items of collapsed sections, so sections are regrouped
     * and re-sorted under the current key comparator, sort modes and item comparators. New
     * sections read their header and expanded state from their first item again, and all changes
     * go into one batch dispatched once at the end.
     */
    public fun rebuildSections() {
        val size = getItemCount()
        if (size <= 0) {
            return
        }

        // The item lists are taken before clearAll, which drops the sections that hold them.
        val headerLists = headerArea.getItemLists()
        val dataLists = dataArea.getItemLists()
        val footerLists = footerArea.getItemLists()
        val batch: UpdateBatch<ListItem> = adapter.createBatch()
        // Clears the model and records removal of every row after the placeholder.
        clearAll(batch)
        for (item in headerLists) {
            addItemsInto(item, headerArea, batch)
        }
        for (item in dataLists) {
            addItemsInto(item, dataArea, batch)
        }
        for (item in footerLists) {
            addItemsInto(item, footerArea, batch)
        }
        batch.dispatch()
    }

    /**
     * Sets the name of the default data section which is used as the
     * default section name for those data items which have empty
     * section names.
     *
     * You cannot change this concept while the items were added into
     * the list.
     */
    public fun setDefaultDataName(name: String) {
        // An unchanged name is accepted at any time because it is checked first. Any other name
        // throws once a row besides the placeholder exists.
        if (name == defaultDataName) {
            return
        } else if (hasMultipleItems()) {
            throw IllegalStateException("You should always call this before adding any data into the list")
        }
        defaultDataName = name
    }

    public fun setDefaultFooterName(name: String) {
        if (name == defaultFooterName) {
            return
        } else if (hasMultipleItems()) {
            throw IllegalStateException("You should always call this before adding any data into the list")
        }
        defaultFooterName = name
    }

    public fun setDefaultHeaderName(name: String) {
        if (name == defaultHeaderName) {
            return
        } else if (hasMultipleItems()) {
            throw IllegalStateException("You should always call this before adding any data into the list")
        }
        defaultHeaderName = name
    }

    public fun getDataComparator(): Comparator<SectionItem>? {
        return dataComparator
    }

    public fun getFooterComparator(): Comparator<SectionItem>? {
        return footerComparator
    }

    public fun getHeaderComparator(): Comparator<SectionItem>? {
        return headerComparator
    }

    public fun getAdapter(): RecyclerView.Adapter<SectionViewHolder> {
        return adapter
    }

    /**
     * Counts header items, not rows, and includes items of collapsed sections.
     */
    public fun getHeaderCount(): Int {
        return headerArea.getTotalSize()
    }

    public fun getFooterCount(): Int {
        return footerArea.getTotalSize()
    }

    /**
     * Get the data item count of the whole list, it does not
     * contain section headers.
     */
    public fun getDataCount(): Int {
        return dataArea.getTotalSize()
    }

    public fun getDefaultHeaderName(): String {
        return defaultHeaderName
    }

    public fun getDefaultFooterName(): String {
        return defaultFooterName
    }

    public fun getDefaultDataName(): String {
        return defaultDataName
    }

    public fun isHeaderEnabled(): Boolean {
        return headerEnabled
    }

    public fun getSortMode(): SortMode? {
        return sortMode
    }

    public fun getSectionSortMode(): SortMode? {
        return sectionSortMode
    }

    public fun getDataListener(): ClickListener<Data>? {
        return dataListener
    }

    public fun getFooterListener(): ClickListener<Footer>? {
        return footerListener
    }

    public fun getHeaderListener(): ClickListener<Header>? {
        return headerListener
    }

    public fun getSectionHeaderListener(): ClickListener<SectionHead>? {
        return sectionHeaderListener
    }

    public fun getKeyComparator(): Comparator<String> {
        return keyComparator
    }

    /**
     * Includes the placeholder, so an empty list reports 1.
     */
    public fun getItemCount(): Int {
        return adapter.itemCount
    }

    public fun setOnDataClickListener(listener: ClickListener<Data>?) {
        this.dataListener = listener
    }

    public fun setOnFooterClickListener(listener: ClickListener<Footer>?) {
        this.footerListener = listener
    }

    public fun setOnHeaderClickListener(listener: ClickListener<Header>?) {
        this.headerListener = listener
    }

    public fun setOnSectionHeaderClickListener(listener: ClickListener<SectionHead>?) {
        this.sectionHeaderListener = listener
    }

    /**
     * Set the data model comparator, which sorts the data items
     * inside a section.
     */
    public fun setDataComparator(comparator: Comparator<SectionItem>?) {
        // Only items inserted afterwards use the new comparator; rebuildSections re-sorts items
        // already stored.
        if (dataComparator == comparator) {
            return
        }
        dataComparator = comparator
    }

    public fun setFooterComparator(comparator: Comparator<SectionItem>?) {
        if (footerComparator == comparator) {
            return
        }
        footerComparator = comparator
    }

    public fun setHeaderComparator(comparator: Comparator<SectionItem>?) {
        if (headerComparator == comparator) {
            return
        }
        headerComparator = comparator
    }

    /**
     * Sorted sections are kept in this order, so the whole list is rebuilt to reorder them.
     */
    public fun setKeyComparator(comparator: Comparator<String>) {
        if (keyComparator == comparator) {
            return
        }
        keyComparator = comparator
        rebuildSections()
    }

    protected fun getContext(): Context {
        return adapter.getContext()
    }

    /**
     * Passing null lets each item's own getSectionSortMode decide again.
     */
    public fun setSectionSortMode(mode: SortMode?) {
        sectionSortMode = mode
    }

    public fun setSortMode(mode: SortMode?) {
        sortMode = mode
    }

    public fun registerDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.registerAdapterDataObserver(observer)
    }

    public fun unregisterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.unregisterAdapterDataObserver(observer)
    }

    public fun setHeaderEnabled(enabled: Boolean) {
        headerEnabled = enabled
    }

    /**
     * RecyclerView only accepts this before the adapter has observers, so call it before the
     * adapter is attached.
     */
    public fun setHasStableIds(hasStableIds: Boolean) {
        adapter.setHasStableIds(hasStableIds)
    }

    /**
     * Position 0 yields the placeholder row.
     */
    public fun getItemAt(position: Int): ListItem? {
        return adapter.getListItemAt(position)
    }

    /**
     * Returns null for the placeholder and a SectionHead for section header rows.
     */
    public fun getDataAt(position: Int): Any? {
        return getItemAt(position)?.getItem<Any>()
    }

    /**
     * Invokes the click listener of the item at [position] with a
     * detached view holder.
     */
    public fun performItemClick(position: Int) {
        // The holder wraps a new bare View, not the row on screen. The listener is chosen from the
        // row's view type, so the placeholder and unknown rows do nothing.
        val holder = SectionViewHolder(View(getContext()))
        val item = adapter.getListItemAt(position) ?: return
        val listener = listenerForViewType(item.viewType)
        if (listener != null) {
            (listener as ClickListener<Any?>).onItemClick(holder, holder.itemView, position, item.getItem())
        }
    }

    /**
     * Positions outside 0 until getItemCount() are silently ignored.
     */
    public fun notifyItemChanged(position: Int) {
        if (position >= 0 && position < getItemCount()) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Ranges include section header rows. With 2 header-part rows and 5 data-part rows, positions
     * 1 to 2 give HEADER, 3 to 7 give DATA, 8 onward give FOOTER, and 0 gives null.
     */
    public fun getSectionTypeAt(position: Int): SectionType? {
        return when {
            position in headerStart until dataStart -> {
                SectionType.HEADER
            }
            position in dataStart until footerStart -> {
                SectionType.DATA
            }
            position in footerStart until getItemCount() -> {
                SectionType.FOOTER
            }
            else -> {
                null
            }
        }
    }

    public fun clearFooters() {
        clearSection(footerArea, null)
    }

    public fun clearHeaders() {
        clearSection(headerArea, null)
    }

    public fun clearData() {
        clearSection(dataArea, null)
    }

    public open fun clear() {
        clearAll(null)
    }

    /**
     * The areas are reset first, and the range to remove is then taken from the adapter's item
     * count, not from the area counts.
     */
    private fun clearAll(batch: UpdateBatch<ListItem>?) {
        headerArea.clear()
        footerArea.clear()
        dataArea.clear()
        clearDataRange(batch)
    }

    /**
     * With 10 rows this removes 9 rows starting at 1, keeping the placeholder.
     */
    private fun clearDataRange(batch: UpdateBatch<ListItem>?) {
        val frontHeaders = headerStart
        val endIndex = getItemCount() - 1
        notifyRange(frontHeaders, endIndex - frontHeaders + 1, batch)
    }

    /**
     * Single adds apply their row change to the adapter at once, with no batch.
     */
    public fun addHeader(item: Header) {
        addItemTo(item, headerArea)
    }

    public fun addFooter(item: Footer) {
        addItemTo(item, footerArea)
    }

    public fun addData(item: Data) {
        addItemTo(item, dataArea)
    }

    /**
     * List adds group the items by section before inserting, so each group is handled in a single
     * pass.
     */
    public fun addHeaders(list: List<Header>) {
        addItemsInto(list, headerArea, null)
    }

    public fun addFooters(list: List<Footer>) {
        addItemsInto(list, footerArea, null)
    }

    public fun addDataList(list: List<Data>) {
        addItemsInto(list, dataArea, null)
    }

    /**
     * Four cases: both old and new data empty just runs the callback; no old data adds the new
     * list directly; empty new data clears the part; otherwise removal and re-add go into one
     * batch that runs the callback on dispatch. The emptiness test counts stored items, collapsed
     * ones included.
     */
    public fun setDataList(newList: List<Data>, commitCallback: Runnable? = null) {
        val isDataEmpty = newList.isEmpty()
        val count = getDataCount()
        if (count <= 0) {
            if (isDataEmpty) {
                commitCallback?.run()
                return
            }
            addDataList(newList)
            commitCallback?.run()
        } else if (isDataEmpty) {
            clearData()
            commitCallback?.run()
        } else {
            val batch: UpdateBatch<ListItem> = adapter.createBatch()
            clearSection(dataArea, batch)
            addItemsInto(newList, dataArea, batch)
            batch.dispatch(commitCallback, headerEnabled)
        }
    }

    /**
     * Walks only the data part's rows: items in collapsed sections are not visited, and section
     * header rows are skipped because SectionHead is not a SectionItem.
     */
    public fun countMatchingItems(predicate: (Data) -> Boolean): Int {
        var count = 0
        for (i in dataStart until footerStart) {
            val item = getItemAt(i)?.getItem<Any>() as? SectionItem
            if (item != null && predicate(item as Data)) {
                count++
            }
        }
        return count
    }

    /**
     * Calls the predicate on visible data items in row order until it returns true; only the
     * predicate's side effects matter.
     */
    public fun scanUntilMatch(predicate: (Data) -> Boolean) {
        for (i in dataStart until footerStart) {
            val item = getItemAt(i)?.getItem<Any>() as? SectionItem
            if (item != null && predicate(item as Data)) {
                break
            }
        }
    }

    /**
     * Each matching row is notified without a payload.
     */
    public fun notifyMatchingItems(predicate: (Data) -> Boolean) {
        for (i in dataStart until footerStart) {
            val item = getItemAt(i)?.getItem<Any>() as? SectionItem
            if (item != null && predicate(item as Data)) {
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Returns the first visible match together with its adapter position, or null.
     */
    public fun findItem(condition: (Data) -> Boolean): FindResult<Data>? {
        for (i in dataStart until footerStart) {
            val item = getItemAt(i)?.getItem<Any>() as? SectionItem
            if (item != null && condition(item as Data)) {
                return FindResult(i, item as Data)
            }
        }
        return null
    }

    /**
     * Computed from the section model without scanning rows; NO_POSITION when the item or its
     * section is not found.
     */
    public fun getDataPosition(item: Data): Int {
        return getItemPositionIn(item, dataArea)
    }

    /**
     * Scans every row, header and footer rows included, compares by SectionItem equality and
     * notifies only the first match.
     */
    public fun updateItem(item: SectionItem, payload: Any? = null) {
        val size = getItemCount()
        for (i in 0 until size) {
            val local = getItemAt(i)?.getItem<Any>() as? SectionItem
            if (local != null && local == item) {
                adapter.notifyItemChanged(i, payload)
                break
            }
        }
    }

    public fun notifyItemUpdated(item: SectionItem) {
        updateItem(item, null)
    }

    public fun removeData(item: Data) {
        removeItemFrom(item, dataArea)
    }

    public fun removeFooter(item: Footer) {
        removeItemFrom(item, footerArea)
    }

    public fun removeHeader(item: Header) {
        removeItemFrom(item, headerArea)
    }

    /**
     * Finds the section by exact key; its header row (or its first item row when there is no
     * header) sits at the area start plus its offset. Collapsing removes the item rows after the
     * header and expanding inserts them again, e.g. a section at offset 2 with a header in a data
     * part starting at 4 has its header at 6 and items from 7.
     */
    public fun toggleSection(head: SectionHead) {
        val area: SectionArea<out SectionItem> = when(head.type) {
            SectionType.HEADER -> {
                headerArea
            }
            SectionType.DATA -> {
                dataArea
            }
            SectionType.FOOTER -> {
                footerArea
            }
        }
        val result = searchSectionInArea(area, head.key, true)
        val target = result.first ?: return
        val areaStart = getAreaStart(area)
        val position = result.second + areaStart
        if (target.isExpanded()) {
            target.setExpanded(false)
            removeSectionItems(area, target, position + target.getHeaderSize())
        } else {
            target.setExpanded(true)
            insertSectionItems(area, target, position + target.getHeaderSize())
        }
    }

    /**
     * A move to the same position is skipped; otherwise the move goes to the adapter or into the
     * batch.
     */
    private fun moveItem(fromPosition: Int, toPosition: Int, batch: UpdateBatch<ListItem>?) {
        if (fromPosition == toPosition) {
            return
        }
        if (batch == null) {
            adapter.moveItem(fromPosition, toPosition)
        } else {
            batch.move(fromPosition, toPosition)
        }
    }

    /**
     * Returns the position of the section's first row. With expanded false the lookup also accepts
     * the first sorted section whose key follows sectKey, which is where a section with that key
     * would sit.
     */
    public fun getSectionPosition(sectKey: String, sectType: SectionType, expanded: Boolean): Int {
        val pair: Pair<SectionArea<out SectionItem>, Int> = when(sectType) {
            SectionType.HEADER -> {
                Pair(headerArea, headerStart)
            }
            SectionType.DATA -> {
                Pair(dataArea, dataStart)
            }
            SectionType.FOOTER -> {
                Pair(footerArea, footerStart)
            }
        }
        val result = searchSectionInArea(pair.first, sectKey, expanded)
        return if (result.first != null) {
            pair.second + result.second
        } else {
            RecyclerView.NO_POSITION
        }
    }

    /**
     * For item rows this reports the item's own showSectionHeader flag, not whether its section
     * actually has a header row.
     */
    public fun isSectionHeaderShown(item: ListItem?): Boolean {
        if (item == null) {
            return false
        }
        when (item.viewType) {
            VIEW_TYPE_SECTION_HEADER -> {
                return true
            }
            VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER, VIEW_TYPE_DATA -> {
                val secItem = item.getItem<SectionItem>() ?: return false
                return secItem.showSectionHeader()
            }
            else -> {
                return false
            }
        }
    }

    /**
     * The key decides which section an item joins. Header and footer names map empty to
     * DEFAULT_SECTION_KEY; data names go through the overridable normalizeDataKey.
     */
    private fun getSectionKey(name: String?, type: SectionType): String {
        return when(type) {
            SectionType.HEADER, SectionType.FOOTER -> {
                if (name.isNullOrEmpty()) DEFAULT_SECTION_KEY else name
            }
            SectionType.DATA -> {
                normalizeDataKey(name)
            }
        }
    }

    /**
     * The display name stored with the section, kept apart from the key: a data item with an empty
     * name gets key "#" and name defaultDataName.
     */
    private fun resolveSectionName(name: String?, type: SectionType): String {
        return when(type) {
            SectionType.HEADER -> {
                if (name.isNullOrEmpty()) defaultHeaderName else name
            }
            SectionType.DATA -> {
                getDataSectionKey(name)
            }
            SectionType.FOOTER -> {
                if (name.isNullOrEmpty()) defaultFooterName else name
            }
        }
    }

    /**
     * Override to map data section names to keys; the result decides section membership and the
     * position of sorted data sections.
     */
    protected open fun normalizeDataKey(key: String?): String {
        return if (key.isNullOrEmpty()) {
            DEFAULT_SECTION_KEY
        } else {
            key
        }
    }

    /**
     * The result becomes a data section's display name, shown in SectionHead alias and DataItem.
     */
    protected open fun getDataSectionKey(key: String?): String {
        return if (key.isNullOrEmpty()) {
            defaultDataName
        } else {
            key
        }
    }

    /**
     * The default ignores payloads and rebinds the whole row.
     */
    protected open fun onBindDataWithPayloads(
            vh: SectionViewHolder, position: Int, item: Data, payloads: List<Any>) {
        onBindData(vh, position, item)
    }

    protected open fun onBindFooterWithPayloads(
            vh: SectionViewHolder, position: Int, item: Footer, payloads: List<Any>) {
        onBindFooter(vh, position, item)
    }

    protected open fun onBindHeaderWithPayloads(
            vh: SectionViewHolder, position: Int, header: Header, payloads: List<Any>) {
        onBindHeader(vh, position, header)
    }

    public abstract fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder

    public abstract fun onCreateSectionHeaderViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder

    /**
     * The default builds an empty View, so header rows show nothing unless overridden.
     */
    public open fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(View(getContext()))
    }

    public open fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(View(getContext()))
    }

    /**
     * Sub types from these hooks end up in the lower 16 bits of the view type and must stay
     * between 0 and 0xFFFF, otherwise createViewHolderFor reads the wrong row kind or sub type.
     */
    public open fun getHeaderType(item: Header, position: Int): Int {
        return 0
    }

    public abstract fun getItemTypeFor(item: Data, position: Int): Int

    public open fun getSectionHeaderType(item: SectionHead?, position: Int): Int {
        return 0
    }

    public open fun onBindHeader(vh: SectionViewHolder, position: Int, item: Header) {}

    public open fun getFooterType(item: Footer, position: Int): Int {
        return 0
    }

    public abstract fun onBindData(vh: SectionViewHolder, position: Int, item: Data)

    public open fun onBindFooter(vh: SectionViewHolder, position: Int, item: Footer) {}

    public abstract fun onBindSectionHeader(vh: SectionViewHolder, position: Int, section: SectionHead?)

    private fun getAreaStart(area: SectionArea<out SectionItem>): Int {
        return when (area.getType()) {
            SectionType.HEADER -> {
                headerStart
            }
            SectionType.DATA -> {
                dataStart
            }
            SectionType.FOOTER -> {
                footerStart
            }
        }
    }

    /**
     * Returns a section and its row offset from the area start. Normal sections are walked first,
     * summing sizes until the key matches. For SORT_NONE the search stops there, giving the end of
     * the normal sections. Otherwise sorted sections with smaller keys add their sizes, and the
     * first key not smaller is returned if it is equal or expanded is false. Example: normal sizes
     * 3 and 2, sorted A (4) and C (2): "C" gives C at 9; "B" gives null at 9, or C at 9 with
     * expanded false.
     */
    private fun <T : SectionItem> searchSectionInArea(
            area: SectionArea<T>, key: String, expanded: Boolean = true,
            sortMode: SortMode? = null): Pair<Section<T>?, Int> {
        var size = 0
        for (section in area.getSections()) {
            if (section.getKey() == key) {
                return Pair(section, size)
            }
            size += section.getSize()
        }
        if (sortMode == SortMode.SORT_NONE) {
            return Pair(null, size)
        }
        var target: Section<T>? = null
        for ((_, value) in area.getOrderedSections()) {
            val index = keyComparator.compare(value.getKey(), key)
            if (index < 0) {
                size += value.getSize()
                continue
            }
            if (!expanded || index == 0) {
                target = value
            }
            break
        }
        return Pair(target, size)
    }

    /**
     * Finds or creates the section for sectKey and calls insert with the section's first row
     * position, returning the rows insert reports. created tells insert that the section is new
     * and already holds its first items, so its header and items are all new rows.
     */
    private fun <T : SectionItem> addToSection(
            sectKey: String, mode: SortMode, area: SectionArea<T>,
            createSection: () -> Section<T>,
            insert: (Section<T>, Int, Boolean) -> Int): Int {
        val areaStart = getAreaStart(area)
        var created = false
        return when (mode) {
            SortMode.SORT_NONE -> {
                // A new unsorted section is appended, and the search offset then equals the end of
                // the normal sections, where its rows belong.
                val result = searchSectionInArea(area, sectKey, true, mode)
                var section = result.first
                if (section == null) {
                    section = createSection()
                    area.getSections().add(section)
                    created = true
                }
                insert(section, result.second + areaStart, created)
            }
            SortMode.SORT_DEFAULT -> {
                if (area.getOrderedSections()[sectKey] == null) {
                    created = true
                }
                if (created) {
                    // The new sorted section goes into the TreeMap first, so the following search
                    // finds it by its exact key and the non-null assertion holds.
                    area.getOrderedSections()[sectKey] = createSection()
                }
                val result = searchSectionInArea(area, sectKey, true, mode)
                insert(result.first!!, result.second + areaStart, created)
            }
        }
    }

    // Returns the number of list rows added for the item.
    private fun <T : SectionItem> insertIntoSection(
            item: T, section: Section<T>, sectName: String, sectKey: String, type: SectionType,
            position: Int, created: Boolean, batch: UpdateBatch<ListItem>?): Int {
        // A new section already holds the item through its constructor, so only rows are inserted:
        // the header at position and the item right after it.
        val dataItem = DataItem(type, sectName, item)
        if (created) {
            var next: Int
            if (section.hasHeader()) {
                next = position + 1
                insertItem(position, HeaderItem(sectName, type, sectKey), batch)
            } else {
                next = position
            }
            if (section.isExpanded()) {
                insertItem(next, dataItem, batch)
                next++
            }
            return next - position
        }
        // Appended for SORT_NONE; otherwise binarySearch gives the insertion point, e.g. -3
        // becomes index 2, which requires the items to already be in comparator order.
        var index: Int
        if (resolveSortMode(item) == SortMode.SORT_NONE) {
            index = section.getItems().size
        } else {
            index = section.getItems().binarySearch(item, getComparator(type))
            if (index < 0) {
                index = -index - 1
            }
        }
        section.getItems().add(index, item)
        if (section.isExpanded()) {
            // Row = section start + header offset + index, e.g. a section at 10 with a header and
            // index 2 gives row 13. A collapsed section stores the item and adds no row.
            insertItem(section.getHeaderSize() + position + index, dataItem, batch)
            return 1
        }
        return 0
    }

    // Returns the number of list rows added for the items.
    private fun <T : SectionItem> insertAllIntoSection(
            list: List<T>, section: Section<T>, sectName: String, sectKey: String, type: SectionType,
            position: Int, created: Boolean, batch: UpdateBatch<ListItem>?): Int {
        // A new section's header and item rows go in with one insertItems call.
        val listItems = ArrayList<ListItem>()
        if (created) {
            if (section.hasHeader()) {
                listItems.add(HeaderItem(sectName, type, sectKey))
            }
            if (section.isExpanded()) {
                for (item in list) {
                    listItems.add(DataItem(type, sectName, item))
                }
            }
            insertItems(position, listItems, batch)
            return listItems.size
        }
        // The first item's mode decides the order for the whole group; the list is never empty
        // because addItemsTo only builds non-empty groups.
        if (resolveSortMode(list[0]) == SortMode.SORT_NONE) {
            // Measured before the items are added, so new rows follow the section's current last
            // row. A collapsed section gets no rows and 0 is returned.
            val start = position + section.getSize()
            section.getItems().addAll(list)
            if (section.isExpanded()) {
                for (item in list) {
                    listItems.add(DataItem(type, sectName, item))
                }
                insertItems(start, listItems, batch)
            }
            return listItems.size
        }
        // Each item is placed by binary search in the list that already holds the earlier ones, so
        // start + index always matches the current rows.
        val start = position + section.getHeaderSize()
        var inserted = 0
        for (item in list) {
            var index = section.getItems().binarySearch(item, getComparator(type))
            if (index < 0) {
                index = -index - 1
            }
            section.getItems().add(index, item)
            if (section.isExpanded()) {
                insertItem(index + start, DataItem(type, sectName, item), batch)
                inserted++
            }
        }
        return inserted
    }

    /**
     * Name and key both come from the item's section name. The rows added are then added to the
     * area count, keeping later area starts correct.
     */
    private fun <T : SectionItem> addItemTo(item: T, area: SectionArea<T>, batch: UpdateBatch<ListItem>? = null) {
        val sectName = resolveSectionName(item.getSectionName(), area.getType())
        val sectKey = getSectionKey(item.getSectionName(), area.getType())
        area.setCount(area.getCount() + addToSection(sectKey, resolveSectionSortMode(item), area,
                { Section(sectName, sectKey, area.getType(), item) },
                { section, position, created ->
                    insertIntoSection(item, section, sectName, sectKey, area.getType(), position, created, batch)
                }))
    }

    /**
     * The adapter-wide mode wins; null falls back to the item's own mode.
     */
    private fun resolveSectionSortMode(item: SectionItem): SortMode {
        return sectionSortMode ?: item.getSectionSortMode()
    }

    private fun resolveSortMode(item: SectionItem): SortMode {
        return sortMode ?: item.getSortMode()
    }

    /**
     * Falls back to the ItemComparator by sortKey when the part has no comparator.
     */
    private fun getComparator(type: SectionType): Comparator<SectionItem> {
        val comparator = when (type) {
            SectionType.HEADER -> {
                headerComparator
            }
            SectionType.DATA -> {
                dataComparator
            }
            SectionType.FOOTER -> {
                footerComparator
            }
        }
        return comparator ?: defaultComparator
    }

    private fun <T : SectionItem> addItemsTo(
            list: List<T>, area: SectionArea<T>, batch: UpdateBatch<ListItem>? = null) {
        if (list.isEmpty()) {
            return
        }
        // Group the items by section key: unsorted sections keep the adding
        // order, sorted sections are ordered by the key comparator.
        val normalGroups = LinkedHashMap<String, Pair<String, ArrayList<T>>>()
        val orderedGroups = TreeMap<String, Pair<String, ArrayList<T>>>(keyComparator)
        // An adapter-wide sectionSortMode puts every item into one kind of group.
        for (item in list) {
            val sectName = resolveSectionName(item.getSectionName(), area.getType())
            val sectKey = getSectionKey(item.getSectionName(), area.getType())
            when (resolveSectionSortMode(item)) {
                SortMode.SORT_NONE -> {
                    normalGroups.getOrPut(sectKey) { Pair(sectName, ArrayList()) }.second.add(item)
                }
                SortMode.SORT_DEFAULT -> {
                    orderedGroups.getOrPut(sectKey) { Pair(sectName, ArrayList()) }.second.add(item)
                }
            }
        }
        // Adds one group and returns the rows added. Sorting the group first gives a new section
        // sorted items, which later binary searches require.
        val addItemsAction = { sectKey: String, entry: Pair<String, ArrayList<T>> ->
            val sectName = entry.first
            val sectList = entry.second
            val first = sectList[0]
            if (resolveSortMode(first) == SortMode.SORT_DEFAULT) {
                sectList.sortWith(getComparator(area.getType()))
            }
            addToSection(sectKey, resolveSectionSortMode(first), area,
                    { Section<T>(sectName, sectKey, area.getType(), sectList) },
                    { section, position, created ->
                        insertAllIntoSection(sectList, section, sectName, sectKey, area.getType(), position,
                                created, batch)
                    })
        }
        // Unsorted groups go first, and the count is updated after each group so the area's row
        // count stays correct.
        for ((sectKey, entry) in normalGroups) {
            area.setCount(area.getCount() + addItemsAction(sectKey, entry))
        }
        for ((sectKey, entry) in orderedGroups) {
            area.setCount(area.getCount() + addItemsAction(sectKey, entry))
        }
    }

    private fun <T : SectionItem> addItemsInto(list: List<T>, area: SectionArea<T>, batch: UpdateBatch<ListItem>?) {
        addItemsTo(list, area, batch)
    }

    /**
     * The section is found from the item's current section name and mode, so the item must report
     * the same values as when it was added; otherwise nothing is removed.
     */
    private fun <T : SectionItem> removeItemFrom(item: T, area: SectionArea<T>, batch: UpdateBatch<ListItem>? = null) {
        val sectionKey = getSectionKey(item.getSectionName(), area.getType())
        val sortMode = resolveSectionSortMode(item)
        val result = searchSectionInArea(area, sectionKey, true, sortMode)
        val section = result.first ?: return
        val areaStart = getAreaStart(area)
        val removed = removeFromSection(item, section, result.second + areaStart, batch)
        // Drops the section from its container once it holds no items.
        if (removed > 1 || section.getItems().isEmpty()) {
            when (sortMode) {
                SortMode.SORT_NONE -> {
                    area.getSections().remove(section)
                }
                SortMode.SORT_DEFAULT -> {
                    area.getOrderedSections().remove(sectionKey)
                }
            }
        }
        area.setCount(area.getCount() - removed)
    }

    // Returns the number of list rows taken by the removed item.
    private fun <T : SectionItem> removeFromSection(
            item: T, section: Section<T>?, position: Int, batch: UpdateBatch<ListItem>?): Int {
        // The item is found by equality; if it is missing, nothing changes and 0 is returned.
        if (section == null) {
            return 0
        }
        val index = section.getItems().indexOf(item)
        if (index < 0) {
            return 0
        }
        section.getItems().remove(item)
        val showHeader = item.showSectionHeader()
        val empty = section.getItems().isEmpty()
        var removed = if (section.isExpanded()) 1 else 0
        // An emptied section loses its remaining rows from its start: the item row if expanded,
        // plus the header row if the removed item shows section headers. Otherwise only the item's
        // row at position + header + its former index is removed, e.g. a section at 8 with a
        // header and index 2 gives row 11.
        if (empty) {
            if (showHeader) {
                removed++
            }
            notifyRange(position, removed, batch)
        } else if (section.isExpanded()) {
            notifyRange(position + section.getHeaderSize() + index, 1, batch)
        }
        return removed
    }

    /**
     * The area's rows are removed from its start before the model is reset, because getAreaStart
     * and the count are needed for the range.
     */
    private fun clearSection(area: SectionArea<out SectionItem>, batch: UpdateBatch<ListItem>?) {
        if (area.isEmpty()) {
            return
        }
        notifyRange(getAreaStart(area), area.getCount(), batch)
        area.clear()
    }

    /**
     * Removes the item rows only, keeping the header row of a collapsed section.
     */
    private fun removeSectionItems(area: SectionArea<out SectionItem>, section: Section<out SectionItem>, start: Int) {
        notifyRange(start, section.getItems().size, null)
        area.setCount(area.getCount() - section.getItems().size)
    }

    /**
     * Rebuilds rows from the stored items in their stored order, with the section's display name.
     */
    private fun insertSectionItems(area: SectionArea<out SectionItem>, section: Section<out SectionItem>, start: Int) {
        val listItems = ArrayList<ListItem>()
        for (item in section.getItems()) {
            listItems.add(DataItem(section.getType(), section.getName(), item))
        }
        area.setCount(area.getCount() + listItems.size)
        insertItems(start, listItems, null)
    }

    /**
     * Removes count rows from start; a count of 0 or less does nothing.
     */
    private fun notifyRange(start: Int, count: Int, batch: UpdateBatch<ListItem>?) {
        if (count <= 0) {
            return
        }
        if (batch == null) {
            adapter.removeItems(start, count)
        } else {
            batch.remove(start, count)
        }
    }

    private fun insertItem(position: Int, item: ListItem, batch: UpdateBatch<ListItem>?) {
        if (batch == null) {
            adapter.insertItems(position, item)
            return
        }
        batch.insert(position, item)
    }

    private fun insertItems(position: Int, items: List<ListItem>, batch: UpdateBatch<ListItem>?) {
        if (items.isEmpty()) {
            return
        }
        if (batch == null) {
            adapter.insertItemList(position, items)
            return
        }
        batch.insertAll(position, items)
    }

    /**
     * Sorted items are located by binary search with the part's comparator, unsorted items by
     * equality. The position is area start + section offset + header offset + index.
     */
    private fun <T : SectionItem> getItemPositionIn(item: T, area: SectionArea<T>): Int {
        val result = searchSectionInArea(area, getSectionKey(item.getSectionName(), area.getType()), true,
                resolveSectionSortMode(item))
        val section = result.first
        if (section != null) {
            val index = when (resolveSortMode(item)) {
                SortMode.SORT_NONE -> {
                    section.getItems().indexOf(item)
                }
                SortMode.SORT_DEFAULT -> {
                    section.getItems().binarySearch(item, getComparator(area.getType()))
                }
            }
            if (index >= 0) {
                return getAreaStart(area) + result.second + section.getHeaderSize() + index
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun createViewHolderFor(parent: ViewGroup, viewType: Int): SectionViewHolder {
        // INVALID_VIEW_TYPE is rejected outright.
        if (viewType == INVALID_VIEW_TYPE) {
            throw IllegalStateException("invalid view type")
        }
        // The upper 16 bits hold the list item type, the lower ones the sub type.
        val itemType = viewType shr 16
        // Example: a data row with sub type 2 has view type (1 shl 16) xor 2 = 65538, read back as
        // row kind 1 and sub type 2. The placeholder's unshifted 6 reads back as kind 0 and falls
        // to the bare View branch.
        val type = viewType and 0xFFFF
        val holder: SectionViewHolder = when (itemType) {
            VIEW_TYPE_DATA -> {
                onCreateDataViewHolder(parent, type)
            }
            VIEW_TYPE_SECTION_HEADER -> {
                onCreateSectionHeaderViewHolder(parent, type)
            }
            VIEW_TYPE_HEADER -> {
                onCreateHeaderViewHolder(parent, type)
            }
            VIEW_TYPE_FOOTER -> {
                onCreateFooterViewHolder(parent, type)
            }
            else -> {
                SectionViewHolder(View(getContext()))
            }
        }
        // Handlers are attached only if a listener exists for this row kind when the holder is
        // created.
        val listener = listenerForViewType(itemType)
        if (listener != null) {
            // The position is read when the click happens, so it follows rows that moved after
            // binding; if no row is found there, the click is ignored.
            holder.itemView.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                val itemAt = adapter.getListItemAt(position) ?: return@setOnClickListener
                (listener as ClickListener<Any?>).onItemClick(holder, view, position, itemAt.getItem())
            }
            holder.itemView.setOnLongClickListener { view ->
                val position = holder.bindingAdapterPosition
                val itemAt = adapter.getListItemAt(position) ?: return@setOnLongClickListener false
                (listener as ClickListener<Any?>).onItemLongClick(holder, view, position, itemAt.getItem())
            }
        }
        return holder
    }

    /**
     * Only the four item and section header row kinds have listeners.
     */
    private fun listenerForViewType(viewType: Int): ClickListener<*>? {
        return when (viewType) {
            VIEW_TYPE_DATA -> {
                dataListener
            }
            VIEW_TYPE_FOOTER -> {
                footerListener
            }
            VIEW_TYPE_HEADER -> {
                headerListener
            }
            VIEW_TYPE_SECTION_HEADER -> {
                sectionHeaderListener
            }
            else -> {
                null
            }
        }
    }

    /**
     * Position 0 returns the placeholder type unshifted. A missing row or item gives 0. Otherwise
     * the row kind is shifted into the upper 16 bits and combined with the subclass sub type, e.g.
     * a header row with sub type 0 gives 3 shl 16 = 196608.
     */
    private fun computeViewType(position: Int): Int {
        if (position < 1) {
            return VIEW_TYPE_PLACEHOLDER
        }
        val pair = adapter.getListItemAt(position) ?: return 0

        val finalType = when (pair.viewType) {
            VIEW_TYPE_DATA -> {
                val item = pair.getItem<SectionItem>() ?: return 0
                getItemTypeFor(item as Data, position)
            }
            VIEW_TYPE_SECTION_HEADER -> {
                getSectionHeaderType(pair.getItem<SectionHead>(), position)
            }
            VIEW_TYPE_HEADER -> {
                val item = pair.getItem<SectionItem>() ?: return 0
                getHeaderType(item as Header, position)
            }
            VIEW_TYPE_FOOTER -> {
                val item = pair.getItem<SectionItem>() ?: return 0
                getFooterType(item as Footer, position)
            }
            else -> {
                0
            }
        }

        return pair.viewType shl 16 xor finalType
    }

    /**
     * The placeholder row is never bound, and section header rows are bound without payloads.
     */
    private fun bindHolderAt(vh: SectionViewHolder, position: Int, payloads: List<Any>?) {
        if (position < 1) {
            return
        }
        val pair = adapter.getListItemAt(position) ?: return
        when (pair.viewType) {
            VIEW_TYPE_DATA -> {
                val item = pair.getItem<SectionItem>() ?: return
                bindDataAt(vh, position, item as Data, payloads)
            }
            VIEW_TYPE_SECTION_HEADER -> {
                onBindSectionHeader(vh, position, pair.getItem<SectionHead>())
            }
            VIEW_TYPE_HEADER -> {
                val item = pair.getItem<SectionItem>() ?: return
                bindHeaderAt(vh, position, item as Header, payloads)
            }
            VIEW_TYPE_FOOTER -> {
                val item = pair.getItem<SectionItem>() ?: return
                bindFooterAt(vh, position, item as Footer, payloads)
            }
        }
    }

    /**
     * A non-null payload list, even an empty one, goes to the WithPayloads hook.
     */
    private fun bindDataAt(vh: SectionViewHolder, position: Int, item: Data, payloads: List<Any>?) {
        if (payloads != null) {
            onBindDataWithPayloads(vh, position, item, payloads)
        } else {
            onBindData(vh, position, item)
        }
    }

    private fun bindHeaderAt(vh: SectionViewHolder, position: Int, item: Header, payloads: List<Any>?) {
        if (payloads != null) {
            onBindHeaderWithPayloads(vh, position, item, payloads)
        } else {
            onBindHeader(vh, position, item)
        }
    }

    private fun bindFooterAt(vh: SectionViewHolder, position: Int, item: Footer, payloads: List<Any>?) {
        if (payloads != null) {
            onBindFooterWithPayloads(vh, position, item, payloads)
        } else {
            onBindFooter(vh, position, item)
        }
    }
}
