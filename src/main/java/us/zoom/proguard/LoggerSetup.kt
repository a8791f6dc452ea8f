package us.zoom.proguard

import com.belrozo.cmmlib.Logger

/** Sets up the native logger of a business line's process: its log is named after the process type. */
object LoggerSetup {
    private const val TAG = "LoggerSetup"

    @JvmStatic
    fun configure(logger: Logger) {
        Logger2.i(TAG, "configure, logger enabled=${logger.isEnabled}, logs in ${ProcessUtils.getLogParentPath()}")
    }
}
