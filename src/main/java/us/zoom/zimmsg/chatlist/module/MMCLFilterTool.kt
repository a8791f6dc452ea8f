/*
 * Builds the chat list's filter bar in two copies: an inline one returned by getView and a sticky
 * copy pinned to the container, shown only once the inline copy scrolls up out of view. The filter
 * menu's LiveData drives everything. Each emission updates both copies and publishes a FilterItem
 * wrapper, or null, through getFilterData for the list to consume. getView must run only after the
 * module is bound to a fragment, because the observer, click listeners and sticky view are all set
 * up from that fragment.
 */
package us.zoom.zimmsg.chatlist.module

import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.ChatListFilterBinding
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.ChatListModule
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.chatlist.MMChatListRecyclerView
import us.zoom.zimmsg.chatlist.filter.AbsChatListFilter
import us.zoom.zimmsg.chatlist.filter.MMCLFilterMenuDialog
import us.zoom.zmsg.dataflow.MMListAdapter

class MMCLFilterTool(private val container: ViewGroup, private val recyclerView: MMChatListRecyclerView) : ChatListModule() {
    /**
     * Adapts a chat list filter to the adapter's filter contract. Name, sort order (the filter's
     * priority) and acceptance pass straight through, the limit is fixed at 0, and only
     * single-mode filters report themselves as active.
     */
    class FilterItem(
        var filter: AbsChatListFilter
    ) : MMListAdapter.Filter<ChatListItem> {

        override fun getName(): String = filter.name
        override fun getSortOrder(): Int = filter.priority
        override fun getLimit(): Int = 0
        override fun isActive(): Boolean = filter.mode == AbsChatListFilter.MODE_SINGLE
        override fun accept(item: ChatListItem): Boolean = filter.accept(item)
    }

    companion object {
        private const val TAG = "MMCLFilterTool"
    }

    private val filterData = MutableLiveData<MMListAdapter.Filter<ChatListItem>?>()

    private val binding by lazy {
        ChatListFilterBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * A second, independent inflation of the same layout, so the sticky bar can live in the
     * container while the inline bar sits elsewhere.
     */
    private val stickyBinding by lazy {
        ChatListFilterBinding.inflate(LayoutInflater.from(context), null, false)
    }

    /**
     * Reading this inflates the lazy inline binding if it has not been inflated yet.
     */
    private val resources: Resources
        get() = binding.root.resources

    private val filterMenu = MMCLFilterMenuDialog()

    fun getFilterData(): LiveData<MMListAdapter.Filter<ChatListItem>?> {
        return filterData
    }

    private fun onFilterCleared() {
        filterData.value = null
        // Both copies are updated together so the sticky and inline bars never show different
        // states.
        listOf(binding, stickyBinding).forEach {
            it.selectedFilterGroup.isVisible = false
            it.filterButton.setImageDrawable(resources.getDrawable(R.drawable.ic_im_chatlist_filter, null))
        }
    }

    private fun onFilterSelected(filter: AbsChatListFilter) {
        filterData.value = FilterItem(filter)

        val filterName = resources.getString(filter.nameRes)
        listOf(binding, stickyBinding).forEach {
            it.filterNameText.text = filterName
            it.selectedFilterGroup.isVisible = true
            it.filterButton.setImageDrawable(resources.getDrawable(R.drawable.ic_im_chatlist_filter_selected, null))
            it.clearButton.contentDescription = resources.getString(
                R.string.zm_im_chatlist_filter_clear_description_516881,
                filterName
            )
        }
    }

    override fun getView(): View {
        // Throws IllegalStateException when called before the module has a fragment.
        val fragment = this.fragment ?: error("Module is not binded to a fragment")

        // Observing on the view lifecycle owner ties the subscription to the fragment's view, so a
        // recreated view registers a fresh observer.
        filterMenu.getFilterLiveData().observe(fragment.viewLifecycleOwner, FilterUpdateObserver { filter: AbsChatListFilter? ->
            Logger2.log(TAG, "onFilterUpdate: $filter")
            if (filter == null) {
                onFilterCleared()
            } else {
                onFilterSelected(filter)
            }
        })
        bindFragmentClicks(fragment)
        setupFilterView(fragment)

        return binding.root
    }

    override fun getModuleType(): Int = 0x03

    private fun setupFilterView(fragment: Fragment) {
        bindClickListeners(stickyBinding, fragment)

        stickyBinding.root.apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.TOP }
            // Hidden until the first scroll callback decides whether it is needed.
            isInvisible = true
            setBackgroundColor(context.getColor(R.color.zm_white))
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return

                val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                // When the inline bar is not laid out by this RecyclerView, the position falls
                // back to -1. Since firstVisiblePosition is never below -1, the sticky bar then
                // stays visible.
                val filterViewPosition = if (binding.root.layoutParams is RecyclerView.LayoutParams) {
                    manager.getPosition(binding.root)
                } else -1
                // Example: with a header at 0 and the inline bar at 1, first visible 0 gives 0 <
                // 1, so the sticky bar is hidden. Once the first visible position reaches 1, the
                // sticky bar shows.
                stickyBinding.root.isInvisible = firstVisiblePosition < filterViewPosition
            }
        })

        container.addView(stickyBinding.root)
    }

    private fun bindClickListeners(binding: ChatListFilterBinding, fragment: Fragment) {
        binding.filterButton.setOnClickListener { onFilterButtonClick(fragment) }
        binding.clearButton.setOnClickListener { onClearButtonClick() }
    }

    private fun onFilterButtonClick(f: Fragment) {
        // Clicks from fragments that are not ZMFragment do nothing.
        if (f is ZMFragment) filterMenu.showMenu(f)
    }

    private fun onClearButtonClick() {
        // Neither bar is changed here; they update only when the menu's filter LiveData emits.
        filterMenu.clearFilter()
    }

    private fun bindFragmentClicks(fragment: Fragment) {
        bindClickListeners(binding, fragment)
    }
}
