/*
 * Inflates the zm_multitasking_container layout and looks up its five child views once, at
 * construction, so callers reach them as typed properties.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import us.zoom.videomeetings.R

/** The views of the multitasking container (layout zm_multitasking_container). */
class MultitaskingContainerBinding private constructor(val root: RelativeLayout) {
    /**
     * Each lookup is asserted with !!, so a layout that lacks any of these ids makes construction
     * throw instead of giving a null view.
     */
    val pullBarContainer: LinearLayoutCompat = root.findViewById(R.id.pullBarContainer)!!
    val multitaskingTitleContainer: FrameLayout = root.findViewById(R.id.multitaskingTitleContainer)!!
    val bottomSheetContentContainer: RelativeLayout = root.findViewById(R.id.bottomSheetContentContainer)!!
    val containerRoot: FrameLayout = root.findViewById(R.id.containerRoot)!!
    val fragmentLoadingText: AppCompatTextView = root.findViewById(R.id.fragmentLoadingText)!!

    companion object {
        /**
         * Inflating with a null parent leaves root unattached, so the caller must add it to a view
         * hierarchy; a root that is not a RelativeLayout fails the cast.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MultitaskingContainerBinding =
            MultitaskingContainerBinding(inflater.inflate(R.layout.zm_multitasking_container, null) as RelativeLayout)
    }
}
