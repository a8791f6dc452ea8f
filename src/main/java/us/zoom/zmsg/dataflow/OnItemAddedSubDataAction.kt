/*
 * When invoked, stores the adapter's bean for the current sub data item, or null when no item is
 * set.
 */
package us.zoom.zmsg.dataflow

import java.util.concurrent.atomic.AtomicReference

internal class OnItemAddedSubDataAction<Key : Any, Raw, Bean : DataBean>(
    private val subData: AtomicReference<DataItem?>,
    private val bean: AtomicReference<Bean?>,
    private val adapter: MMListAdapter<Key, Raw, Bean>,
    private val thisRun: MutableMap<Key, Bean>
) : Function0<Unit> {
    override fun invoke() {
        // 有数据源
        subData.get()?.let {
            // bean.set returns Unit, so the let never yields null and the branch below runs only
            // when subData holds no item.
            bean.set(adapter.createOrGetBean(thisRun, it))
        } ?: kotlin.run {
            // 没有数据源
            bean.set(null)
        }
    }
}
