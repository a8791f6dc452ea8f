/*
 * Rebuilds its own row list from the messenger's buddies whenever the filter or the data changes,
 * then tells its private BaseAdapter to redraw. applyFilter stores the key and rescans, as do
 * onResume and onLocalSearchContactResponse. The scan and the adapter share the rows list, which
 * the adapter reads by position for its count, items and views.
 */
package com.belrozo.videobox.view.sip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import us.zoom.proguard.DensityUtil
import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy

/**
 * The company directory as a list filtered by what the user types: the contacts whose name or phone number hold
 * the filter. Each row shows the contact's name and number; the row's tag is that number.
 */
class PBXDirectorySearchListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ListView(context, attrs) {

    /**
     * Pairs the buddy's meta info with the phone number it was matched on, so the row can show
     * that number and use it as its tag; a missing number is kept as an empty string.
     */
    private class Row(val buddy: ZmBuddyMetaInfo, val number: String)

    private var filterType = 0
    private var filter: String? = null
    private val rows = ArrayList<Row>()

    private val rowAdapter = object : BaseAdapter() {
        override fun getCount(): Int = rows.size

        override fun getItem(position: Int): Any = rows[position].buddy

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView as? TextView ?: TextView(context).apply {
                val padding = DensityUtil.dip2px(context, 12f)
                setPadding(padding, padding, padding, padding)
            }
            val row = rows[position]
            view.text = "${row.buddy.getScreenName() ?: ""}\n${row.number}"
            view.tag = row.number
            return view
        }
    }

    init {
        adapter = rowAdapter
    }

    /** What the list looks for; 2: the contacts that have a phone number. */
    fun setFilterType(type: Int) {
        filterType = type
    }

    fun isCurrentFilter(key: String?): Boolean = key == filter

    fun applyFilter(key: String?) {
        filter = key
        notifyDataChanged()
    }

    /** Searches the directory again (the contacts or the search results changed). */
    fun notifyDataChanged() {
        rows.clear()
        // The key is trimmed and lowercased; a null or blank filter, or no messenger, leaves the
        // list empty.
        val key = filter?.trim()?.lowercase()
        val messenger = ZmMessengerHolder.getInstance().getZoomMessenger()
        if (!key.isNullOrEmpty() && messenger != null) {
            // Only the digits are compared, so the key "(555) 12" gives "55512", which matches the
            // stored number "+1 555-123" because its digits "1555123" contain it.
            val keyDigits = key.filter { it.isDigit() }
            for (index in 0 until messenger.getBuddyCount()) {
                val buddy: ZoomBuddy = messenger.getBuddyAt(index) ?: continue
                val number = buddy.getPhoneNumber()
                // Filter type 2 drops buddies with no number before any matching; with other types
                // they stay and can match by name only.
                if (number.isNullOrEmpty() && filterType == 2) {
                    continue
                }
                val name = buddy.getScreenName()?.lowercase() ?: ""
                // The name test is a substring check on the lowercased screen name; a key with no
                // digits can match by name only.
                val matches = name.contains(key) ||
                    (keyDigits.isNotEmpty() && number?.filter { it.isDigit() }?.contains(keyDigits) == true)
                if (matches) {
                    // Buddies whose meta info comes back null are left out of the rows.
                    val info = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance()) ?: continue
                    rows.add(Row(info, number ?: ""))
                }
            }
        }
        rowAdapter.notifyDataSetChanged()
    }

    fun hasSearchResult(): Boolean = rows.isNotEmpty()

    fun getDataAtPosition(position: Int): Any? = rows.getOrNull(position)?.buddy

    fun onResume() {
        notifyDataChanged()
    }

    fun onLocalSearchContactResponse(reqId: String?, contacts: List<String>) {
        notifyDataChanged()
    }
}
