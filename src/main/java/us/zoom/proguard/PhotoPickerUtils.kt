package us.zoom.proguard

import android.app.Activity
import androidx.annotation.StringRes

object PhotoPickerUtils {
    /** Opens the system image picker titled [titleRes]; the result comes back with [requestCode]. */
    fun choosePhoto(activity: Activity, @StringRes titleRes: Int, requestCode: Int) {
        PhotoPicker.choosePhoto(activity, titleRes, requestCode)
    }
}
