/*
 * Sets the shared event from the snapshot map. It gives an update when the transformed item's key
 * is already present, an add otherwise, and a remove when the transformation gave null.
 */
package us.zoom.zmsg.dataflow

import java.util.concurrent.atomic.AtomicReference

internal class OnItemUpdatedSubDataAction<Key : Any, Raw, Bean : DataBean>(
    private val subData: DataItem?,
    private val thisRun: MutableMap<Key, Bean>,
    private val event: AtomicReference<MMListAdapter<Key, Raw, Bean>.DataEvent?>,
    private val adapter: MMListAdapter<Key, Raw, Bean>,
    private val value: DataItem
) : Function0<Unit> {

    override fun invoke() {
        subData?.let {
            event.set(
                if (thisRun.containsKey(it.key)) {
                    adapter.buildDataEvent(thisRun, value)
                } else {
                    adapter.DataEvent(MMListAdapter.EVENT_ADD, adapter.createOrGetBean(thisRun, it))
                }
            )
        } ?: run {
            // With no transformed item, the original item's key is used; a key not in the map
            // gives a remove event whose bean is null.
            val bean = thisRun.remove(value.key)
            bean?.onRecycle()
            event.set(adapter.DataEvent(MMListAdapter.EVENT_REMOVE, bean))
        }
    }
}
