/*
 * A FrameLayout that wraps a vertical RecyclerView fed by a ZMSectionAdapter, and adds an
 * empty-state view, a pinned section header and dividers chosen per section type. setAdapter
 * attaches the adapter's RecyclerView adapter, registers an observer that re-evaluates the empty
 * state on every data change, and then calls refresh. Each scroll event runs updateStickyHeader,
 * which reads the first visible position, rebinds the pinned holder when the section key changes,
 * and slides it upward as the next header approaches. The divider flags drive the inner
 * SectionDecoration, which is added to the list when the first divider type turns visible and
 * removed when the last one turns off.
 */
package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import us.zoom.proguard.Logger2
import us.zoom.proguard.SectionItem
import us.zoom.uicommon.widget.recyclerview.BaseViewHolders.SectionViewHolder
import us.zoom.videomeetings.R

/**
 * Open so subclasses can supply another layout through getLayoutResId. That layout must still
 * contain sect_recycler_view, sect_empty_txt and sect_empty_btn, because initViews casts all three
 * without a null check.
 */
open class ZMSectionRecyclerView : FrameLayout {

    /**
     * Assigned in initViews, which every constructor calls, so it is set before any public member
     * can run.
     */
    protected lateinit var recyclerView: RecyclerView

    /**
     * Stays null until setAdapter is called, and most methods return early while it is null.
     */
    private var adapter: ZMSectionAdapter<*, *, *>? = null
    /**
     * Holds the listener passed to setOnTouchListener. The RecyclerView's own touch listener
     * forwards events to it.
     */
    private var touchListener: OnTouchListener? = null

    /**
     * Section key seen on the previous pass. The pinned header is rebound only when the current
     * key differs, so scrolling inside one section skips rebinding.
     */
    private var lastStickyText: String? = null
    /**
     * Header holder that the adapter creates and that is added as a sibling of the list. It is
     * null while sticky headers are off or no adapter is set.
     */
    private var stickyHolder: SectionViewHolder? = null
    /**
     * Head passed to onBindSectionHeader. It starts as an empty DATA head and is replaced each
     * time the pinned header is rebound.
     */
    private var stickyInfo: ZMSectionAdapter.SectionHead = ZMSectionAdapter.SectionHead(
        ZMSectionAdapter.SectionType.DATA, "", null
    )

    /**
     * One decoration object draws all three divider types. It is attached to recyclerView only
     * while at least one type is visible.
     */
    private val decoration = SectionDecoration()

    /**
     * Turning this on creates and attaches the pinned holder when an adapter exists. Turning it
     * off hides the holder and drops it. Either way, the header is recomputed at once.
     */
    var enableStickyHeader = false
        set(value) {
            if (value != field) {
                // Changing the flag after the adapter reports hasMultipleItems throws, so it must
                // be set before data is loaded.
                if (adapter?.hasMultipleItems() == true) {
                    throw IllegalStateException("You should always call this before adding any data into the list")
                }
                field = value
                updateStickyHeaderView(value)
                updateStickyHeader()
            }
        }

    /**
     * Each divider flag switches one section type inside the shared decoration.
     * updateDividerDecoration decides whether the decoration itself must be added or removed.
     */
    var headerDividersEnabled = false
        set(value) {
            if (value != field) {
                field = value
                updateDividerDecoration(ZMSectionAdapter.SectionType.HEADER, value)
            }
        }

    var footerDividersEnabled = false
        set(value) {
            if (value != field) {
                field = value
                updateDividerDecoration(ZMSectionAdapter.SectionType.FOOTER, value)
            }
        }

    var dataDividersEnabled = false
        set(value) {
            if (value != field) {
                field = value
                updateDividerDecoration(ZMSectionAdapter.SectionType.DATA, value)
            }
        }

    /**
     * A caller-supplied empty view. When it is null, updateEmptyState falls back to the
     * sect_empty_view from the layout.
     */
    var emptyView: View? = null


    private var emptyContainer: View? = null
    private var emptyViewText: TextView? = null
    private var emptyViewButton: Button? = null

