/*
 * Passes a permission request's granted flag to the owning launcher's configured permission
 * callback, if one is set.
 */
package us.zoom.hybrid

import androidx.activity.result.ActivityResultCallback

internal class BooleanResultCallback(private val launcher: ActivityResultLauncher) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        launcher.config.permission?.invoke(isGranted)
    }
}
