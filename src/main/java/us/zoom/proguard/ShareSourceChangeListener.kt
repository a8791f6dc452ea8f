package us.zoom.proguard

/** Lets [ShareSourceListener]s hear of the share source changes. */
interface ShareSourceChangeListener {
    fun addListener(listener: ShareSourceListener)

    /**
     * Stops the listener hearing of changes. Pair it with addListener.
     */
    fun removeListener(listener: ShareSourceListener)
}
