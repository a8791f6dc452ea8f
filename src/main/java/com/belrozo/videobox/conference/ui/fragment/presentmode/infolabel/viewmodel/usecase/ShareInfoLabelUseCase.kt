/*
 * Turns repository lookups into cold, single-value flows of view states for the share info label.
 * Each lookup runs only when its flow is collected, so every collection reads fresh values. Hiding
 * emits a state with null content without consulting the repository.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import us.zoom.proguard.InfoLabelRepository
import us.zoom.proguard.InfoViewState
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareUserInfoViewState

class ShareInfoLabelUseCase(
    private val shareInfoLabelRepository: InfoLabelRepository
) {

    companion object {
        private const val TAG = "ShareInfoLabelUseCase"
    }

    fun refreshShareUserInfo(): Flow<ShareUserInfoViewState> = flow {
        Logger2.e(TAG, "[refreshShareUserInfo]")
        emit(ShareUserInfoViewState(shareInfoLabelRepository.a()))
    }

    fun hideShareUserInfo(): Flow<ShareUserInfoViewState> = flow {
        Logger2.e(TAG, "[hideShareUserInfo]")
        emit(ShareUserInfoViewState(null))
    }

    fun refreshWaitingInfo(): Flow<InfoViewState> = flow {
        Logger2.e(TAG, "[refreshWaitingInfo]")
        emit(InfoViewState(shareInfoLabelRepository.b()))
    }

    /**
     * Unlike the other methods, this returns no flow and forwards the activity to the repository
     * immediately.
     */
    fun resetShareUserInfo(fragmentActivity: FragmentActivity) {
        shareInfoLabelRepository.a(fragmentActivity)
    }
}
