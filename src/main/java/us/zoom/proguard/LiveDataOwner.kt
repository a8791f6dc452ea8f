package us.zoom.proguard

import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType

/** Keeps the meeting screen's states that its panels observe, one per type. */
interface LiveDataOwner {
    fun getMutableLiveData(type: ZmConfLiveDataType): ConfMutableLiveData<*>?
}
