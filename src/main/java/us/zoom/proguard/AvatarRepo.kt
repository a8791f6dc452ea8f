package us.zoom.proguard

/**
 * The 3D avatars of the engine: the list, the current one, and their downloads.
 */
interface AvatarRepo {
    /** (Re)loads the list from the engine. */
    fun load()

    fun getItems(): List<AvatarItem>

    fun hasItems(): Boolean

    /** The (type, index) of the avatar in use. */
    fun getCurrentIds(): Pair<Int, Int>

    fun clearSelection()

    fun removeItem(item: AvatarItem)

    fun canDelete(item: AvatarItem): Boolean

    fun isInUse(item: AvatarItem): Boolean

    fun isDownloaded(item: AvatarItem): Boolean

    /** The avatar's data is on the device, so it can be applied now. */
    fun isDataReady(item: AvatarItem): Boolean

    fun startDownload(item: AvatarItem)

    fun markDownloaded(type: Int, index: Int)

    /** Applies avatar ([type], [index]) and stores it as the user's choice; returns whether it succeeded. */
    fun saveToDb(type: Int, index: Int): Boolean
}
