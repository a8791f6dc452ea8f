package us.zoom.zmsg.dataflow

/**
 * Keeps the beans of a list by key, made from the data that flows in ([onItemAdded], [onItemUpdated],
 * [switchSubList]). While a [Filter] is set, a second map (the snapshot) keeps the beans of the data the filter
 * lets through, which is what the list then shows.
 */
abstract class MMListAdapter<Key : Any, Raw, Bean : DataBean> {

    companion object {
        const val EVENT_ADD = 1
        const val EVENT_UPDATE = 2
        const val EVENT_REMOVE = 3
    }

    /** Picks the data the list shows. */
    interface Filter<T> {
        fun getName(): String
        fun getSortOrder(): Int
        fun getLimit(): Int
        fun isActive(): Boolean
        fun accept(item: T): Boolean
    }

    /** What happened to a bean: [EVENT_ADD], [EVENT_UPDATE] or [EVENT_REMOVE]. */
    inner class DataEvent(val type: Int, val bean: Bean?)

    /** The beans of all the data, by key. */
    val beanMap: MutableMap<Key, Bean> = LinkedHashMap()

    private val lock = Any()
    private var filter: Filter<Raw>? = null
    private var snapshotMap: MutableMap<Key, Bean>? = null

    /** Makes the bean that shows the item. */
    protected abstract fun createBean(item: DataItem): Bean

    /** Shows the new state of the item in its bean. */
    protected abstract fun updateBean(bean: Bean, item: DataItem)

    protected abstract fun toDataItem(raw: Raw): DataItem

    protected abstract fun toRaw(item: DataItem): Raw

    /** The beans of the data that the filter lets through, null while no filter is set. */
    fun getSnapshotMap(): MutableMap<Key, Bean>? = snapshotMap

    /** Sets (or, with null, clears) the filter; the snapshot is made again from the data of all the beans. */
    fun setFilter(filter: Filter<Raw>?, dataList: List<Raw>) {
        synchronized(lock) {
            snapshotMap?.values?.forEach { if (!beanMap.containsValue(it)) it.onRecycle() }
            this.filter = filter
            snapshotMap = if (filter == null) null else LinkedHashMap<Key, Bean>().also { invokeMerge(it, transformList(dataList)) }
        }
    }

    /** Adds the item; returns the bean that shows it, null if the filter hides it. */
    fun onItemAdded(value: DataItem): Bean? {
        synchronized(lock) {
            var bean = createOrGetBean(beanMap, value)
            val thisRun = getSnapshotMap() ?: return bean
            val subData = transformDataItem(value)
            invokeAddWithCallback(subData) {
                bean = if (subData != null) createOrGetBean(thisRun, subData) else null
            }
            return bean
        }
    }

    /** Updates the item; returns what happened to the bean the list shows for it. */
    fun onItemUpdated(value: DataItem): DataEvent? {
        synchronized(lock) {
            var event = buildDataEvent(beanMap, value)
            val thisRun = getSnapshotMap() ?: return event
            val subData = transformDataItem(value)
            invokeAddWithCallback(subData) {
                event = if (subData != null) {
                    if (thisRun.containsKey(subData.key)) buildDataEvent(thisRun, value)
                    else DataEvent(EVENT_ADD, createOrGetBean(thisRun, subData))
                } else {
                    val removed = thisRun.remove(value.key)
                    removed?.onRecycle()
                    DataEvent(EVENT_REMOVE, removed)
                }
            }
            return event
        }
    }

    /** Replaces the data with the list; returns the data the list shows. */
    fun switchSubList(dataList: List<Raw>): List<Raw>? {
        synchronized(lock) {
            var displayList = invokeMerge(beanMap, dataList)
            val thisRun = getSnapshotMap() ?: return displayList
            val subDataList = transformList(dataList)
            invokeApplyWithCallback(subDataList) {
                displayList = invokeMerge(thisRun, subDataList)
            }
            return displayList
        }
    }

    /** The bean of the item in the map, updated; or a new one, put in the map. */
    @Suppress("UNCHECKED_CAST")
    fun createOrGetBean(map: MutableMap<Key, Bean>, item: DataItem): Bean? {
        val key = item.key as Key
        val bean = map[key]
        if (bean != null) {
            updateBean(bean, item)
            return bean
        }
        return createBean(item).also { map[key] = it }
    }

    /** An update of the item in the map: the bean updated, or a new bean added. */
    fun buildDataEvent(map: MutableMap<Key, Bean>, item: DataItem): DataEvent? {
        val type = if (map.containsKey(item.key)) EVENT_UPDATE else EVENT_ADD
        return DataEvent(type, createOrGetBean(map, item))
    }

    /** The item if the filter lets it through (or there is no filter), null otherwise. */
    fun transformDataItem(item: DataItem): DataItem? {
        val current = filter ?: return item
        return if (current.accept(toRaw(item))) item else null
    }

    /** The data of the list that the filter lets through, at most its limit when it has one. */
    fun transformList(dataList: List<Raw>): List<Raw> {
        val current = filter ?: return dataList
        val accepted = dataList.filter { current.accept(it) }
        val limit = current.getLimit()
        return if (limit > 0 && accepted.size > limit) accepted.subList(0, limit) else accepted
    }

    /** Makes the map hold the beans of exactly the list's data; returns the list. */
    @Suppress("UNCHECKED_CAST")
    fun invokeMerge(map: MutableMap<Key, Bean>, dataList: List<Raw>): List<Raw>? {
        val keys = HashSet<Key>()
        for (raw in dataList) {
            val item = toDataItem(raw)
            keys.add(item.key as Key)
            createOrGetBean(map, item)
        }
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key !in keys) {
                iterator.remove()
                entry.value.onRecycle()
            }
        }
        return dataList
    }

    /** Runs the action that applies the item to the snapshot. */
    fun invokeAddWithCallback(subData: DataItem?, action: () -> Unit) {
        synchronized(lock) {
            action()
        }
    }

    /** Runs the action that applies the list to the snapshot. */
    fun invokeApplyWithCallback(subDataList: List<Raw>, action: () -> Unit) {
        synchronized(lock) {
            action()
        }
    }
}
