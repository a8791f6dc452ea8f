/*
 * A bottom sheet dialog that wraps caller content in an inflated layout with a drag handle, a
 * close-button toolbar and a container, and sizes the sheet from heightMode and customHeight. Each
 * setContentView replaces the container's child, gives rootView to the base dialog and reapplies
 * the height mode, and window inset updates reapply it as well. The sheet callback announces state
 * changes for accessibility. In mode 1 it locks dragging and animates the handle into the toolbar
 * on expansion, and reverses this in other states. A self-removing global layout listener captures
 * the sheet background so that tints reach it.
 */
package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import us.zoom.prism.R
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.proguard.BottomSheetAccessibilityText
import us.zoom.proguard.DefaultBottomSheetAccessibilityText
import us.zoom.proguard.PrismBottomSheetDialogBinding
import us.zoom.proguard.applyWindowInsetsListener
import us.zoom.proguard.unwrapActivity

open class ZMPrismBottomSheetDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0
) : BottomSheetDialog(
    context,
    resolveStyle(context, themeResId)
) {
    companion object {
        private val defaultThemeAttr = R.attr.ZMPrismBottomSheetDialogTheme
        private val defaultStyleRes = R.style.ZMPrismBottomSheetDialog_Modal_EdgeToEdge

        private const val animationDuration = 200L
        /**
         * Sentinels for customHeight that applyCustomHeight maps: -2 becomes WRAP_CONTENT, and -1
         * becomes the computed available height rather than MATCH_PARENT.
         */
        const val WRAP_CONTENT_HEIGHT = -2
        const val MATCH_PARENT_HEIGHT = -1

        /**
         * An explicit non-zero theme wins. Otherwise the theme attribute is resolved from the
         * context's theme, and defaultStyleRes is used when that attribute isn't set; for example,
         * themeResId 0 with no attribute gives defaultStyleRes.
         */
        private fun resolveStyle(context: Context, themeResId: Int): Int {
            return themeResId.takeIf { it != 0 } ?: run {
                val tv = TypedValue()
                context.theme.resolveAttribute(
                    defaultThemeAttr,
                    tv,
                    true
                ).let { if (it) tv.resourceId else defaultStyleRes }
            }
        }
    }

    // Views from the inflated dialog layout
    var rootView: LinearLayout
    val dragHandle: ZMPrismBottomSheetDragHandleView
    val toolbar: ZMPrismFullScreenDialogToolbar
    val container: FrameLayout

    /**
     * Latest insets from the decor view listener. While this is null, getAvailableHeight adds no
     * inset space.
     */
    private var windowInsets: WindowInsetsCompat? = null
    var peekHeightEnabled = false
        set(value) {
            // Only a real change posts an update, so the peek height is read after the next
            // layout, once rootView.height reflects the new size.
            if (field != value) {
                field = value
                rootView.post { updatePeekHeight() }
            }
        }
    /**
     * Filled by globalLayoutListener once the sheet is laid out. Until then, setTintList only
     * stores the tint.
     */
    private var sheetBackground: Drawable? = null
    private var tintList: ColorStateList? = null
    var dragHandleVisible = true
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the handle's space, so the sheet height does not
            // jump.
            dragHandle.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    // 0: height follows customHeight; 1: full height, switching to the toolbar once expanded
    @ExpandedStyle
    var heightMode = 0
        set(value) {
            // A mode change resizes at once. customHeight applies only in mode 0; in other modes
            // it is stored and used when the mode returns to 0.
            if (field != value) {
                field = value
                applyHeightMode()
            }
        }
    var customHeight: Int = WRAP_CONTENT_HEIGHT
        set(value) {
            field = value
            if (heightMode == 0) {
                applyCustomHeight()
            }
        }

    /**
     * When this is null, sendStateAccessibilityEvent sends nothing.
     */
    private val accessibilityManager: AccessibilityManager? =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    var accessibilityStrings: BottomSheetAccessibilityText = DefaultBottomSheetAccessibilityText(context)

    init {
        val binding = PrismBottomSheetDialogBinding.inflate(layoutInflater)
        rootView = binding.root
        dragHandle = binding.dragHandleView
        toolbar = binding.toolBar
        container = binding.container

        // The close button dismisses the dialog, and the confirm button is hidden because this
        // dialog has no confirm action.
        toolbar.btnClose.setOnClickListener { dismiss() }
        toolbar.btnConfirm.visibility = View.GONE

        dragHandle.visibility = if (dragHandleVisible) View.VISIBLE else View.INVISIBLE

        installInsetsListener()
        // The callback drives both the accessibility announcements and the mode-1
        // handle-to-toolbar swap.
        behavior.addBottomSheetCallback(createSheetCallback())
        window?.navigationBarColor = Color.TRANSPARENT
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on each attach and removed on detach; the listener also removes itself once
        // it has captured the background.
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun dismiss() {
        // Announced before super.dismiss because sendStateAccessibilityEvent does nothing once
        // isShowing is false.
        sendStateAccessibilityEvent(BottomSheetBehavior.STATE_HIDDEN)
        super.dismiss()
        // Resets state after dismissal so the next show starts collapsed with dragging re-enabled,
        // since mode 1 disables dragging at expansion.
        collapseSheet()
    }

    /**
     * All three overloads pass rootView to the base dialog, so caller content always sits inside
     * container.
     */
    override fun setContentView(layoutResId: Int) {
        super.setContentView(attachContent(layoutResId, null, null))
        applyHeightMode()
    }

    override fun setContentView(view: View) {
        super.setContentView(attachContent(0, view, null))
        applyHeightMode()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(attachContent(0, view, params))
        applyHeightMode()
    }

    fun collapseSheet() {
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun setTintColor(color: Int) {
        val colorStateList = ColorStateList.valueOf(color)
        setTintList(colorStateList)
    }
    
    /**
     * The tint is stored so the layout listener can apply it if the background is not captured
     * yet; otherwise it is applied at once.
     */
    fun setTintList(tintList: ColorStateList?) {
        this.tintList = tintList
        sheetBackground?.setTintList(tintList)
    }
    
    /**
     * Grows the handle from its measured height to the toolbar's height over 200 ms, then hides
     * the handle, shows the toolbar and restores the handle height for the next collapse. For
     * example, a 48 px handle and a 56 px toolbar give heightDiff 8, so the height is 52 at
     * fraction 0.5.
     */
    private fun animateToToolbar() {
        val initialHeight = dragHandle.measuredHeight
        var heightDiff = 0

        val animator = ValueAnimator().apply {
            duration = animationDuration
            setFloatValues(0f, 1f)

            addUpdateListener { animation ->
                dragHandle.layoutParams = dragHandle.layoutParams.apply {
                    height = (initialHeight + heightDiff * animation.animatedFraction).toInt()
                }
                // The handle stays INVISIBLE while it grows, so it holds space without drawing.
                dragHandle.visibility = View.INVISIBLE
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The toolbar is measured with unspecified specs when the animation begins,
                    // because it is GONE and has no laid-out size.
                    toolbar.measure(0, 0)
                    heightDiff = toolbar.measuredHeight - initialHeight
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            }
            )

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    dragHandle.visibility = View.GONE
                    toolbar.visibility = View.VISIBLE
                    dragHandle.layoutParams = dragHandle.layoutParams.apply {
                        height = initialHeight
                    }
                }

                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            }
            )
        }
        animator.start()
    }

    /**
     * Any previous content is removed first, so repeated calls replace it. layoutRes is inflated
     * only when no view is given, using container for layout params without attaching. A zero
     * layoutRes with a null view leaves container empty. The result is always rootView.
     */
    private fun attachContent(layoutRes: Int, view: View?, params: ViewGroup.LayoutParams?): View {
        container.removeAllViews()
        val contentView = if (layoutRes != 0 && view == null) {
            layoutInflater.inflate(layoutRes, container, false)
        } else {
            view
        }
        if (contentView != null) {
            if (params == null) {
                container.addView(contentView)
            } else {
                container.addView(contentView, params)
            }
        }
        return rootView
    }

    private fun applyHeightMode() {
        // Modes other than 0 and 1 change nothing.
        when (heightMode) {
            0 -> applyCustomHeight()
            1 -> applyFullHeight()
        }
    }

    private fun applyCustomHeight() {
        // Returns early while rootView has no layout params, which is the case before it has a
        // parent; setContentView reapplies the mode after attaching it. For example, customHeight
        // 600 gives 600 px.
        val params = rootView.layoutParams ?: return
        params.height = when (customHeight) {
            WRAP_CONTENT_HEIGHT -> ViewGroup.LayoutParams.WRAP_CONTENT
            MATCH_PARENT_HEIGHT -> getAvailableHeight()
            else -> customHeight
        }
        rootView.layoutParams = params
        if (peekHeightEnabled) {
            rootView.post { updatePeekHeight() }
        }
    }

    private fun applyFullHeight() {
        val params = rootView.layoutParams ?: return
        params.height = getAvailableHeight()
        rootView.layoutParams = params
    }

    /**
     * Returns 0 when the context does not unwrap to an activity. Otherwise it adds the top and
     * bottom system insets to the display height; for example, 2200 px with insets of 80 and 48
     * gives 2328.
     */
    private fun getAvailableHeight(): Int {
        val activity = context.unwrapActivity() ?: return 0
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        var height = metrics.heightPixels

        windowInsets?.run {
            height += systemWindowInsetTop
            height += systemWindowInsetBottom
        }

        return height
    }

    private fun installInsetsListener() {
        window?.decorView?.applyWindowInsetsListener { view, insets, _ ->
            ViewCompat.onApplyWindowInsets(view, insets)
            windowInsets = insets
            applyHeightMode()
        }
    }

    private fun createSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hidden is left to dismiss, which announces it while the dialog is still showing.
                if (newState != BottomSheetBehavior.STATE_HIDDEN) {
                    sendStateAccessibilityEvent(newState)
                }
                // Only mode 1 swaps the handle and the toolbar. Expansion locks dragging, and
                // collapseSheet unlocks it; every other state restores the handle and hides the
                // toolbar.
                if (heightMode != 1) return
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.isDraggable = false
                    animateToToolbar()
                } else {
                    dragHandle.visibility =
                        if (dragHandleVisible) View.VISIBLE else View.INVISIBLE
                    toolbar.visibility = View.GONE
                }
            }
        }
    }

    private fun updatePeekHeight() {
        // The peek height equals the laid-out root height, so the collapsed state shows the whole
        // root view.
        behavior.peekHeight = rootView.height
    }

    private fun sendStateAccessibilityEvent(state: Int) {
        if (!isShowing) return
        if (accessibilityManager == null || !accessibilityManager.isEnabled) return

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        // States without text, such as dragging or settling, return without sending.
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED ->
                event.text.add(accessibilityStrings.collapsedText()
                )
            BottomSheetBehavior.STATE_EXPANDED ->
                event.text.add(accessibilityStrings.expandedText()
                )
            BottomSheetBehavior.STATE_HIDDEN ->
                event.text.add(accessibilityStrings.hiddenText()
                )
            BottomSheetBehavior.STATE_HALF_EXPANDED ->
                event.text.add(accessibilityStrings.halfExpandedText()
                )
            else -> return
        }
        accessibilityManager.sendAccessibilityEvent(event)
    }

    /**
     * Waits until the Material sheet view exists, so it keeps running on each layout until that
     * view is found. It then captures the sheet's background, applies any stored tint and
     * unregisters itself.
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            sheetBackground?.let {
                window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                return
            }
            val sheetLayout = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
            sheetBackground = sheetLayout.background
            tintList?.let { sheetBackground?.setTintList(it) }
            window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }
}
