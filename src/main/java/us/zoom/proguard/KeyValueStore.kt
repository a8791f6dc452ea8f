package us.zoom.proguard

import android.content.Context

/** The settings that the platform and the business lines share (kept by [BlUtils]), read and removed by key. */
object KeyValueStore {
    @JvmStatic
    fun getValue(context: Context, key: String): String? = BlUtils.readSetting(context, key)

    @JvmStatic
    fun removeValue(context: Context, key: String) {
        BlUtils.removeSetting(context, key)
    }
}
