package us.zoom.zmsg.ptapp.callback

import us.zoom.proguard.ListenerList
import us.zoom.proguard.UiListener

/**
 * The chat core's IM callbacks to the UI: the answer to a local search of the contacts (the JIDs that match).
 * The core calls [Indicate_LocalSearchContactResponse]; the listeners added here get it.
 */
class IMCallbackUI private constructor() {

    interface IIMCallbackUIListener : UiListener {
        fun Indicate_LocalSearchContactResponse(reqId: String?, contacts: List<String>)
    }

    open class SimpleIMCallbackUIListener : IIMCallbackUIListener {
        override fun Indicate_LocalSearchContactResponse(reqId: String?, contacts: List<String>) {}
    }

    private val listeners = ListenerList()

    fun addListener(listener: IIMCallbackUIListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IIMCallbackUIListener) {
        listeners.remove(listener)
    }

    fun Indicate_LocalSearchContactResponse(reqId: String?, contacts: List<String>) {
        for (listener in listeners.all) {
            (listener as IIMCallbackUIListener).Indicate_LocalSearchContactResponse(reqId, contacts)
        }
    }

    companion object {
        private val instance = IMCallbackUI()

        @JvmStatic
        fun getInstance(): IMCallbackUI = instance
    }
}
