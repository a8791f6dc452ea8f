package us.zoom.proguard

/** The meeting SDK's observables. */
class ObservablesContainer : ObservablesContainerApi
