package us.zoom.proguard

import androidx.annotation.StringRes

/** The title of the create-avatar page: its text, its description, or the error (a string resource) in its place. */
data class TitleState(
    @StringRes val titleRes: Int? = null,
    @StringRes val descriptionRes: Int? = null,
    @StringRes val errorCode: Int? = null,
)
