package us.zoom.proguard

import android.view.View

/**
 * A text button in a phone-tab banner's action row.
 */
class PhoneTabBannerTextAction(
    val text: CharSequence,
    val clickListener: View.OnClickListener?,
)
