package us.zoom.proguard

/** A one-time event: an observer checks [hasBeenHandled] before it acts on the [content]. */
open class Event<out T>(content: T) : EventWrapper<T>(content) {
    val hasBeenHandled: Boolean
        get() = handled

    val content: T
        get() = peek()
}