    /**
     * Read-only access for subclasses and for SectionDecoration, which reads it on every layout
     * and draw pass.
     */
    protected val _adapter: ZMSectionAdapter<*, *, *>?
        get() = this.adapter

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Works only with a LinearLayoutManager. A custom manager set through setLayoutManager
     * disables the pinned header entirely.
     */
    private fun updateStickyHeader() {

        val layoutManager = recyclerView.layoutManager

        if (layoutManager !is LinearLayoutManager) {
            return
        }

        // Get Our first visible position
        val firstVisible = layoutManager.findFirstVisibleItemPosition()

        // If can't find views, just return
        if (firstVisible == RecyclerView.NO_POSITION) {
            return
        }
        // This hook runs on every scroll event before the adapter checks, not only when the first
        // position actually changes.
        onFirstVisibleChanged(firstVisible)
        val adapter = this.adapter ?: return

        // Guards against a position reported before the adapter's item count has caught up.
        if (firstVisible < 0 || firstVisible >= adapter.getItemCount()) {
            return
        }

        val holder = this.stickyHolder ?: return

        if (!enableStickyHeader) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }

        val firstListItem = adapter.getItemAt(firstVisible)
        val headText = firstListItem?.sectionKey

        // The header is pinned only when the first visible item has a non-null sectionKey and the
        // adapter says that item's section header is shown. Otherwise the holder is hidden.
        val isStickyHeader = firstListItem != null &&
                (headText != null) &&
                adapter.isSectionHeaderShown(firstListItem)

        if (isStickyHeader) {
            // 说明上一页和当前页的Head是同一个Head...直接省略掉...重新绑定数据...
            if (headText != this.lastStickyText) {
                holder.itemView.visibility = View.VISIBLE
                this.stickyInfo = ZMSectionAdapter.SectionHead(
                    adapter.getSectionTypeAt(firstVisible)!!,
                    headText,
                    headText
                )
                // Position 0 is passed because the pinned holder is not a real list row.
                adapter.onBindSectionHeader(holder, 0, this.stickyInfo)
            }
        } else {
            holder.itemView.visibility = View.INVISIBLE
        }

        // Recorded after every pass, so the next scroll event compares against the key just seen.
        this.lastStickyText = headText
        val stickyView = holder.itemView

        updateStickyTranslation(
            layoutManager,
            adapter,
            firstVisible,
            this.lastStickyText,
            stickyView
        )
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    protected open fun getLayoutResId(): Int {
        return R.layout.zm_section_recycle_view
    }

    /**
     * Runs from the base constructors, so an override executes before the subclass's own property
     * initializers.
     */
    protected open fun initViews() {
        inflate(context, getLayoutResId(), this)

        this.recyclerView = findViewById<View>(R.id.sect_recycler_view) as RecyclerView
        this.recyclerView.setVerticalScrollBarEnabled(false)
        this.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)

        val llm = LinearLayoutManager(context)
        recyclerView.setLayoutManager(llm)

