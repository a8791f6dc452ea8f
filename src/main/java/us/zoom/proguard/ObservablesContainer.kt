package us.zoom.proguard

/** The meeting SDK's observables, made once by its DI container. */
class ObservablesContainer : ObservablesContainerApi
