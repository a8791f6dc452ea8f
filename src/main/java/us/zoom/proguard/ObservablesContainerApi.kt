package us.zoom.proguard

/** The meeting SDK's observables. */
interface ObservablesContainerApi
