package us.zoom.proguard

import androidx.fragment.app.Fragment
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType

/** The annotation view as a fragment of the meeting screen, found by its class name. */
class AnnotationFragment : Fragment(), AnnotationView {

    private val liveData = HashMap<ZmConfLiveDataType, ConfMutableLiveData<Any>>()

    override fun getMutableLiveData(type: ZmConfLiveDataType): ConfMutableLiveData<*> =
        liveData.getOrPut(type) { ConfMutableLiveData() }

    override fun close() {
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
