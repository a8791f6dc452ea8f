package us.zoom.proguard

/** What the conference offers its picture-in-picture window: what it shows, and what its buttons do. */
interface ConfPipApi {
    fun dataSource(): PipDataSource

    fun actionController(): PipActionController
}
