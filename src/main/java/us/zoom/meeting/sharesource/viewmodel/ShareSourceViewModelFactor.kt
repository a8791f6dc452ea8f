/*
 * Builds a ShareSourceViewModel for one FragmentActivity by wiring two data sources into one
 * ShareSourceRepository, which backs both use cases. Each dependency is created lazily on first
 * use and then cached. The lazies use LazyThreadSafetyMode.NONE, so first access from two threads
 * at once could build duplicate instances.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.LazyThreadSafetyMode
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.NormalShareSoundDataSource
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ShareSourceRepository

class ShareSourceViewModelFactor constructor(fragmentActivity: FragmentActivity) :
    ViewModelProvider.Factory {

    private val shareSourceDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceDataSource(fragmentActivity)
    }
    private val normalShareSoundDataSource by lazy(LazyThreadSafetyMode.NONE) {
        NormalShareSoundDataSource()
    }
    private val shareSourceRepository by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceRepository(
            shareSourceDataSource,
            normalShareSoundDataSource,
        )
    }
    private val shareSinkUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareSinkUseCase(shareSourceRepository)
    }
    private val shareSourceUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceUseCase(shareSourceRepository)
    }

    /**
     * Ignores modelClass and always returns a ShareSourceViewModel through an unchecked cast to T.
     * Because the lazies cache their values, repeated calls on one factory give view models that
     * share the same use cases and repository.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ShareSourceViewModel(
            shareSinkUseCase,
            shareSourceUseCase
        ) as T
    }
}
