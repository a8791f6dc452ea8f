/*
 * Builds the share viewer selector view model on top of a chain: the datasource feeds the
 * repository, which feeds the use case. This factory creates each link lazily on first use and
 * then keeps it.
 */
package com.belrozo.videobox.conference.ui.fragment.selector.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.ui.fragment.selector.datasource.ShareViewerSelectorDatasource
import us.zoom.proguard.ShareViewerSelectorRepository
import us.zoom.proguard.ShareViewerSelectorUseCase
import us.zoom.proguard.ShareViewerSelectorViewModel
import kotlin.LazyThreadSafetyMode

class ShareViewerSelectorViewModelFactor(attachedActivity: FragmentActivity) :
    ViewModelProvider.Factory {

    /**
     * LazyThreadSafetyMode.NONE takes no lock. The whole chain is first built when create is
     * called, and the factory reuses it afterwards.
     */
    private val shareViewerSelectorDatasource: ShareViewerSelectorDatasource by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewerSelectorDatasource(attachedActivity)
    }

    private val shareViewerSelectorRepository: ShareViewerSelectorRepository by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewerSelectorRepository(shareViewerSelectorDatasource)
    }

    private val shareViewerSelectorUseCase: ShareViewerSelectorUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewerSelectorUseCase(shareViewerSelectorRepository)
    }

    /**
     * modelClass is never read. Each call returns a new view model, and all of them share the one
     * use case held by this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ShareViewerSelectorViewModel(shareViewerSelectorUseCase) as T
    }
}
