package us.zoom.proguard

/**
 * The row at the end of the call history: loading, or more call logs to load (from the web, or older ones), for
 * the filter types shown.
 */
class LoadMoreItem(val isLoading: Boolean, val hasMoreWebData: Boolean, val filterTypes: List<Int>) {

    /** Whether a tap (or reaching the end of the list) loads the next page: not while a page loads. */
    fun canLoadMore(): Boolean = !isLoading
}
