/*
 * Relays feature UI callbacks to registered listeners. This single shared object implements the
 * listener interface itself, and it also exposes observe and unobserve, so other code registers
 * its listeners here. Each callback writes one log line and then passes its arguments unchanged
 * through dispatchToObservers to the one ObserverList delegate. That delegate is the state shared
 * across the whole process.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.FeatureUISinkListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObserverList
import us.zoom.proguard.Observable2

/**
 * 管理特性UI的某些回调
 */
object ZmFeatureUISink : FeatureUISinkListener, Observable2<FeatureUISinkListener> {
    private val TAG = ZmFeatureUISink::class.java.simpleName
    /**
     * All three Observable2 methods forward to this one list, so the listeners added through
     * observe are the ones the callbacks dispatch to.
     */
    private val delegate = ObserverList<FeatureUISinkListener>("FeatureUISink")

    override fun OnBeginSwitchFeature(
        confInstType: Int,
        roomID: Int,
        newRoomBytes: ByteArray,
        oldRoomBytes: ByteArray,
        swithDetailsBytes: ByteArray
    ) {
        // Only the two integers are logged. The three byte arrays go to listeners as they are,
        // without being read or copied here.
        Logger2.log(TAG, "OnBeginSwitchFeature called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers { it.OnBeginSwitchFeature(confInstType, roomID, newRoomBytes, oldRoomBytes, swithDetailsBytes) }
    }

    override fun OnFeatureCreated(confInstType: Int, roomID: Int, isOK: Boolean, featureType: Int) {
        // Unlike the two switch callbacks, this one can log its whole payload, because all of its
        // arguments are scalars.
        Logger2.log(TAG, "OnFeatureCreated called, confInstType=$confInstType, roomID=$roomID, isOK=$isOK, featureType=$featureType")
        dispatchToObservers { it.OnFeatureCreated(confInstType, roomID, isOK, featureType) }
    }

    override fun OnFeatureDestroying(confInstType: Int, roomID: Int, featureType: Int) {
        Logger2.log(TAG, "OnFeatureDestroying called, confInstType=$confInstType, roomID=$roomID, featureType=$featureType")
        dispatchToObservers { it.OnFeatureDestroying(confInstType, roomID, featureType) }
    }

    override fun OnPrepareFeatureMaterial(confInstType: Int, roomID: Int, featureType: Int) {
        Logger2.log(TAG, "OnPrepareFeatureMaterial called, confInstType=$confInstType, roomID=$roomID, featureType=$featureType")
        dispatchToObservers { it.OnPrepareFeatureMaterial(confInstType, roomID, featureType) }
    }

    override fun OnSwitchFeature(confInstType: Int, roomID: Int, finalRoomBytes: ByteArray, switchResultBytes: ByteArray) {
        Logger2.log(TAG, "OnSwitchFeature called, confInstType=$confInstType, roomID=$roomID")
        dispatchToObservers { it.OnSwitchFeature(confInstType, roomID, finalRoomBytes, switchResultBytes) }
    }

    /**
     * All five callbacks in this object go through this override, so changing it changes delivery
     * for every one of them.
     */
    override fun dispatchToObservers(block: (FeatureUISinkListener) -> Unit) = delegate.dispatchToObservers(block)

    override fun observe(observer: FeatureUISinkListener) = delegate.observe(observer)

    override fun unobserve(observer: FeatureUISinkListener) = delegate.unobserve(observer)
}
