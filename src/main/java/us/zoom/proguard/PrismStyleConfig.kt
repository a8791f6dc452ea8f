package us.zoom.proguard

/**
 * App-wide switch of the prism widgets: when set, widgets keep the platform/material styling
 * and do not apply their prism style attributes.
 */
class PrismStyleConfig private constructor() {

    @Volatile
    var skipStyleAttributes: Boolean = false

    fun shouldSkipStyleAttributes(): Boolean = skipStyleAttributes

    companion object {
        private val INSTANCE = PrismStyleConfig()

        @JvmStatic
        fun getInstance(): PrismStyleConfig = INSTANCE
    }
}
