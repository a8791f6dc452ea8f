/*
 * A CoordinatorLayout that hands its XML attributes, and any later background resource ids, to
 * PrismBackgroundHelper instead of the platform setter.
 */
package us.zoom.prism.layout

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import us.zoom.proguard.PrismBackgroundHelper

open class ZMPrismCoordinatorLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

  private val backgroundHelper = PrismBackgroundHelper(this)

  init {
    backgroundHelper.init(attrs, defStyleAttr)
  }

  /**
   * Skips super, so the id goes only to the helper.
   */
  override fun setBackgroundResource(resId: Int) {
    backgroundHelper.setBackgroundResource(resId)
  }
}
