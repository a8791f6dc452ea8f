/*
 * Hooks the info label panel into conference live data through the base delegate and passes
 * toolbar visibility values to the given status listener. Only the conf observer hook registers
 * anything. The UI command, conf command and user command hooks leave their map or array
 * untouched. The live data add/remove helper defaults to a new instance and is handed to the base
 * class.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.delegate

import android.util.SparseArray

import androidx.lifecycle.Observer

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate.BaseConfCommandDelegate
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType

import java.util.HashMap

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.IShareInfoLabelStatusChangedListener

class ShareInfoLabelPanelConfCommandDelegate(
    private val listener: IShareInfoLabelStatusChangedListener,
    private val addOrRemoveConfLiveDataImpl: AddOrRemoveConfLiveDataImpl = AddOrRemoveConfLiveDataImpl(),
) : BaseConfCommandDelegate(addOrRemoveConfLiveDataImpl) {

    override fun registerUiCmdObservers(map: HashMap<ZmConfUICmdType, Observer<*>>) {
    }

    override fun registerConfCmdObservers(sparseArray: SparseArray<Observer<*>>) {
    }

    override fun registerUserCmdObservers(sparseArray: SparseArray<Observer<*>>) {
    }

    override fun registerConfObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>) {
        // The observer is typed as Boolean, so this live data type must deliver Boolean values.
        // Each value goes straight to onToolbarVisibilityChanged.
        addConfLiveDataObserver(map, ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY) { visible: Boolean ->
            listener.onToolbarVisibilityChanged(visible)
        }
    }
}
