/*
 * Builds the ViewModel's dependency chain lazily, in the order data source, then repository, then
 * use case, the first time create is called. Each object is made at most once per factory
 * instance, so repeated create calls share one use case.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.datasource.ShareInfoLabelDataSource
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.InfoLabelRepository

/**
 * ShareInfoLabelViewModel工厂类
 * 负责创建ShareInfoLabelViewModel实例，管理其依赖项的创建和注入
 *
 * @param fragmentActivity Fragment所属的Activity，用于数据源初始化
 */
class ShareInfoLabelViewModelFactory(fragmentActivity: FragmentActivity) : ViewModelProvider.Factory {

    // 数据源懒加载，避免在构造时立即创建
    private val dataSourceLazy: Lazy<ShareInfoLabelDataSource> = lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE adds no locking, so if several threads read the value for the
        // first time at once, more than one instance could be built.
        ShareInfoLabelDataSource(fragmentActivity)
    }

    // 仓库层懒加载，依赖数据源
    private val repositoryLazy: Lazy<InfoLabelRepository> = lazy(LazyThreadSafetyMode.NONE) {
        InfoLabelRepository(getDataSource())
    }

    // 用例层懒加载，依赖仓库层
    private val useCaseLazy: Lazy<ShareInfoLabelUseCase> = lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoLabelUseCase(getRepository())
    }

    // 获取数据源实例
    private fun getDataSource(): ShareInfoLabelDataSource {
        return dataSourceLazy.value
    }

    // 获取仓库实例
    private fun getRepository(): InfoLabelRepository {
        return repositoryLazy.value
    }

    // 获取用例实例
    private fun getUseCase(): ShareInfoLabelUseCase {
        return useCaseLazy.value
    }

    /**
     * 创建ViewModel实例
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast returns a ShareInfoLabelViewModel whatever modelClass is requested.
        return ShareInfoLabelViewModel(getUseCase()) as T
    }

}
