package us.zoom.proguard

/**
 * The user's access key (ZAK) for the Zoom Events pages: it is ready when the core's session has one; the core tells
 * this manager of each new key (or of a failure to get one), and its listeners hear of it.
 */
class ZakRefreshManager private constructor() {

    interface Listener {
        fun onFailed(code: Int)

        fun onRefreshed(zak: String)
    }

    companion object {
        private val INSTANCE = ZakRefreshManager()

        fun getInstance(): ZakRefreshManager = INSTANCE
    }

    private val listeners = ArrayList<Listener>()

    init {
        nativeInit()
    }

    private external fun nativeInit()

    fun isZakReady(): Boolean = !ModuleManager.getInstance().session.digitalSignageZak.isNullOrEmpty()

    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The core has a new key for the session. */
    fun onZakRefreshed(zak: String) {
        ArrayList(listeners).forEach { it.onRefreshed(zak) }
    }

    /** The core could not get a key (the error's code). */
    fun onZakFailed(code: Int) {
        ArrayList(listeners).forEach { it.onFailed(code) }
    }
}
