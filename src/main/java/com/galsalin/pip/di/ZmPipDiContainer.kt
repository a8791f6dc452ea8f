/*
 * Builds the picture-in-picture objects on first request and keeps one of each, so every getter
 * returns the same instance for the life of this container. The data source and action controller
 * come from the factory that PipEnvironment supplies, or from the default implementations when
 * that is null. PipUseCase, PipUtils and PipController are then built from those same cached
 * instances, so they all share one data source.
 */
package com.galsalin.pip.di

import android.content.Context
import com.galsalin.pip.ui.controller.PipController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.proguard.PipActionController
import us.zoom.proguard.PipActionControllerImpl
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipDataSourceImpl
import us.zoom.proguard.PipEnvironment
import us.zoom.proguard.PipUseCase
import us.zoom.proguard.PipUtils

class ZmPipDiContainer {

    companion object {
        private const val TAG = "ZmPipDiContainer"
    }

    //mainScope
    private val _mainScope by lazy {
        MainScope()
    }

    fun getMainScope(): CoroutineScope {
        return _mainScope
    }

    //pipDataSource
    private val _pipDataSource by lazy(LazyThreadSafetyMode.NONE) {
        // The choice is fixed at first access, so a factory set later is ignored;
        // LazyThreadSafetyMode.NONE does no locking, so first access should come from one thread.
        PipEnvironment.getFactory()?.dataSource() ?: PipDataSourceImpl()
    }

    fun getPipDataSource(): PipDataSource {
        return _pipDataSource
    }

    //pipActionController
    private val _pipActionController by lazy(LazyThreadSafetyMode.NONE) {
        PipEnvironment.getFactory()?.actionController() ?: PipActionControllerImpl()
    }

    fun getPipActionController(): PipActionController {
        return _pipActionController
    }

    //pipUseCase
    private val _pipUseCase by lazy(LazyThreadSafetyMode.NONE) {
        // Goes through the getters so the use case receives the same cached controller and data
        // source as every other caller.
        PipUseCase(getPipActionController(), getPipDataSource())
    }

    fun getPipUseCase(): PipUseCase {
        return _pipUseCase
    }

    // context
    fun getContext(): Context {
        // Not cached: each call asks PipEnvironment afresh.
        return PipEnvironment.getContext()
    }

    // pipUtils
    private val _pipUtils by lazy(LazyThreadSafetyMode.NONE) {
        PipUtils(getContext())
    }

    fun getPipUtils(): PipUtils {
        return _pipUtils
    }

    // pipController
    private val _pipController by lazy(LazyThreadSafetyMode.NONE) {
        // The data source passed here is the same instance the use case holds.
        PipController(getPipUseCase(), getPipDataSource(), getPipUtils())
    }

    fun getPipController(): PipController {
        return _pipController
    }
}
