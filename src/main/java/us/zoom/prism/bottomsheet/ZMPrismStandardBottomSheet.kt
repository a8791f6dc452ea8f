/*
 * A vertical sheet layout that holds a drag handle and a toolbar and reacts to the
 * BottomSheetBehavior given through setBottomSheetBehavior. Each state change reported by
 * bottomSheetCallback turns backPressedCallback on or off and sends an accessibility announcement.
 * When expandedStyle is 1, it also runs one of two paths: on expand it grows the handle to the
 * toolbar's height while the top corners flatten, and on any other state it restores the corner
 * shape and the handle. That restore uses the shape captured from the background after the first
 * layout in which the background is a MaterialShapeDrawable. The caller must register
 * backPressedCallback with a dispatcher for back gestures to reach the behavior.
 */
package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.proguard.BottomSheetStateAnnouncement
import us.zoom.proguard.DefaultBottomSheetStateAnnouncement
import us.zoom.proguard.PrismStandardBottomSheetBinding

class ZMPrismStandardBottomSheet @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    val toolbar: ZMPrismFullScreenDialogToolbar

    val dragHandleView: ZMPrismBottomSheetDragHandleView
    /**
     * INVISIBLE rather than GONE, so the handle keeps its space in the layout when hidden.
     */
    var showDragHandleView: Boolean = true
        set(value) {
            field = value
            dragHandleView.visibility = if (value) VISIBLE else View.INVISIBLE
        }
    /**
     * Only the value 1 turns on the toolbar transition and the corner restore in onStateChanged;
     * any other value limits state handling to back and accessibility.
     */
    var expandedStyle: Int = 0

    var stateAnnouncement: BottomSheetStateAnnouncement = DefaultBottomSheetStateAnnouncement(context)

    private val accessibilityManager: AccessibilityManager? =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    private var bottomSheetBehavior: BottomSheetBehavior<out View>? = null

    /**
     * Set at most once, by captureShapeAppearance, and read later as the corner shape to restore
     * after leaving the expanded state.
     */
    private var shapeAppearance: ShapeAppearanceModel? = null

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    /**
     * Starts disabled and is switched only by updateBackCallbackEnabled, so back events are
     * handled only while the sheet is expanded or half expanded.
     */
    val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                bottomSheetBehavior?.handleBackInvoked()
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                bottomSheetBehavior?.updateBackProgress(backEvent)
            }

            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                bottomSheetBehavior?.startBackProgress(backEvent)
            }

            override fun handleOnBackCancelled() {
                bottomSheetBehavior?.cancelBackProgress()
            }
        }

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // Passing this as the parent attaches the inflated drag handle and toolbar directly to
        // this layout.
        val binding = PrismStandardBottomSheetBinding.inflate(inflater, this)
        toolbar = binding.toolBar
        toolbar.btnConfirm.visibility = View.GONE
        dragHandleView = binding.dragHandleView
        dragHandleView.visibility = if (showDragHandleView) View.VISIBLE else View.INVISIBLE
        bottomSheetCallback = createBottomSheetCallback()
        // The listener is never removed and runs on every layout pass, but captureShapeAppearance
        // returns early once a shape is stored.
        viewTreeObserver.addOnGlobalLayoutListener { captureShapeAppearance(this) }
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    // Consume all touches so they do not reach views beneath the sheet.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return true
    }

    /**
     * Until this is called, state changes are not observed, and back handling and collapse() do
     * nothing.
     */
    fun <T : View> setBottomSheetBehavior(behavior: BottomSheetBehavior<T>) {
        this.bottomSheetBehavior = behavior
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updateBackCallbackEnabled(newState)
                announceStateChange(newState)
                // The back and accessibility updates above run for every style; the code below
                // runs only when expandedStyle is 1.
                if (expandedStyle != 1) {
                    return
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Dragging stays off while expanded; collapse() turns it back on before
                    // changing the state.
                    bottomSheetBehavior?.isDraggable = false
                    animateToolbarTransition()
                } else {
                    // Reinstating the captured model undoes the flattened corners left by
                    // applyAnimationFrame.
                    val background = background
                    val shapeAppearance = shapeAppearance
                    if (background is MaterialShapeDrawable && shapeAppearance != null) {
                        background.shapeAppearanceModel = shapeAppearance
                    }
                    dragHandleView.visibility = if (!showDragHandleView) View.INVISIBLE else View.VISIBLE
                    toolbar.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
    }

    private fun announceStateChange(newState: Int) {
        val manager = accessibilityManager ?: return
        if (!manager.isEnabled) {
            return
        }
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        // States not listed here, such as dragging or settling, return before sending, so no
        // announcement is made for them.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED ->
                event.text.add(stateAnnouncement.expandedAnnouncement())
            BottomSheetBehavior.STATE_COLLAPSED ->
                event.text.add(stateAnnouncement.collapsedAnnouncement())
            BottomSheetBehavior.STATE_HIDDEN ->
                event.text.add(stateAnnouncement.hiddenAnnouncement())
            BottomSheetBehavior.STATE_HALF_EXPANDED ->
                event.text.add(stateAnnouncement.halfExpandedAnnouncement())
            else -> return
        }
        manager.sendAccessibilityEvent(event)
    }

    /**
     * Intermediate states fall through, so the enabled flag keeps whatever value the last settled
     * state gave it.
     */
    private fun updateBackCallbackEnabled(newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED ->
                backPressedCallback.isEnabled = true

            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN ->
                backPressedCallback.isEnabled = false
        }
    }

    fun collapse() {
        val behavior = bottomSheetBehavior ?: return
        behavior.isDraggable = true
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Runs from the global layout listener; it only stores a model when the background is a
     * MaterialShapeDrawable and nothing has been stored yet.
     */
    private fun captureShapeAppearance(sheet: ZMPrismStandardBottomSheet) {
        if (sheet.shapeAppearance != null) {
            return
        }
        val background = sheet.background
        if (background is MaterialShapeDrawable) {
            sheet.shapeAppearance = background.shapeAppearanceModel
        }
    }

    private fun animateToolbarTransition() {
        // The handle's starting height, used as the base for each frame and written back to its
        // layout params when the animation ends.
        val heightDragHandle = dragHandleView.measuredHeight
        // Height difference between toolbar and drag handle, measured when the animation starts.
        var heightToolbar = 0
        val animator = ValueAnimator()
        val backgroundDrawable = background
        var background: MaterialShapeDrawable? = null
        if (backgroundDrawable is MaterialShapeDrawable) {
            background = backgroundDrawable
        }

        val shapeAppearanceModel = shapeAppearance
        var originalTopLeftEdgeSize = 0f
        var originalTopRightEdgeSize = 0f
        if (shapeAppearanceModel != null && background != null) {
            // Corner sizes are resolved against the current bounds so they can be scaled as plain
            // pixel values; if no shape was captured, both stay 0 and the corner step is skipped
            // on each frame.
            originalTopLeftEdgeSize = shapeAppearanceModel.topLeftCornerSize.getCornerSize(RectF(background.bounds))
            originalTopRightEdgeSize = shapeAppearanceModel.topRightCornerSize.getCornerSize(RectF(background.bounds))
        }

        // The value runs from 0 to 1 over 200 ms, and each frame derives its corner sizes and
        // handle height from animatedFraction.
        animator.apply {
            duration = 200L
            setFloatValues(0f, 1f)
            addUpdateListener { animation ->
                applyAnimationFrame(
                    background,
                    shapeAppearanceModel,
                    originalTopLeftEdgeSize,
                    originalTopRightEdgeSize,
                    this@ZMPrismStandardBottomSheet,
                    heightDragHandle,
                    heightToolbar,
                    animation
                )
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Measuring with 0 for both specs means unspecified, giving the toolbar its
                    // natural height even while it is GONE.
                    toolbar.measure(0, 0)
                    // The update lambda reads this captured var on every frame, and the start
                    // callback sets it before the first frame, so the frames see the measured
                    // difference.
                    heightToolbar = toolbar.measuredHeight - heightDragHandle
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // The enlarged handle is swapped for the real toolbar. Its height is then
                    // reset so it shows at its normal size if it appears again after a collapse.
                    dragHandleView.visibility = View.GONE
                    toolbar.visibility = View.VISIBLE
                    val layoutParams = dragHandleView.layoutParams
                    layoutParams.height = heightDragHandle
                    dragHandleView.layoutParams = layoutParams
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            start()
        }
    }

    /**
     * Draws one frame of the expand transition. It scales the top corners down and grows the
     * handle toward the toolbar's height, while the handle content stays invisible.
     */
    private fun applyAnimationFrame(
        backgroundDrawable: MaterialShapeDrawable?,
        shapeAppearance: ShapeAppearanceModel?,
        originalTopLeftEdgeSize: Float,
        originalTopRightEdgeSize: Float,
        sheet: ZMPrismStandardBottomSheet,
        heightDragHandle: Int,
        heightToolbar: Int,
        animation: ValueAnimator
    ) {
        backgroundDrawable?.let { drawable ->
            shapeAppearance?.let { appearance ->
                val topLeftCornerSize = originalTopLeftEdgeSize * (1f - animation.animatedFraction)
                val topRightCornerSize = originalTopRightEdgeSize * (1f - animation.animatedFraction)
                drawable.shapeAppearanceModel = appearance
                    .toBuilder()
                    .setTopLeftCornerSize(topLeftCornerSize)
                    .setTopRightCornerSize(topRightCornerSize)
                    .build()
            }
        }

        val params = sheet.dragHandleView.layoutParams
        // For example, with a 24 px handle and a 56 px toolbar, heightToolbar is 32, so at
        // fraction 0.5 the handle is 24 + 16 = 40 px tall.
        params.height = (heightDragHandle + (animation.animatedFraction * heightToolbar)).toInt()

        sheet.dragHandleView.layoutParams = params
        // Only the handle's space is animated; its drawing is hidden so the growing block reads as
        // the toolbar's space opening up.
        sheet.dragHandleView.visibility = View.INVISIBLE
    }
}
