package us.zoom.zmsg.dataflow

/**
 * An item of data that flows into an [MMListAdapter]: its key ties it to the bean that shows it.
 */
interface DataItem {
    val key: Any
}
