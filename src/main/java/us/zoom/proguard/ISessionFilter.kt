package us.zoom.proguard

/**
 * A filter of the chat sessions list: its selection mode (one filter at a time or several), and how it runs the
 * work of its filtering.
 */
interface ISessionFilter {

    /** The selection mode of the filter. */
    val mode: Int

    /** Runs the filtering work and returns its result. */
    fun invokeAsync(asyncBlock: () -> Int): Int
}
