/*
 * Routes proctoring-related events from conference UI commands, conference live data and share
 * live data to one ProctoringPanelConfListener, each event going to its own listener method. The
 * overridden register methods fill the observer maps handed in by BaseConfCommandDelegate, while
 * share observers are built only when the callback added in addCallbacks is registered and are
 * removed through the same AddOrRemoveConfLiveDataImpl when it is unregistered. Conference command
 * and user command arrays receive no entries.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring.delegate

import android.util.SparseArray

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate.BaseConfCommandDelegate
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.ProctoringPanelConfListener
import us.zoom.proguard.ShareInfo

/**
 * Register the ui/liveData observers of Proctoring Panel
 */
class ProctoringPanelConfCommandDelegate(
    private val listener: ProctoringPanelConfListener,
    private val addOrRemoveConfLiveDataImpl: AddOrRemoveConfLiveDataImpl = AddOrRemoveConfLiveDataImpl()
) : BaseConfCommandDelegate(addOrRemoveConfLiveDataImpl) {

    private fun observeShareLiveData(
        activity: FragmentActivity,
        owner: LifecycleOwner
    ) {
        // A new map is built on every register, so each registration attaches fresh Observer
        // instances.
        val shareInfoMap = hashMapOf<ZmShareLiveDataType, Observer<*>>()
        shareInfoMap.putShareObserver<ShareInfo>(
            ZmShareLiveDataType.SHARER_SCREENSPARAM_UPDATED
        ) {
            listener.onShareScreensParamUpdated(it)
        }
        // The same instance is used by unregister to remove share observers, so removal reaches
        // what this call added.
        addOrRemoveConfLiveDataImpl.addShareLiveDataObservers(activity, owner, shareInfoMap)
    }

    override fun registerUiCmdObservers(map: HashMap<ZmConfUICmdType, Observer<*>>) {
        // The type argument names the payload type that the listener method receives for this
        // command.
        map.putUiCmdObserver<ConfAppProtos.CmmProctoringModeContext>(ZmConfUICmdType.ON_PROCTORING_MODE_STATUS_CHANGED) {
            listener.onProctoringModeStatusChanged(it)
        }
        map.putUiCmdObserver<Boolean>(ZmConfUICmdType.ON_PROCTORING_MODE_SHARE_STATUS_CHANGED) {
            listener.onProctoringModeShareStatusChanged(it)
        }
        map.putUiCmdObserver<ShareInfo>(ZmConfUICmdType.SHARE_SOURCE_CHANGE) {
            listener.onShareSourceChanged(it)
        }
    }

    override fun registerConfObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>) {
        map.putConfObserver<Boolean>(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY) {
            listener.onToolbarVisibilityChanged(it)
        }
    }

    override fun addCallbacks(
        owner: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        list: MutableList<Callback>
    ) {
        // Share observers exist only between register and unregister of this callback, unlike the
        // map-based observers above.
        list.add(object : Callback {
            override fun register() {
                observeShareLiveData(owner, lifecycleOwner)
            }

            override fun unregister() {
                addOrRemoveConfLiveDataImpl.removeShareLiveDataObservers()
            }
        })
    }

    /**
     * Wraps a typed lambda as Observer<T> so it fits the map's Observer<*> values; putting the
     * same type twice keeps only the last observer.
     */
    private fun <T> HashMap<ZmShareLiveDataType, Observer<*>>.putShareObserver(
        type: ZmShareLiveDataType,
        function: (T) -> Unit
    ) {
        put(type, Observer<T> { function(it) })
    }

    /**
     * Left empty, so no conference command observers are added.
     */
    override fun registerConfCmdObservers(sparseArray: SparseArray<Observer<*>>) {
    }

    /**
     * Left empty, so no user command observers are added.
     */
    override fun registerUserCmdObservers(sparseArray: SparseArray<Observer<*>>) {
    }

    companion object {
        @JvmField
        val STABILITY_FLAGS = 8
    }
}
