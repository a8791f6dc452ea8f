package us.zoom.proguard

/** The raise-hand universal-UI callbacks that the native core raises. */
interface RaiseHandUniversalUIListener {
    fun OnRaiseHandIndexArrayChanged(confInstType: Int, roomID: Int)
}
