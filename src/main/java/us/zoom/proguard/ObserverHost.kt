package us.zoom.proguard

/** A sink's observer registry: the same contract as [Observable]. */
typealias ObserverHost<T> = Observable<T>
