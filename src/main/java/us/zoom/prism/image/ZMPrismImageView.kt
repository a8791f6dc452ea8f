/*
 * An AppCompatImageView that can act as a checkable toggle and shows its checked flag in drawable
 * states, accessibility data, a listener callback and saved instance state. Checking takes effect
 * only while isCheckable is true. The state text comes from StateDescriptionHelper unless a caller
 * sets a non-null description, which is kept and stops automatic updates until it is reset to
 * null.
 */
package us.zoom.prism.image

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import androidx.customview.view.AbsSavedState
import us.zoom.prism.R
import us.zoom.proguard.CheckedChangeListener
import us.zoom.proguard.DrawableStateProvider
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.PrismImageHelper
import us.zoom.proguard.StateDescriptionHelper
import us.zoom.proguard.StateDescriptionStrategy

open class ZMPrismImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Checkable {

  /**
   * Drawable states refresh only on a real change, but the state description is refreshed on every
   * assignment, even one that keeps the same value.
   */
  var isCheckable: Boolean = false
    set(value) {
      if (field != value) {
        field = value
        refreshDrawableState()
      }
      refreshStateDescription()
    }

  private var checked = false

  private val backgroundHelper = PrismBackgroundHelper(this)
  private val imageHelper = PrismImageHelper(this)
  private val stateDescriptionHelper: StateDescriptionHelper
  private var checkedChangeListener: CheckedChangeListener? = null

  private var stateDescription: CharSequence? = null

  init {
    backgroundHelper.init(attrs, defStyleAttr)
    imageHelper.init(attrs, defStyleAttr)
    // Must be assigned before isCheckable is set below, because that setter reaches
    // updateStateDescription, which reads this helper.
    stateDescriptionHelper = StateDescriptionHelper(this, attrs, defStyleAttr, 0)

    val typedArray = context.obtainStyledAttributes(
      attrs, R.styleable.ZMPrismImageView, defStyleAttr, 0
    )
    // Read before isChecked because setChecked ignores its argument while the view is not
    // checkable; in the other order a checked attribute would be dropped.
    isCheckable = typedArray.getBoolean(R.styleable.ZMPrismButton_android_checkable, false)
    isChecked = typedArray.getBoolean(R.styleable.ZMPrismButton_android_checked, false)
    typedArray.recycle()
  }

  /**
   * On API 30 and later, pushes the helper's text for the current checked state, but only while no
   * explicit description is stored.
   */
  private fun updateStateDescription() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (stateDescription == null) {
        super.setStateDescription(stateDescriptionHelper.getStateDescription(isChecked))
      }
    }
  }

  private fun refreshStateDescription() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // Goes through the override below: null lets the helper text be regenerated, while the
      // non-null value is stored and blocks automatic updates.
      setStateDescription(if (isCheckable) null else "")
    }
  }

  // region Checkable

  override fun isChecked(): Boolean = checked

  /**
   * The checked state follows the field alone, so it is still reported if isCheckable is turned
   * off after the view was checked.
   */
  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Room for the checkable and checked states.
    val drawableState = super.onCreateDrawableState(extraSpace + 2)
    if (isCheckable) {
      mergeDrawableStates(drawableState, DrawableStateProvider.checkableState())
    }
    if (isChecked) {
      mergeDrawableStates(drawableState, DrawableStateProvider.checkedState())
    }
    return drawableState
  }

  override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
    super.onInitializeAccessibilityEvent(event)
    event.isChecked = isChecked
  }

  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    info.isCheckable = isCheckable
    info.isChecked = isChecked
    info.isClickable = isClickable
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Restoring through isChecked applies the flag only if the view is already checkable, and it
    // fires the listener when the value changes.
    if (state is PrismImageViewSavedState) {
      super.onRestoreInstanceState(state.superState)
      isChecked = state.isChecked
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun onSaveInstanceState(): Parcelable? {
    // If super has no state, null is returned and the checked flag is not saved either.
    val superState = super.onSaveInstanceState() ?: return null
    return PrismImageViewSavedState(superState).apply {
      isChecked = this@ZMPrismImageView.isChecked
    }
  }

  override fun setBackgroundResource(resId: Int) {
    backgroundHelper.setBackgroundResource(resId)
  }

  override fun setChecked(checked: Boolean) {
    // On a real change the listener is told before the drawable states refresh; the description is
    // updated even when the value is unchanged.
    if (isCheckable) {
      if (this.checked != checked) {
        this.checked = checked
        checkedChangeListener?.onCheckedChanged(checked)
        refreshDrawableState()
      }
      updateStateDescription()
    }
  }

  override fun setImageResource(resId: Int) {
    imageHelper.setImageResource(resId)
  }

  fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {
    this.checkedChangeListener = listener
  }

  override fun setStateDescription(stateDescription: CharSequence?) {
    this.stateDescription = stateDescription
    if (stateDescription == null) {
      updateStateDescription()
    } else {
      super.setStateDescription(stateDescription)
    }
  }

  fun setStateDescriptionStrategy(strategy: StateDescriptionStrategy) {
    stateDescriptionHelper.strategy = strategy
    refreshStateDescription()
  }

  /**
   * Routes through setChecked, so toggling does nothing on a view that is not checkable.
   */
  override fun toggle() {
    isChecked = !checked
  }

  // endregion

  class PrismImageViewSavedState : AbsSavedState {

    var isChecked = false

    constructor(source: Parcel) : this(source, null)

    /**
     * Reads the superclass data first, then the int that writeToParcel writes last; 1 means
     * checked and any other value means unchecked.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
      isChecked = source.readInt() == 1
    }

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(dest: Parcel, flags: Int) {
      super.writeToParcel(dest, flags)
      dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object ImageViewSavedStateCompanion {
      @JvmField
      val CREATOR: Parcelable.Creator<PrismImageViewSavedState> =
        object : Parcelable.ClassLoaderCreator<PrismImageViewSavedState> {
          override fun createFromParcel(
            source: Parcel,
            loader: ClassLoader?
          ): PrismImageViewSavedState = PrismImageViewSavedState(source, loader)

          override fun createFromParcel(source: Parcel): PrismImageViewSavedState =
            PrismImageViewSavedState(source)

          override fun newArray(size: Int): Array<PrismImageViewSavedState?> = arrayOfNulls(size)
        }
    }

  }
}
