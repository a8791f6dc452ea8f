/*
 * Backs the call history list. It registers a rendering delegate for each of the divider, call,
 * title and footer item types. Selection and edit-state questions are answered by the view model
 * or the feature flags each time they are asked. Clicks on call rows are routed by view id:
 * checkbox and menu clicks go to the view model. Any other click toggles the row's checkbox in
 * edit mode, or otherwise reaches the optional item click listener.
 */
package com.belrozo.videobox.view.sip.history

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.belrozo.videobox.sip.server.SipCallUtils
import com.belrozo.videobox.sip.server.history.CallHistoryItem
import us.zoom.proguard.CallHistoryItemDelegate
import us.zoom.proguard.HistoryDividerItem
import us.zoom.proguard.HistoryDividerItemDelegate
import us.zoom.proguard.HistoryFooterItem
import us.zoom.proguard.HistoryFooterItemDelegate
import us.zoom.proguard.HistoryTitleItem
import us.zoom.proguard.HistoryTitleItemDelegate
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.TypedListAdapter
import us.zoom.videomeetings.R

/**
 * 通话记录适配器
 * @param context Activity 或 Fragment 的 Context
 * @param viewModel 通话记录视图模型
 */
class PhonePBXHistoryNewAdapter(
    context: Context,
    val viewModel: PhonePBXHistoryNewViewModel
) : TypedListAdapter() {

    /** 最后刷新时间 */
    var lastUpdateTime: Long = SipCallUtils.getCurrentTime()

    init {
        // 注册各类数据项的委托
        register(HistoryDividerItem::class.java, HistoryDividerItemDelegate())
        register(CallHistoryItem::class.java, CallHistoryItemDelegate(context))
        register(HistoryTitleItem::class.java, HistoryTitleItemDelegate())
        register(HistoryFooterItem::class.java, HistoryFooterItemDelegate())
    }

    /** 指定项是否已选中 */
    fun hasItemWithKey(key: String): Boolean = viewModel.isItemSelected(key)

    /**
     * Read from the feature flags on every access and never cached, so it follows flag changes
     * without an adapter refresh.
     */
    val isEditMode: Boolean
        get() = PBXFeatureUtil.isEditModeEnabled()

    val isSupportedDevice: Boolean
        get() = PBXFeatureUtil.isSupportedDevice()

    val isEditing: Boolean
        get() = viewModel.isEditing()

    /**
     * 获取某位置的 [CallHistoryItem]，类型不匹配返回 null
     */
    fun getItemAt(position: Int): CallHistoryItem? = items[position] as? CallHistoryItem

    // 点击回调 (itemView, position, item)
    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: CallHistoryItem)
    }

    /**
     * When this is null, clicks outside edit mode and edit-mode clicks on rows without a checkbox
     * are dropped.
     */
    internal var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * 处理项点击事件
     */
    fun handleDataItemClickEvent(v: View, item: CallHistoryItem) {
        // The position is looked up on each click, so it reflects the current item list rather
        // than the position the row was bound at.
        val index = items.indexOf(item)
        when (v.id) {
            R.id.checkSelectItem -> {
                // 根据勾选状态更新选中项
                if (v is CompoundButton) {
                    // Only a CompoundButton has a checked state, so any other view carrying this
                    // id changes no selection.
                    viewModel.updateSelectedItem(item.id, v.isChecked)
                }
            }

            R.id.showDialog -> {
                viewModel.showItemMenu(index, item, null)
            }

            else -> {
                fun handleOutEvent() { itemClickListener?.onItemClick(v, index, item) }

                // In edit mode a row click becomes a click on its checkbox, so the whole row
                // toggles selection, and this holds even for disabled items; outside edit mode a
                // disabled item ignores the click.
                if (isEditing) {
                    val checkBox = v.findViewById<CompoundButton>(R.id.checkSelectItem)
                    if (checkBox != null) {
                        checkBox.performClick()
                    } else {
                        handleOutEvent()
                    }
                } else if (!item.isDisabled) {
                    handleOutEvent()
                }
            }
        }
    }

    /**
     * find the position of the item has specific key in the adapter data.
     * @param key key of a history item which want to get position.
     * @return position or -1 if it not in the adapter data.
     */
    fun findPositionByKey(key: String?): Int {
        // Scans linearly and returns the first match, skipping rows that are not call items; for
        // [title, call "a", call "b"] and key "b" the result is 2.
        for (i in items.indices) {
            val obj = items[i]
            if (obj is CallHistoryItem && obj.id == key) {
                return i
            }
        }
        return -1
    }
}
