package us.zoom.proguard

import android.content.Context

/**
 * Where the floating meeting window runs: the app's context, and the pip API that the meeting module sets when it
 * starts (ZmConfPipAPI); without one the window reads and drives the running meeting itself.
 */
object PipEnvironment {
    private var factory: ConfPipApi? = null

    @JvmStatic
    fun getFactory(): ConfPipApi? = factory

    @JvmStatic
    fun setFactory(api: ConfPipApi?) {
        factory = api
    }

    @JvmStatic
    fun getContext(): Context = MeetingHost.appContext()
}

/** The running meeting as the floating window reads it. */
typealias PipDataSourceImpl = ConfPipDataSource

/** What the floating window's buttons do to the running meeting. */
typealias PipActionControllerImpl = ConfPipActionController
