/*
 * Supplier that reads the fragment's topPinMessage on every call, so it returns the current value
 * and not a stored copy.
 */
package us.zoom.zmsg.fragment.comm

import com.belrozo.videobox.ptapp.IMProtos

internal class MMCommMsgListFragmentInitMenuConfigClosure6(private val receiver: MMCommMsgListFragment) :
    () -> IMProtos.PinMessageInfo? {
    override fun invoke(): IMProtos.PinMessageInfo? {
        return receiver.topPinMessage
    }
}
