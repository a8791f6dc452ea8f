package us.zoom.proguard

/** A source of callbacks that observers of type [T] register with; each callback is forwarded to all of them. */
interface Observable<T> {
    fun observe(observer: T)

    fun unobserve(observer: T)

    fun dispatchToObservers(block: (T) -> Unit)
}
