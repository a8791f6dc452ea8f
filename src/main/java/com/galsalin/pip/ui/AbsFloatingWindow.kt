/*
 * Shows this FrameLayout as a floating window through a WindowManager and makes it its own
 * LifecycleOwner, moving the lifecycle state from attach, detach and window-visibility callbacks.
 * initialize() must run before showWindow() or hideWindow() because it fills the lateinit window
 * manager and layout params. It also sends touch events through the gesture detector into the
 * gesture helper, which reports clicks back to this view. The isShowing flag guards add and remove
 * so repeated calls do nothing, and measuring swaps each incoming size for a fixed size while
 * keeping the parent's mode.
 */
package com.galsalin.pip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import us.zoom.libtools.helper.ZmGestureDetector
import us.zoom.proguard.GestureHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.WindowParamsProvider

abstract class AbsFloatingWindow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner, GestureHelper.ClickEvent {

    companion object {

        private const val TAG = "AbsFloatingWindow"

        private const val MAX_MEASURE_SIZE = 5000
    }

    /**
     * Set only by showWindow and hideWindow. initialize and release clear it without removing the
     * view from the window manager.
     */
    private var isShowing = false

    private lateinit var windowManager: WindowManager

    private lateinit var windowParams: WindowManager.LayoutParams

    private var gestureDetector: ZmGestureDetector? = null

    private lateinit var gestureHelper: GestureHelper

    /**
     * Held in a replaceable lazy so initialize can put in a fresh registry once the current one
     * has reached DESTROYED.
     */
    private var lazyLifecycleRegistry = lazy {
        LifecycleRegistry(this)
    }

    /**
     * Every read goes through whichever lazy is current, so the lifecycle property returns the new
     * registry after initialize replaces it.
     */
    private val lifecycleRegistry: LifecycleRegistry
        get() = lazyLifecycleRegistry.value

    open fun initialize() {
        Logger2.log(TAG, "initialize() called")
        // hiding the window (detaching it) destroyed the last lifecycle: the window shown again gets a new one
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lazyLifecycleRegistry = lazy { LifecycleRegistry(this) }
        }
        isShowing = false
        windowManager = WindowParamsProvider(context).getWindowManager()
        windowParams = WindowParamsProvider(context).getLayoutParams()
        gestureDetector = ZmGestureDetector(context)
        // The same windowParams object is handed to the gesture helper and later to addView in
        // showWindow.
        gestureHelper = GestureHelper(context, this, windowParams, windowManager)
        gestureHelper.setClickEvent(this)
        gestureDetector?.setOnGestureListener(gestureHelper)
    }

    /**
     * Does not remove the view. With the detector nulled, onTouchEvent falls back to FrameLayout's
     * own handling.
     */
    open fun release() {
        Logger2.log(TAG, "release() called")
        isShowing = false
        gestureDetector = null
    }

    fun showWindow() {
        Logger2.log(TAG, "showWindow() called, isShowing=$isShowing")
        if (isShowing) {
            return
        }
        windowManager.addView(this, windowParams)
        isShowing = true
    }

    fun hideWindow() {
        Logger2.log(TAG, "hideWindow() called, isShowing=$isShowing")
        if (!isShowing) {
            return
        }
        // The immediate removal detaches the view synchronously, so onDetachedFromWindow has set
        // DESTROYED before this method returns.
        windowManager.removeViewImmediate(this)
        isShowing = false
    }

    fun isWindowShowing(): Boolean {
        Logger2.log(TAG, "isWindowShowing() called, isShowing=$isShowing")
        return isShowing
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Stepping to CREATED and then STARTED takes a fresh registry from INITIALIZED through
        // ON_CREATE and ON_START. RESUMED comes only later, from a VISIBLE window-visibility
        // change.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        Logger2.log(TAG, "onAttachedToWindow() called, lifecycle currentState=${lifecycleRegistry.currentState}")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        Logger2.log(TAG, "onDetachedFromWindow() called, lifecycle currentState=${lifecycleRegistry.currentState}")
    }

    override fun onWindowVisibilityChanged(changedVisibility: Int) {
        super.onWindowVisibilityChanged(changedVisibility)
        // Any other visibility value is ignored. Pause and then stop take RESUMED down to CREATED
        // in order.
        when (changedVisibility) {
            View.VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                Logger2.log(TAG, "onWindowVisibilityChanged() called, visibility=$changedVisibility, lifecycle currentState=${lifecycleRegistry.currentState}")
            }
            View.GONE, View.INVISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                Logger2.log(TAG, "onWindowVisibilityChanged() called, visibility=$changedVisibility, lifecycle currentState=${lifecycleRegistry.currentState}")
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Logger2.log(TAG, "onLayout() called")
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Logger2.log(TAG, "onMeasure() called")
        // 根据 measureSpec 设置最大的宽高
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // Only the parent's mode is kept. For example, AT_MOST 1080 becomes AT_MOST 5000 and
        // EXACTLY 300 becomes EXACTLY 5000, so the parent's size never limits the children.
        val maxWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MAX_MEASURE_SIZE, widthMode)
        val maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MAX_MEASURE_SIZE, heightMode)

        super.onMeasure(maxWidthMeasureSpec, maxHeightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event, or a null detector before initialize or after release, goes to
        // super.onTouchEvent. Otherwise the detector's result is returned.
        return event?.let {
            gestureDetector?.onTouchEvent(it)
        } ?: super.onTouchEvent(event)
    }
}
