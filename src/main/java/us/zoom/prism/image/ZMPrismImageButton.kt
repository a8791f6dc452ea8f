/*
 * An AppCompatImageButton whose XML attributes, and any later background or image resource ids,
 * are handed to PrismBackgroundHelper and PrismImageHelper instead of the platform setters.
 */
package us.zoom.prism.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.PrismImageHelper

class ZMPrismImageButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

  private val backgroundHelper = PrismBackgroundHelper(this)
  private val imageHelper = PrismImageHelper(this)

  /**
   * Runs after both helper fields are initialized, so each helper receives the same attrs and
   * defStyleAttr.
   */
  init {
    backgroundHelper.init(attrs, defStyleAttr)
    imageHelper.init(attrs, defStyleAttr)
  }

  override fun setBackgroundResource(resId: Int) {
    backgroundHelper.setBackgroundResource(resId)
  }

  override fun setImageResource(resId: Int) {
    imageHelper.setImageResource(resId)
  }
}
