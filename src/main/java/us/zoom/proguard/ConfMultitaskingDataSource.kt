package us.zoom.proguard

/** The meeting's multitasking data source. */
class ConfMultitaskingDataSource : MultitaskingDataSource
