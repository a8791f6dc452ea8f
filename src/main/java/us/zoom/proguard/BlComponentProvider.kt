package us.zoom.proguard

import us.zoom.component.blbase.blcore.di.ZmBLCoreDIContainer

/** The business-line core of this process: one [ZmBLCoreDIContainer], and its messenger, helper and initializer. */
object BlComponentProvider {
    private val container by lazy { ZmBLCoreDIContainer() }

    @JvmStatic
    fun getBlMessenger(): BlMessenger = container.messenger

    @JvmStatic
    fun getBlHelper(): BlHelper = container.blHelper

    @JvmStatic
    fun getBlInitializer(): BlInitializer = container.blInitializer

    @JvmStatic
    fun getUtils(): BlUtils = container.utils
}
