/*
 * Hosts a bottom sheet inside a CoordinatorLayout and drives it through a custom behavior created
 * along with the view. The behavior starts hidden and hideable, with an 800-pixel peek height.
 * After inflation it is attached to the subclass's root view group, and its callback forwards
 * slide and state events to the subclass's abstract hooks. Public methods move the sheet between
 * hidden, collapsed and expanded, and release detaches the callback and hides the sheet.
 */
package us.zoom.meeting.multitasking.controller.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.proguard.Logger2

abstract class AbsMultitaskingBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val behavior: BottomSheetBehavior<ViewGroup> =
        ZmMultitaskingBottomSheetBehavior<ViewGroup>().apply {
            // The second argument asks the behavior to animate the change when the sheet is
            // already laid out.
            setPeekHeight(DEFAULT_PEEK_HEIGHT, true)
            isHideable = true
            // Int.MAX_VALUE leaves the width uncapped, so the sheet can span the whole parent
            // width.
            maxWidth = Int.MAX_VALUE
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    init {
        Logger2.debug(TAG, "init called")
        // The callback is kept in a field so that release can remove this same instance later.
        bottomSheetCallback = createBottomSheetCallback()
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                handleBottomSheetSlide(bottomSheet, slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                handleBottomSheetStateChanged(bottomSheet, newState)
            }
        }
    }
    protected abstract fun onBottomSheetSlide(bottomSheet: View, slideOffset: Float)

    protected abstract fun onBottomSheetStateChanged(bottomSheet: View, newState: Int)

    protected abstract fun getBottomSheetRootViewGroup(): ViewGroup

    /**
     * The state is applied only if it is one of the six BottomSheetBehavior states listed in
     * isValidState. Any other value is logged as an error and dropped.
     */
    protected fun setBottomSheetState(state: Int) {
        if (isValidState(state)) {
            behavior.state = state
            Logger2.debug(TAG, "setBottomSheetState(state: Int) called, state = $state")
        } else {
            Logger2.error(TAG, "setBottomSheetState(state: Int) called with invalid state: $state")
        }
    }

    protected fun getBottomSheetState(): Int =
        behavior.state

    fun getPeekHeight(): Int =
        behavior.peekHeight

    fun setPeekHeight(peekHeight: Int) {
        Logger2.debug(TAG, "setPeekHeight() called")
        behavior.peekHeight = peekHeight
    }

    fun isExpanded(): Boolean =
        getBottomSheetState() == BottomSheetBehavior.STATE_EXPANDED

    fun isCollapsed(): Boolean =
        getBottomSheetState() == BottomSheetBehavior.STATE_COLLAPSED

    fun isHidden(): Boolean =
        getBottomSheetState() == BottomSheetBehavior.STATE_HIDDEN

    /**
     * Half-expanded, dragging and settling all count as not open.
     */
    fun isOpen() = isCollapsed() || isExpanded()

    open fun expandBottomSheetToFullScreen() {
        Logger2.debug(TAG, "expandBottomSheetToFullScreen() called")
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    open fun openBottomSheet() {
        Logger2.debug(TAG, "openBottomSheet() called")
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * This delegates to openBottomSheet, so a subclass override of that method also changes what
     * this method does.
     */
    fun showBottomSheet() {
        openBottomSheet()
    }

    fun closeBottomSheet() {
        Logger2.debug(TAG, "closeBottomSheet() called")
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun isValidState(state: Int): Boolean =
        setOf(
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED,
            BottomSheetBehavior.STATE_DRAGGING,
            BottomSheetBehavior.STATE_SETTLING
        ).contains(state)

    /**
     * When true, a sheet that is hidden after being expanded goes straight to hidden without
     * passing through collapsed.
     */
    fun setSkipCollapsed(value: Boolean) {
        Logger2.debug(TAG, "setSkipCollapsed() called")
        behavior.skipCollapsed = value
    }

    /**
     * The callback is removed first, so the hide that follows is not reported to
     * onBottomSheetStateChanged.
     */
    protected open fun release() {
        Logger2.debug(TAG, "release() called")
        behavior.removeBottomSheetCallback(bottomSheetCallback)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onFinishInflate() {
        Logger2.debug(TAG, "onFinishInflate() called")
        super.onFinishInflate()
        // This runs after super, so the subclass's inflated children exist when
        // getBottomSheetRootViewGroup is called.
        attachBehavior()
    }

    /**
     * The root view group must already hold CoordinatorLayout.LayoutParams, or the cast throws
     * ClassCastException. Reassigning the params makes the view request a new layout with the
     * behavior in place.
     */
    private fun attachBehavior() {
        val bottomSheetRootViewGroup = getBottomSheetRootViewGroup()
        val params =
            bottomSheetRootViewGroup.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = behavior
        bottomSheetRootViewGroup.layoutParams = params
    }

    private fun handleBottomSheetStateChanged(bottomSheet: View, newState: Int) {
        Logger2.debug(
            TAG,
            "handleBottomSheetStateChanged() called, bottomSheet = $bottomSheet, newState = $newState"
        )
        onBottomSheetStateChanged(bottomSheet, newState)
    }

    /**
     * This is called for every slide frame, so each drag movement logs a line before the subclass
     * hook runs.
     */
    private fun handleBottomSheetSlide(bottomSheet: View, slideOffset: Float) {
        Logger2.debug(
            TAG,
            "handleBottomSheetSlide() called, bottomSheet = $bottomSheet, slideOffset = $slideOffset"
        )
        onBottomSheetSlide(bottomSheet, slideOffset)
    }

    companion object {
        private const val TAG = "AbsMultitaskingBottomSheet"
        private const val DEFAULT_PEEK_HEIGHT = 800
    }
}
