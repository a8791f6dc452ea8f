package us.zoom.zmsg.dataflow

/**
 * What an [MMListAdapter] shows for one key; told when the adapter drops it.
 */
interface DataBean {
    fun onRecycle()
}
