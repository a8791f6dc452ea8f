package us.zoom.proguard

import android.content.Context

/** Sets up a new process of the app that runs a business line, given the name of the platform's service. */
interface ProcessInitializer {
    /**
     * Sets up the process from [appCtx]; [ptServiceName] names the platform's service.
     */
    fun initializeForNewProcess(appCtx: Context, ptServiceName: String)
}
