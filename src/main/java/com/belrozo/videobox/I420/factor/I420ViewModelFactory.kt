/*
 * Builds I420ViewModel instances from a lazily assembled chain: the config and status data sources
 * feed an info repository, which feeds a sender use case handed to each view model. The chain is
 * built once per factory on the first create call and shared by every view model it produces.
 */
package com.belrozo.videobox.I420.factor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.I420ConfigDataSource
import us.zoom.proguard.I420InfoRepository
import us.zoom.proguard.I420SenderUseCase
import us.zoom.proguard.I420StatusDataSource
import us.zoom.proguard.I420ViewModel

class I420ViewModelFactory : ViewModelProvider.Factory {

    private val i420ConfigDataSource: I420ConfigDataSource by lazy {
        I420ConfigDataSource()
    }

    private val i420StatusDataSource: I420StatusDataSource by lazy {
        I420StatusDataSource()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request returns a new I420ViewModel whatever type was
        // asked for.
        return I420ViewModel(i420SenderUseCase) as T
    }

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so first access must come from a single thread.
     */
    private val i420SenderUseCase: I420SenderUseCase by lazy(LazyThreadSafetyMode.NONE) {
        I420SenderUseCase(
            i420InfoRepository
        )
    }

    private val i420InfoRepository: I420InfoRepository by lazy(LazyThreadSafetyMode.NONE) {
        I420InfoRepository(
            i420ConfigDataSource,
            i420StatusDataSource
        )
    }

}