        // Returns false when no listener is set, so the RecyclerView still handles the touch
        // itself.
        recyclerView.setOnTouchListener { view, motionEvent ->
            if (this@ZMSectionRecyclerView.touchListener != null) {
                this@ZMSectionRecyclerView.touchListener!!.onTouch(view, motionEvent)
            } else false
        }

        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateStickyHeader()
            }
        })

        // Turning off change animations stops the cross-fade when an item is rebound in place.
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.setSupportsChangeAnimations(false)
        }

        // Read without a cast, so a layout without sect_empty_view leaves this null and relies on
        // emptyView instead.
        this.emptyContainer = findViewById(R.id.sect_empty_view)
        this.emptyViewText = findViewById<View>(R.id.sect_empty_txt) as TextView
        this.emptyViewButton = findViewById<View>(R.id.sect_empty_btn) as Button
    }

    /**
     * Called for every observer callback. The list is shown while the adapter reports
     * hasMultipleItems. Otherwise the empty view appears and the list becomes INVISIBLE, which
     * keeps its layout space.
     */
    protected open fun updateEmptyState() {
        val adapter = this.adapter
        if (adapter == null) {
            return
        }

        val emptyView = this.emptyView ?: this.emptyContainer
        if (emptyView == null) {
            return
        }

        if (adapter.hasMultipleItems()) {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
        }
    }

    fun clearBackground() {
        recyclerView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun stopScroll2() {
        recyclerView.stopScroll()
    }

    /**
     * Returns -1 for layout managers that are not linear. That matches RecyclerView.NO_POSITION,
     * so callers cannot tell this case from an empty list.
     */
    val firstVisiblePosition: Int
        get() {
            val layoutManager = recyclerView.layoutManager
            return if (layoutManager is LinearLayoutManager) {
                layoutManager.findFirstVisibleItemPosition()
            } else {
                -1
            }
        }

    val lastVisiblePosition: Int
        get() {
            val layoutManager = recyclerView.layoutManager
            return if (layoutManager is LinearLayoutManager) {
                layoutManager.findLastVisibleItemPosition()
            } else {
                -1
            }
        }

    fun removeOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.removeOnScrollListener(listener)
    }

    open fun <H : SectionItem, D : SectionItem,
            F : SectionItem>setAdapter(adapter: ZMSectionAdapter<H, D, F>) {
        // The adapter is stored first because updateStickyHeaderView asks it to create the pinned
        // holder.
        this.adapter = adapter

        // Creates the pinned holder now if enableStickyHeader was switched on before any adapter
        // existed.
        updateStickyHeaderView(enableStickyHeader)

        recyclerView.setAdapter(adapter.getAdapter())
        // All six callbacks route to updateEmptyState. The observer is registered before refresh
        // so the first load already updates the empty view.
        adapter.getAdapter().registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateEmptyState()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateEmptyState()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                updateEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateEmptyState()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                updateEmptyState()
            }
        })

        adapter.refresh()
    }

    fun setEmptyViewText(resId: Int) {
        var s = context.getString(resId)
        setEmptyViewText(s)
    }

    fun setEmptyViewText(s: String) {
        emptyViewText?.text = s
    }

    fun setEmptyButtonText(resId: Int, l: OnClickListener?) {
        var s = context.getString(resId)
        setEmptyButton(s, l)
    }

    /**
     * An empty string hides the button. The listener is set either way, and null clears it.
     */
    fun setEmptyButton(s: String, l: OnClickListener?) {
        emptyViewButton?.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
        emptyViewButton?.text = s
        emptyViewButton?.setOnClickListener(l)
    }

    /**
     * Replacing the manager with a non-linear one disables the sticky header and scrollToPosition,
     * and makes both visible-position getters return -1.
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        this.recyclerView.setLayoutManager(layoutManager)
    }

    /**
     * super is not called, so the listener is never attached to this FrameLayout. It receives only
     * the touches the RecyclerView forwards.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        touchListener = l
    }

    /**
     * A height of -1 means the drawable's intrinsicHeight. When the theme has no listDivider, the
     * decoration holds no config and the call has no effect.
     */
    fun setFooterDividerDrawable(
        da: Drawable,
        height: Int = -1
    ) {
        decoration.setDivider(ZMSectionAdapter.SectionType.FOOTER, da, height)
    }

    fun setDataDividersDrawable(
        da: Drawable,
        height: Int = -1
    ) {
        decoration.setDivider(ZMSectionAdapter.SectionType.DATA, da, height)
    }

    fun setHeaderDividersDrawable(da: Drawable, height: Int = -1) {
        decoration.setDivider(ZMSectionAdapter.SectionType.HEADER, da, height)
    }

    /**
     * Places the item offset pixels below the top edge. Does nothing for non-linear managers.
     */
    fun scrollToPosition(position: Int, offset: Int = 0) {
        val lm = recyclerView.layoutManager
        if  (lm is LinearLayoutManager) {
            lm.scrollToPositionWithOffset(position, offset)
        }
    }

    fun findViewHolderForPosition(adapterPosition: Int): RecyclerView.ViewHolder? {
        return this.recyclerView.findViewHolderForAdapterPosition(adapterPosition)
    }

    /**
     * Removing the animator also discards the change-animation setting made in initViews.
     */
    fun clearItemAnimator() {
        recyclerView.itemAnimator = null
    }

    /**
     * Looks only at the item right after the first visible one. If it is a header, the pinned view
     * is pushed up by the overlap. For example, sticky height 40 and next header top 25 give
     * translationY -15. Any non-header item resets the translation to 0.
     */
    private fun updateStickyTranslation(
        layoutManager: LinearLayoutManager,
        adapter: ZMSectionAdapter<*, *, *>,
        firstListItemPosition: Int,
        headText: String?,
        stickyView: View
    ) {
        val secondVisibleListItemPosition = firstListItemPosition + 1
        if (secondVisibleListItemPosition >= adapter.getItemCount()) {
            return
        }

        val secondListItem = adapter.getItemAt(secondVisibleListItemPosition) ?: return

        val secondView = layoutManager.findViewByPosition(secondVisibleListItemPosition) ?: return

        if (secondListItem.isSectionHeader) {
            if (headText == null) {
                return
            }

            // The shift applies only once the next header has come within the pinned view's height
            // of the top.
            if (secondView.top <= stickyView.height) {
                stickyView.translationY = (secondView.top - stickyView.height).toFloat()
            }
        } else {
            // reset the translation for any other item type
            val isNeedFix = (stickyView.translationY != 0f)
            if (isNeedFix) {
                stickyView.translationY = 0f
            }
        }
    }

    /**
     * Subclass hook that receives the first visible adapter position on every scroll, as long as a
     * LinearLayoutManager reports one.
     */
    protected open fun onFirstVisibleChanged(firstVisibleItem: Int) {}

    fun scrollToPosition2(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    /**
     * Does nothing when that position is not currently laid out, because no holder exists for it.
     */
    fun performClickAt(position: Int) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        holder?.itemView?.performClick();
    }

    /**
     * The holder is created with view type 0 and recyclerView as its parent argument, then added
     * to this FrameLayout. Detaching sets its view to GONE and drops the reference.
     */
    private fun updateStickyHeaderView(attach: Boolean) {
        if (attach && stickyHolder == null) {
            // 向容器中动态添加粘性置顶头View，并默认隐藏
            stickyHolder = adapter?.onCreateSectionHeaderViewHolder(recyclerView, 0)

            stickyHolder?.itemView?.let { holder ->
                holder.visibility = View.INVISIBLE

                // add it right behind recyclerView.
                val count = childCount
                // Inserting at i + 1 draws the header just above the list, and below any children
                // that come after it.
                for (i in 0 until count) {
                    val checked = getChildAt(i)
                    if (checked == recyclerView) {
                        addView(holder, i + 1)
                        break
                    }
                }
            }
        } else if (!attach) {
            stickyHolder?.also {
                it.itemView?.visibility = View.GONE
                stickyHolder = null
            }
        }
    }

    /**
     * Writes through Logger2 under ADAPTER_TAG.
     */
    private fun logAdapterMessage(s: String) {
        Logger2.log(ADAPTER_TAG, s)
    }

    /**
     * Returns a RecyclerView child index, not an adapter position, or -1 when nothing matches.
     * Children are scanned from last to first, so the topmost drawn child wins when they overlap.
     * For example, a child spanning 100..150 with translationY 20 matches y from 120 to 170.
     */
    fun findChildIndexAt(x: Int, y: Int): Int {
        val count = recyclerView.childCount
        for (i in count - 1 downTo 0) {
            val child = recyclerView.getChildAt(i)
            val transX = child.translationX
            val transY = child.translationY
            // get the coordinates with TranslationX/Y and match with motionEvent x/y
            val tempX = x.toFloat()
            val tempY = y.toFloat()
            if (tempX >= child.left + transX && tempX <= child.right + transX && tempY >= child.top + transY &&
                tempY <= child.bottom + transY
            ) {
                return i
            }
        }
        return -1
    }

    fun smoothScrollToPosition2(position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }

    /**
     * A result of 0 means the overall "any divider visible" state did not change. For example,
     * header on gives 1 and adds the decoration, data on gives 0, header off gives 0, and data off
     * gives -1 and removes it.
     */
    private fun updateDividerDecoration(type: ZMSectionAdapter.SectionType, visible: Boolean) {
        val result = decoration.updateDividerVisibility(type, visible)
        if (result == 0) {
            return
        }

        if (result > 0) {
            recyclerView.addItemDecoration(decoration)
        } else {
            recyclerView.removeItemDecoration(decoration)
        }
        // Forces offsets to be recomputed, so rows gain or lose their bottom gap immediately.
        recyclerView.invalidateItemDecorations()
    }

    // Wrapper class for divider.
    private class DividerConfig(var drawable : Drawable, var height: Int = drawable.intrinsicHeight) {
        var isVisible = false
    }

    private inner class SectionDecoration : RecyclerView.ItemDecoration() {

        private val ATTRS = intArrayOf(android.R.attr.listDivider)

        private val bounds = Rect()
        private val dividers = HashMap<ZMSectionAdapter.SectionType, DividerConfig>()

        /**
         * When the theme defines no listDivider, the map stays empty. Visibility flags and
         * setDivider then have no effect, and no divider is ever drawn.
         */
        init {
            val styledAttributes = context.obtainStyledAttributes(ATTRS)
            val drawable = styledAttributes.getDrawable(0)
            styledAttributes.recycle()

            if (drawable != null) {
                //Get default divider for the ZMSectionRecyclerView
                dividers[ZMSectionAdapter.SectionType.HEADER] = DividerConfig(drawable)
                dividers[ZMSectionAdapter.SectionType.DATA] = DividerConfig(drawable)
                dividers[ZMSectionAdapter.SectionType.FOOTER] = DividerConfig(drawable)
            }
        }

        // update the divider visibility and return the visibility result.
        fun updateDividerVisibility(type: ZMSectionAdapter.SectionType, visible: Boolean) : Int {

            // Check current decoration visibility.
            val current = dividers.values.any { it.isVisible }

            // Update the dedicated divider visibility.
            dividers[type]?.apply {
                isVisible = visible
            }

            // Check the visibility changed, and notify users.
            val result = dividers.values.any { it.isVisible }

            if (current == result) {
                return 0;
            }
            // Returns 1 when the first type became visible and -1 when the last one was hidden.
            return if (result) 1 else -1;
        }

        /**
         * Reserves space only at the bottom of an item, equal to the divider height for that
         * item's section type.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val adapter = this@ZMSectionRecyclerView._adapter ?: return

            // Uses the layout position, so the offset follows the row's current place in the
            // layout rather than any pending adapter change.
            val position = this@ZMSectionRecyclerView.recyclerView.getChildLayoutPosition(view)
            val type = adapter.getSectionTypeAt(position)

            val decoration = dividers[type]
           // Note that we don't expect to paint divider when type is unexpected
            if (decoration == null || !decoration.isVisible) {
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, 0, 0, decoration.height)
            }
        }

        /**
         * Draws beneath the items. When clipToPadding is set, drawing is clipped to the padded
         * area so dividers do not spill into the padding.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

            if (parent.layoutManager == null) {
                return
            }
            val adapter = this@ZMSectionRecyclerView._adapter ?: return

            canvas.save()
            val left:Int
            val right:Int

            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(
                    left,
                    parent.paddingTop,
                    right,
                    parent.height - parent.paddingBottom
                )
            } else {
                left = 0
                right = parent.width
            }
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                val position = this@ZMSectionRecyclerView.recyclerView.getChildLayoutPosition(child)
                val type = adapter.getSectionTypeAt(position)
                var decoration = dividers[type]
                // Note that we don't expect to paint divider when type is unexpected
                if (decoration == null || !decoration.isVisible) {
                    //if no decoration or visibility is false, then skip to paint the divider
                    continue
                }

                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the divider attached to a moving item. For example,
                // bounds.bottom 200 and height 2 draw the divider from 198 to 200.
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - decoration.height
                decoration.drawable.setBounds(left, top, right, bottom)
                decoration.drawable.draw(canvas)
            }
            canvas.restore()
        }

        /**
         * Types that are absent from the map are ignored. A height of -1 falls back to the new
         * drawable's intrinsic height.
         */
        fun setDivider(type: ZMSectionAdapter.SectionType, drawable: Drawable, height: Int) {
            dividers[type]?.apply {
                this.drawable = drawable
                this.height = if (height == -1) drawable.intrinsicHeight else height
            }
        }
    }

    companion object {
        private const val TAG = "ZMQuickSearchRecycleView"
        private const val ADAPTER_TAG = "ZMQuickSearchRecycleView_Adapter"

        private const val DEBUG_ENABLED = false

        protected const val DEFAULT_GAP = 5
    }
}
