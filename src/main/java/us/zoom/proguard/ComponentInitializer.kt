package us.zoom.proguard

/** Initializes the components of a business line's process once, at the end of its start-up. */
class ComponentInitializer private constructor() {
    companion object {
        private const val TAG = "ComponentInitializer"
        private val instance = ComponentInitializer()

        @JvmStatic
        fun getInstance(): ComponentInitializer = instance
    }

    @Volatile
    var isInitialized = false
        private set

    fun initialize() {
        if (isInitialized) {
            return
        }
        Logger2.i(TAG, "initialize")
        isInitialized = true
    }
}
