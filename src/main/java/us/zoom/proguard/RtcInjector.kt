package us.zoom.proguard

import android.content.Context
import com.galsalin.pip.di.ZmPipDiContainer

/** Hands out the floating meeting window's parts, made once for the process. */
object RtcInjector {
    private val component by lazy(LazyThreadSafetyMode.NONE) { ZmPipDiContainer() }

    @JvmStatic
    fun getPipComponent(): ZmPipDiContainer = component

    @JvmStatic
    fun getContext(): Context = component.getContext()
}
