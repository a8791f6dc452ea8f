/*
 * Drives a screen-share info label through two observable states, the waiting info and the share
 * user info. Each intent passed to sendIntent is mapped to a use-case flow, and that flow's values
 * are copied into the matching state. Whenever the share user info holds a user, a five-second
 * timer starts, and when it runs out it sends UserEndIntent back through sendIntent to clear the
 * label. hideJob is the one piece of shared state, and it is what lets a later refresh or clear
 * cancel or restart that timer.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent.IShareInfoLabelIntent
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.usecase.ShareInfoLabelUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.proguard.InfoViewState
import us.zoom.proguard.Logger
import us.zoom.proguard.ShareControlIntent
import us.zoom.proguard.ShareUserInfoViewState
import us.zoom.proguard.UserIntent

/**
 * 共享信息标签ViewModel
 * 负责管理共享信息标签的显示状态、处理用户意图、协调业务逻辑
 * 作为View层与Model层之间的桥梁，处理UI状态和业务逻辑的分离
 *
 * @param useCase 用例层，负责具体的业务逻辑实现
 */
class ShareInfoLabelViewModel(private val useCase: ShareInfoLabelUseCase) : ViewModel() {

    companion object {
        // 日志标签
        private const val TAG = "ShareInfoLabelViewModel"

        // 信息标签自动隐藏的延迟时间（毫秒）
        private const val HIDE_DELAY_MS = 5000L

        /**
         * 从Fragment获取ViewModel实例的扩展函数
         */
        fun Fragment.getViewModel(): ShareInfoLabelViewModel? {
            // Returns null when the fragment is not attached to an activity. When it is attached,
            // a fresh factory is built on every call, but the fragment-scoped provider only uses
            // it the first time and afterwards returns the instance it already holds.
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                val factory = ShareInfoLabelViewModelFactory(fragmentActivity)
                val viewModelProvider: ViewModelProvider? = ViewModelProvider(this, factory)
                return viewModelProvider?.get(ShareInfoLabelViewModel::class.java)
            }
            return null
        }
    }

    // 用于延迟隐藏信息标签的协程任务
    private var hideJob: Job? = null

    // 等待信息的内部状态
    private val _waitingInfo = MutableStateFlow<InfoViewState>(InfoViewState(null))

    // 等待信息的对外状态，供View层观察
    val waitingInfo: StateFlow<InfoViewState> = _waitingInfo.asStateFlow()

    // 共享用户信息的内部状态
    private val _shareUserInfo = MutableStateFlow<ShareUserInfoViewState>(ShareUserInfoViewState(null))
    
    // 共享用户信息的对外状态，供View层观察
    val shareUserInfo: StateFlow<ShareUserInfoViewState> = _shareUserInfo.asStateFlow()

    init {
        // 监听共享用户信息变化，实现自动隐藏逻辑
        viewModelScope.launch {
            // Collecting a StateFlow delivers the current value first and then only values not
            // equal to the previous one, so setting the same state again does not restart the
            // timer.
            _shareUserInfo.collect {
                if (it.userInfo != null) {
                    // Although this call is a suspend function, it only launches the timer and
                    // returns at once, so this collector keeps receiving new values.
                    delayToHideShareUserInfo()
                }
            }
        }
    }
    /**
     * 更新共享用户信息
     */
    private fun updateShareUserInfo(){
        val flow = useCase.refreshShareUserInfo()
        processShareUserInfoData(flow = flow)
    }

    /**
     * 更新等待信息
     */
    private fun updateWaitingInfo(){
        val flow = useCase.refreshWaitingInfo()
        processWaitingInfoData(flow = flow)
    }

    /**
     * 清空共享用户信息（隐藏）
     */
    private fun clearShareUserInfo(){
        // The pending timer is cancelled first so that it cannot fire again after this explicit
        // hide.
        hideJob?.cancel()
        hideJob = null
        val flow = useCase.hideShareUserInfo()
        processShareUserInfoData(flow = flow)
    }

    /**
     * 处理等待信息数据流
     */
    private fun processWaitingInfoData(flow: Flow<InfoViewState>) {
        // Each call starts its own collection in viewModelScope, which ends when the flow
        // completes or the ViewModel is cleared.
        viewModelScope.launch {
            flow.collect {
                _waitingInfo.update { _ -> it }
            }
        }
    }

    private fun processShareUserInfoData(flow: Flow<ShareUserInfoViewState>) {
        viewModelScope.launch {
            flow.collect {
                // A null user means the label is already hidden, so the pending auto-hide is
                // dropped before the state is published.
                if (it.userInfo == null) {
                    hideJob?.cancel()
                    hideJob = null
                }
                _shareUserInfo.update { _ -> it }
            }
        }
    }

    /**
     * Passes the host activity to the use case so that it can reset the share user info for that
     * activity.
     */
    fun attachActivity(fragmentActivity: FragmentActivity) {
       useCase.resetShareUserInfo(fragmentActivity)
    }

    fun sendIntent(intent: IShareInfoLabelIntent) {
        Logger.e(TAG,"[sendIntent] intent:$intent")
        when(intent){
            is ShareControlIntent -> handleShareControlIntent(intent)
            is UserIntent -> handleUserIntent(intent)
        }
    }

    /**
     * 处理共享控制Intent
     */
    private fun handleShareControlIntent(shareControlIntent: ShareControlIntent){
        when(shareControlIntent){
            // 开始共享或清空共享状态
            is ShareControlIntent.ShareControlStartIntent, ShareControlIntent.ShareControlClearIntent -> {
                // 开始共享 或者 清空共享状态 ， 直接刷新waitingInfo 和 shareUserInfo
                updateWaitingInfo()
                updateShareUserInfo()
            }
        }
    }
    /**
     * 处理用户Intent
     */
    private fun handleUserIntent(userIntent: UserIntent){
        when(userIntent){
            // 用户开始
            is UserIntent.UserStartIntent -> {
               updateWaitingInfo()
               updateShareUserInfo()
            }
            // 用户切换状态
            is UserIntent.UserToggleIntent -> {
                // In the resident state the label is cleared rather than refreshed.
                if(userIntent.isResident) {
                    // 常驻状态时，清除共享用户信息
                    clearShareUserInfo()
                }else {
                    updateShareUserInfo()
                }
            }
            // 用户结束
            is UserIntent.UserEndIntent -> {
                // The reference is dropped before clearing, so clearShareUserInfo finds no job to
                // cancel and leaves any running timer untouched.
                hideJob = null
                clearShareUserInfo()
            }
        }
    }

    /**
     * 延迟隐藏共享用户信息
     */
    private suspend fun delayToHideShareUserInfo() {
        // Restarts the countdown. For example, if a user appears at 0 s and a different user
        // appears at 3 s, the first timer is cancelled and the hide happens at 8 s.
        hideJob?.cancel()
        hideJob = viewModelScope.launch {
            delay(HIDE_DELAY_MS)
            sendIntent(UserIntent.UserEndIntent)
        }
    }

}
