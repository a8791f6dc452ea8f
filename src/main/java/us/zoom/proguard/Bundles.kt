package us.zoom.proguard

import android.os.Bundle

/** Small bundles built in one call. */
object Bundles {
    @JvmStatic
    fun generate(key: String, value: Int): Bundle = Bundle().apply { putInt(key, value) }
}
