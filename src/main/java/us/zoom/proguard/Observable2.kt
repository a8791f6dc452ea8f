package us.zoom.proguard

/** Like [Observable], but the dispatched block runs with each observer as its receiver. */
interface Observable2<T> {
    fun observe(observer: T)

    fun unobserve(observer: T)

    fun dispatchToObservers(block: T.() -> Unit)
}
