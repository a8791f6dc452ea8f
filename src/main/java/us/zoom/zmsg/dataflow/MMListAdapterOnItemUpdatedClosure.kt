/*
 * Handles one updated item by storing a DataEvent built against the adapter's main bean map in the
 * shared reference. When a snapshot map exists, it hands the transformed item to
 * invokeAddWithCallback with an OnItemUpdatedSubDataAction that recomputes the event against the
 * snapshot.
 */
package us.zoom.zmsg.dataflow

import java.util.concurrent.atomic.AtomicReference

internal class MMListAdapterOnItemUpdatedClosure<Key : Any, Raw, Bean : DataBean>(
    private val event: AtomicReference<MMListAdapter<Key, Raw, Bean>.DataEvent?>,
    private val adapter: MMListAdapter<Key, Raw, Bean>,
    private val value: DataItem
) : Function0<Unit> {
    override fun invoke() {
        // 首先计算数据源
        event.set(adapter.buildDataEvent(adapter.beanMap, value))
        // 计算快照列表
        val thisRun = adapter.getSnapshotMap()
        if (thisRun != null) {
            // This may be null, which the action treats as removal from the snapshot.
            val subData = adapter.transformDataItem(value)
            adapter.invokeAddWithCallback(
                subData,
                OnItemUpdatedSubDataAction(
                    subData = subData,
                    thisRun = thisRun,
                    event = event,
                    adapter = adapter,
                    value = value
                )
            )
        }
    }
}
