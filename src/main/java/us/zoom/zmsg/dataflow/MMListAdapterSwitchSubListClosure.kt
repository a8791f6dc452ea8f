/*
 * Merges the new raw list with the adapter's main bean map and stores the result in displayList.
 * When a snapshot map exists, it transforms the list and applies it through
 * invokeApplyWithCallback with a SwitchSubListDisplayAction that shares displayList.
 */
package us.zoom.zmsg.dataflow

import java.util.concurrent.atomic.AtomicReference

internal class MMListAdapterSwitchSubListClosure<Key : Any, Raw, Bean : DataBean>(
    private val displayList: AtomicReference<List<Raw>?>,
    private val adapter: MMListAdapter<Key, Raw, Bean>,
    private val dataList: List<Raw>
) : Function0<Unit> {
    override fun invoke() {
        // 计算数据结果
        displayList.set(adapter.invokeMerge(adapter.beanMap, dataList))
        val thisRun = adapter.getSnapshotMap()
        // Without a snapshot map, the merged main-map result stays the display list.
        if (thisRun != null) {
            val subDataList = adapter.transformList(dataList)
            // 计算快照结果
            adapter.invokeApplyWithCallback(
                subDataList,
                SwitchSubListDisplayAction(
                    displayList = displayList,
                    adapter = adapter,
                    thisRun = thisRun,
                    subDataList = subDataList
                )
            )
        }
    }
}
