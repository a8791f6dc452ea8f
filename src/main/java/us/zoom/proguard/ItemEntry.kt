package us.zoom.proguard

/**
 * One entry of an attachment list (a picked image or a picked file); [itemClass] tells the adapters which kind of
 * row shows it.
 */
abstract class ItemEntry {
    val itemClass: Class<*> get() = javaClass
}
