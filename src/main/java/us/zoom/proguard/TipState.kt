package us.zoom.proguard

import androidx.annotation.StringRes

/** What the meeting's tip page shows: the string resource of its message, or null for no tip. */
data class TipState(@StringRes val message: Int? = null)
