/*
 * When invoked, replaces the display list with the adapter's merge of this run's bean map and the
 * sub data list given at construction.
 */
package us.zoom.zmsg.dataflow

import java.util.concurrent.atomic.AtomicReference

internal class SwitchSubListDisplayAction<Key : Any, Raw, Bean : DataBean>(
    private val displayList: AtomicReference<List<Raw>?>,
    private val adapter: MMListAdapter<Key, Raw, Bean>,
    private val thisRun: MutableMap<Key, Bean>,
    private val subDataList: List<Raw>
) : Function0<Unit> {
    override fun invoke() {
        // 计算渲染结果
        displayList.set(adapter.invokeMerge(thisRun, subDataList))
    }
}
