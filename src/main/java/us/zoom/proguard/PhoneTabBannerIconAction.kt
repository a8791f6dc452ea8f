package us.zoom.proguard

import android.view.View
import androidx.annotation.DrawableRes

/**
 * An icon button in a phone-tab banner's action row; [description] is read out by accessibility services.
 */
class PhoneTabBannerIconAction(
    @DrawableRes val iconRes: Int,
    val description: CharSequence?,
    val clickListener: View.OnClickListener?,
)
