package us.zoom.proguard

/** A one-time event whose content may also be read without handling it. */
open class Event2<out T>(content: T) : EventWrapper<T>(content) {
    /** The content, whether handled or not. */
    fun getData(): T = peek()

    /** The content, whether handled or not. */
    fun peekContent(): T = peek()
}
