/*
 * Gives the one shared ZappLogger and checks the calling thread; both write through Logger2.
 */
package us.zoom.proguard

object LogUtil {

    private val logger = ZappLogger()

    @JvmStatic
    fun getLogger(): ZappLogger = logger

    @JvmStatic
    fun assertMainThread(message: String) {
        // Off the main thread this only logs, and the caller goes on.
        if (!ProcessUtils.isMainThread()) {
            Logger2.e("LogUtil", "assertMainThread failed: $message")
        }
    }

    class ZappLogger {
        fun i(tag: String, msg: String) {
            Logger2.i(tag, msg)
        }
    }
}
