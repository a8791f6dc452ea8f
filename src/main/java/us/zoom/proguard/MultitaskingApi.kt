package us.zoom.proguard

/** What a meeting business line offers the multitasking feature: its data source. */
interface MultitaskingApi {
    fun getMultitaskingDataSource(): MultitaskingDataSource
}
