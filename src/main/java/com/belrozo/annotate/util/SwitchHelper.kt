/*
 * Animates the switch between two annotation UI states by resizing one view along a single axis
 * while sliding, fading out and fading in the others. switchViews builds a start Rect from the
 * given margins and size, picks an end Rect through getToRectByFixSide, clamps it into maxRect
 * with adjustToRect, then drives updateParamByFraction from a 0-to-1 SwitchAnimator.
 * getDefaultFixSide maps a click position to the edge zone the result should stay pinned to, and
 * addDebugLine draws lines at those same zone boundaries. The instance fields runningAnimator and
 * isShowSwitchAnimator expose the current switch to callers.
 */
package com.belrozo.annotate.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.belrozo.annotate.enums.AnnotateUIState
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

class SwitchHelper {

    companion object{

        /**
         * Fraction of the parent's extent treated as an edge zone on each side; the far zone
         * starts at 1 minus this, so 0.2 gives zones below 20% and above 80%.
         */
        const val DEFAULT_SIDE_OFFSET_SCALE = 0.2f

        private const val TAG = "SwitchHelper"

        @JvmStatic
        fun addDebugLine(context: Context, constraintLayout: ConstraintLayout) {
            // Adds four 1 px marker views, two red full-height lines and two blue full-width
            // lines; -1 in LayoutParams is MATCH_PARENT.
            val viewTopLeft = View(context)
            // Each view needs a generated id because ConstraintSet addresses views only by id.
            viewTopLeft.id = View.generateViewId()
            viewTopLeft.setBackgroundColor(Color.RED)
            viewTopLeft.layoutParams = ConstraintLayout.LayoutParams(1,-1)

            val viewTopRight = View(context)
            viewTopRight.id = View.generateViewId()
            viewTopRight.setBackgroundColor(Color.RED)
            viewTopRight.layoutParams = ConstraintLayout.LayoutParams(1,-1)

            val viewLeftTop = View(context)
            viewLeftTop.id = View.generateViewId()
            viewLeftTop.setBackgroundColor(Color.BLUE)
            viewLeftTop.layoutParams = ConstraintLayout.LayoutParams(-1,1)

            val viewLeftBottom = View(context)
            viewLeftBottom.id = View.generateViewId()
            viewLeftBottom.setBackgroundColor(Color.BLUE)
            viewLeftBottom.layoutParams = ConstraintLayout.LayoutParams(-1,1)

            constraintLayout.addView(viewTopLeft)
            constraintLayout.addView(viewTopRight)
            constraintLayout.addView(viewLeftTop)
            constraintLayout.addView(viewLeftBottom)

            // Cloned after the addView calls so the set already contains the four new children;
            // applyTo then replaces the layout's constraints with this set.
            ConstraintSet().let {
                it.clone(constraintLayout)

                // Pinning all four edges to the parent and then setting a horizontal bias of 0.2
                // places the 1 px line at about 20% of the width, matching the LEFT threshold in
                // getDefaultFixSide.
                it.connect(viewTopLeft.id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
                it.connect(viewTopLeft.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
                it.connect(viewTopLeft.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START)
                it.connect(viewTopLeft.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END)
                it.setHorizontalBias(viewTopLeft.id,DEFAULT_SIDE_OFFSET_SCALE)

                it.connect(viewTopRight.id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
                it.connect(viewTopRight.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
                it.connect(viewTopRight.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START)
                it.connect(viewTopRight.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END)
                it.setHorizontalBias(viewTopRight.id,1 - DEFAULT_SIDE_OFFSET_SCALE)


                it.connect(viewLeftTop.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START)
                it.connect(viewLeftTop.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END)
                it.connect(viewLeftTop.id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
                it.connect(viewLeftTop.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)

                // Vertical biases of 0.2 and 0.8 place the blue lines at the TOP and BOTTOM
                // thresholds.
                it.setVerticalBias(viewLeftTop.id,DEFAULT_SIDE_OFFSET_SCALE)
                it.connect(viewLeftBottom.id,ConstraintSet.START,ConstraintSet.PARENT_ID,ConstraintSet.START)
                it.connect(viewLeftBottom.id,ConstraintSet.END,ConstraintSet.PARENT_ID,ConstraintSet.END)
                it.connect(viewLeftBottom.id,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP)
                it.connect(viewLeftBottom.id,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
                it.setVerticalBias(viewLeftBottom.id,1 - DEFAULT_SIDE_OFFSET_SCALE)

                it.applyTo(constraintLayout)
            }

        }

        /**
         * Uses only clickY and parentHeight when isVertical, otherwise only clickX and
         * parentWidth. Comparisons are strict: with parentWidth 1000 the cuts are at 200 and 800,
         * so clickX 150 gives LEFT, 850 gives RIGHT, and exactly 200 or 800 give CENTER.
         */
        fun getDefaultFixSide(isVertical:Boolean,clickX:Float, clickY:Float, parentWidth:Int, parentHeight:Int):FixSide{
            return if(isVertical){
                val dis = parentHeight * DEFAULT_SIDE_OFFSET_SCALE
                when{
                    clickY < dis -> FixSide.TOP
                    clickY > parentHeight * (1 - DEFAULT_SIDE_OFFSET_SCALE) -> FixSide.BOTTOM
                    else -> FixSide.CENTER
                }
            } else {
                val dis = parentWidth * DEFAULT_SIDE_OFFSET_SCALE
                when {
                    clickX < dis -> FixSide.LEFT
                    clickX > parentWidth * (1 - DEFAULT_SIDE_OFFSET_SCALE) -> FixSide.RIGHT
                    else -> FixSide.CENTER
                }
            }
        }
    }

    /**
     * Which edge of the start rect the end rect keeps; CENTER keeps the midpoint instead.
     */
    enum class FixSide{
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        CENTER
    }
    /**
     * Set to the animator started by switchViews so a caller can reach or cancel it; a newer
     * switch overwrites it.
     */
    var runningAnimator:SwitchAnimator? = null
    /**
     * True from the animator's start callback until its end callback, including an end that
     * follows a cancel.
     */
    var isShowSwitchAnimator = false
    /**
     * Axis-aware rectangle in pixels: the Target accessors read and write top and height when
     * isVeritical is true and left and width otherwise, so callers handle both orientations with
     * one code path.
     */
    class Rect(val isVeritical:Boolean,var left:Int,var top:Int,var width:Int,var height:Int ){
        /**
         * Far edge along the active axis, e.g. left 100 and width 300 give 400.
         */
        fun getLocToTarget():Int{
            return if (isVeritical) {
                top + height
            } else {
                left + width
            }
        }
        fun getLocTarget():Int{
            return if(isVeritical){
                top
            } else {
                left
            }
        }
        /**
         * Moves the leading edge only; the size stays, so the far edge moves by the same amount.
         */
        fun setLocTarget(v:Int){
            if (isVeritical){
                top = v
            } else {
                left = v
            }
        }

        fun getSizeTarget():Int{
            return if (isVeritical){
                height
            } else {
                width
            }
        }

        fun setSizeTarget(v:Int){
            if (isVeritical){
                height = v
            } else {
                width = v
            }
        }

        fun getRight():Int{
            return left + width
        }

        fun getBottom(): Int {
            return top + height
        }

        override fun toString(): String {
            return "isVeritical=" + isVeritical + " left=" + left + " top=" + top + " width=" + width + " height=" + height
        }
    }


    /**
     * Mutable width and height pair; swap exchanges them, so 300x40 becomes 40x300.
     */
    class Size(var width:Int,var height:Int){

        fun update(width: Int, height:Int){
            this.width = width
            this.height = height
        }

        fun swap(){
            val t = this.width
            this.width = this.height
            this.height = t
        }

        override fun toString(): String {
            return "width=" + width + " height=" + height
        }

    }

    /**
     * A ValueAnimator that also carries the pair of states it switches between.
     */
    class SwitchAnimator(val aniFromState: AnnotateUIState,val aniToState: AnnotateUIState): ValueAnimator()


    /**
     * Keeps the target rect inside the parent rect; shrinks the target (and the previous bar rect)
     * when it is larger than the parent.
     */

    private fun adjustToRect(to:Rect,parent:Rect, preBarRect:Rect, iconWidth:Int):Boolean{
        /**
         * Position is fixed first, size second. Example, horizontal: parent left 0 width 1000,
         * target left 900 width 300; its far edge 1200 exceeds 997, so left becomes 900 - 200 =
         * 700. The 3 px slack only decides whether to act; the shift lands the far edge exactly on
         * the parent's.
         */
        var shrink = false
        if (to.getLocToTarget() > parent.getLocToTarget() - 3){
            to.setLocTarget(to.getLocTarget() - (to.getLocToTarget() - parent.getLocToTarget()))
        }
        /**
         * If the leading edge sits more than 3 px before the parent's, it snaps to the parent's
         * leading edge.
         */
        if (to.getLocTarget() < parent.getLocTarget() - 3){
            to.setLocTarget(parent.getLocTarget())
        }
        /**
         * Sizes within 3 px of the parent are cut to the parent size minus one icon margin per
         * side, e.g. 1000 - 2*24 = 952; position is not revisited after the cut, and only a cut of
         * the target sets the returned flag.
         */
        if (preBarRect.getSizeTarget() > parent.getSizeTarget() - 3){
            preBarRect.setSizeTarget(parent.getSizeTarget() - iconWidth * 2)
        }
        if (to.getSizeTarget() > parent.getSizeTarget() - 3){
            to.setSizeTarget(parent.getSizeTarget()  - iconWidth * 2)
            shrink = true
        }
        return shrink
    }

    /**
     * Builds the end rect of size toSize so that the edge named by fixSide matches the start rect.
     * CENTER keeps the midpoint: from left 100 width 400 with toSize width 200 gives left 100 +
     * 200 - 100 = 200. TOP and LEFT keep the top-left corner; BOTTOM keeps the bottom edge and
     * RIGHT the right edge.
     */
    private fun getToRectByFixSide(fixSide: FixSide,isVeritical: Boolean,from:Rect, toSize:Size):Rect{
        return when(fixSide){
            FixSide.CENTER -> {
                val l = (from.left + from.width / 2f -toSize.width / 2f).toInt()
                val t = (from.top + from.height / 2f - toSize.height / 2f).toInt()
                val w = toSize.width
                val h = toSize.height
                return Rect(isVeritical,l,t,w,h)
            }
            FixSide.TOP -> {
                val l = from.left
                val t = from.top
                val w = toSize.width
                val h = toSize.height
                return Rect(isVeritical,l,t,w,h)
            }
            FixSide.BOTTOM -> {
                val l = from.left
                val t = from.getBottom() - toSize.height
                val w = toSize.width
                val h = toSize.height
                return Rect(isVeritical,l,t,w,h)
            }
            FixSide.LEFT -> {
                val l = from.left
                val t = from.top
                val w = toSize.width
                val h = toSize.height
                return Rect(isVeritical,l,t,w,h)
            }
            FixSide.RIGHT -> {
                val l = from.getRight() - toSize.width
                val t = from.top
                val w = toSize.width
                val h = toSize.height
                return Rect(isVeritical,l,t,w,h)
            }
        }
    }

    /**
     * Called on every animator frame with the interpolated fraction. Size, margin and position
     * each move linearly from start to end, so sizes 400 and 200 at fraction 0.5 give 300. Both
     * resized views must carry ViewGroup.MarginLayoutParams, since the casts here are unchecked
     * and throw otherwise.
     */
    private fun updateParamByFraction(from:Rect,to:Rect,fraction:Float,marginAns0:Int,marginAns1:Int,parent:View,isVeritical: Boolean,preBarView:View,postBarView:View,menuView:View){
        // animator list size
        val s = (from.getSizeTarget() + (to.getSizeTarget() - from.getSizeTarget()) * fraction).toInt()
        // animator list margin
        val m = (marginAns0 + (marginAns1 - marginAns0) * fraction).toInt()
        // The resized view gets the same margin on both sides of the active axis, keeping it
        // centered between them.
        parent.layoutParams = (parent.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if (isVeritical){
                height = s
                topMargin = m
                bottomMargin = m
            } else {
                width = s
                leftMargin = m
                rightMargin = m
            }
        }
        // animator parent view pos
        val p = (from.getLocTarget() + (to.getLocTarget() - from.getLocTarget()) * fraction).toInt()
        // Logs only on a frame that reaches the end value, so a finished run logs once.
        if (fraction == 1f) {
            Logger2.log(
                TAG, "list size from=${from.getSizeTarget()} to=${to.getSizeTarget()} "
                        + "list margin from=${marginAns0} to=${marginAns1} "
                        + "parentMargin from=${from.getLocTarget()} to=${to.getLocTarget()}"
            )
        }
        // Only the leading margin moves the container; the far margin is left to the layout.
        preBarView.layoutParams = (preBarView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            if(isVeritical){
                topMargin = p
            } else {
                leftMargin = p
            }
        }
        // Cross-fade: the outgoing view fades out as the incoming one fades in.
        postBarView.alpha = 1 - fraction
        menuView.alpha = fraction

    }

    /**
     * Does nothing, and never calls finishCallback, when any of the three views is null.
     * parentMargin must hold at least two entries, read as left and top of the start rect; isOnTop
     * selects the vertical axis for every rect and margin.
     */
    fun switchViews(
        fromState: AnnotateUIState,
        toState: AnnotateUIState,
        parentView:View?,
        fromView: View?,
        toView: View?,
        fromSize: Size,
        toSize: Size,
        maxRect: Rect,
        isOnTop:Boolean,
        fixSide: FixSide,
        parentMargin:Array<Int>,
        finishCallback: ((fromState:AnnotateUIState,toState:AnnotateUIState)->Unit)?
    ){
        if(parentView == null || fromView == null || toView == null){
            return
        }

        // This dimension serves both as the margin given to a shrunk view and, doubled, as the
        // amount cut from its size.
        val menuiconSize = parentView.context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_margin)

        val fromRect = Rect(isOnTop,parentMargin[0],parentMargin[1],fromSize.width,fromSize.height)

        // The resized view is the incoming one when toState.isBar() is true and the outgoing one
        // otherwise.
        val biggerView = if (toState.isBar()) {
            toView
        } else {
            fromView
        }

        val toRect = getToRectByFixSide(fixSide,isOnTop,fromRect,toSize)
        // adjustToRect edits toRect and fromRect in place, so the animation runs between the
        // clamped values.
        val isUpdateMargin = adjustToRect(toRect,maxRect,fromRect,menuiconSize)

        // Start margin is the resized view's current leading margin, or 0 when its params carry no
        // margins; the end margin is the icon dimension only when the target was shrunk.
        var marginAns0 = 0
        if (isOnTop) {
            (biggerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                marginAns0 = it.topMargin
            }
        } else {
            (biggerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                marginAns0 = it.leftMargin
            }
        }
        val marginAns1 = if(isUpdateMargin){
            menuiconSize
        } else {
            0
        }

        Logger2.log(
            TAG, "fromSize=$fromSize toSize=$toSize "
                    + "maxRect=$maxRect "
                    + "parentMarginLeft=${parentMargin[0]} parentMarginTop=${parentMargin[1]} "
                    + "fixSide=$fixSide"
        )
        SwitchAnimator(fromState,toState).let {
            it.setFloatValues(0f,1f)
            // A switch involving a state whose isGone() is true runs in 1 ms, effectively instant,
            // while still going through the same start and end callbacks; the non-short-circuit or
            // evaluates both calls.
            it.duration = if(toState.isGone() or fromState.isGone()){
                1
            } else {
                300
            }
            it.interpolator = DecelerateInterpolator()
            // parentView is passed as the positioned view, fromView as the one fading out and
            // toView as the one fading in.
            it.addUpdateListener { anim ->

                updateParamByFraction(
                    fromRect, toRect,
                    anim.animatedFraction,
                    marginAns0, marginAns1,
                    biggerView, isOnTop, parentView, fromView, toView
                )

            }
            it.addListener(object : AnimatorListenerAdapter(){
                var isAnimatorCancel: Boolean = false
                // Android calls this after onAnimationCancel too, so views are still settled on
                // cancel; only finishCallback is skipped.
                override fun onAnimationEnd(animation: Animator) {
                    fromView.visibility = View.GONE
                    toView.visibility = if(!toState.isGone()){
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    Logger2.log(TAG,"biggerView height=${biggerView.height} width=${biggerView.width}" +
                            " parent marginTop=${(parentView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0}" +
                            " marginLeft=${(parentView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0}")
                    Logger2.log(
                        TAG,
                        "onAnimationEnd toState=$toState isAnimatorCancel=$isAnimatorCancel"
                    )
                    isShowSwitchAnimator = false
                    if (!isAnimatorCancel){
                        finishCallback?.invoke(fromState,toState)
                    }

                }

                // toView is made visible at alpha 0 here so the first frames fade it in rather
                // than popping it.
                override fun onAnimationStart(animation: Animator) {
                    isAnimatorCancel = false
                    isShowSwitchAnimator = true
                    toView.alpha = 0f
                    toView.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAnimatorCancel = true
                }
            })
            // Recorded before start() so the field already points at this animator when the start
            // listener fires.
            runningAnimator = it
            it.start()
        }

    }
}
