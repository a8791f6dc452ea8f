package us.zoom.proguard

/** The configuration and state of my I420 video sending. */
class I420InfoRepository(
    private val configDataSource: I420ConfigDataSource,
    private val statusDataSource: I420StatusDataSource
)
