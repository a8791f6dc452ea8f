package us.zoom.proguard

/** The multitasking data source when no business line offers one. */
class DefaultMultitaskingDataSource : MultitaskingDataSource
