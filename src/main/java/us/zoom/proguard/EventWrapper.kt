package us.zoom.proguard

/** A value posted through LiveData that is to be handled once. */
open class EventWrapper<out T>(private val content: T) {
    protected var handled: Boolean = false
        private set

    /** The content the first time only; null once it has been handled. */
    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return content
    }

    protected fun peek(): T = content
}
