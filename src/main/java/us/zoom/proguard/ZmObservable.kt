package us.zoom.proguard

/** A sink's observer registry: the same contract as [Observable]. */
typealias ZmObservable<T> = Observable<T>
