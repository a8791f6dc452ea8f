package us.zoom.proguard

/** The meeting SDK's observables, as its DI container hands them out. */
interface ObservablesContainerApi
