package us.zoom.proguard

/** The multitasking feature's use case over its [dataSource]. */
class MultitaskingUseCase(val dataSource: MultitaskingDataSource)
