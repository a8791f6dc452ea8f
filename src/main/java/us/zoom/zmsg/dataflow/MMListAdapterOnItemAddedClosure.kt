/*
 * Handles one added item by storing the bean built from the adapter's main bean map in the shared
 * reference. When a snapshot map exists, it also transforms the item and passes it to
 * invokeAddWithCallback with an OnItemAddedSubDataAction.
 */
package us.zoom.zmsg.dataflow

import java.util.concurrent.atomic.AtomicReference

internal class MMListAdapterOnItemAddedClosure<Key : Any, Raw, Bean : DataBean>(
    private val bean: AtomicReference<Bean?>,
    private val adapter: MMListAdapter<Key, Raw, Bean>,
    private val value: DataItem
) : Function0<Unit> {
    override fun invoke() {
        // 首先计算数据源
        bean.set(adapter.createOrGetBean(adapter.beanMap, value))
        // 计算快照列表
        val thisRun = adapter.getSnapshotMap()
        // With no snapshot map, only the main bean is set.
        if (thisRun != null) {
            val subData = AtomicReference<DataItem?>()
            subData.set(adapter.transformDataItem(value))
            adapter.invokeAddWithCallback(
                subData.get(),
                OnItemAddedSubDataAction(
                    subData = subData,
                    bean = bean,
                    adapter = adapter,
                    thisRun = thisRun
                )
            )
        }
    }
}
