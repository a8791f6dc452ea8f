package us.zoom.proguard

import android.content.Context

/**
 * The steps of a new process's start-up, in their order: prepare, the process's globals, the steps that need the
 * application's context, and the end of the start-up. It keeps the step the process has reached.
 */
object AppStartupHelper {
    private const val TAG = "AppStartupHelper"

    enum class Stage { None, Prepared, GlobalsReady, ContextReady, Completed }

    @Volatile
    var stage = Stage.None
        private set

    @JvmStatic
    fun prepare(context: Context) = moveTo(Stage.Prepared)

    @JvmStatic
    fun initGlobals() = moveTo(Stage.GlobalsReady)

    @JvmStatic
    fun initWithContext(context: Context) = moveTo(Stage.ContextReady)

    @JvmStatic
    fun completeInit(context: Context) = moveTo(Stage.Completed)

    private fun moveTo(next: Stage) {
        Logger2.i(TAG, "start-up step $stage -> $next")
        stage = next
    }
}
