/*
 * Keeps at most one handler for each result kind and passes each reported result to the matching
 * handler. Handlers must be set before results arrive, because a result with no handler for its
 * kind is dropped.
 */
package us.zoom.zmsg.util.cuid

/**
 * What to do with the results of a cache request, as set with observeStatus: each result calls the block set for
 * its kind.
 */
class ZmCacheRequest<T> {
    private var complete: (() -> Unit)? = null
    private var add: ((T) -> Unit)? = null
    private var remove: ((T) -> Unit)? = null
    private var update: ((T) -> Unit)? = null
    private var value: ((T) -> Unit)? = null
    private var error: ((Int?, String, Throwable) -> Unit)? = null

    /**
     * Setting a handler again replaces the earlier block instead of adding a second one.
     */
    fun onComplete(block: () -> Unit) {
        complete = block
    }

    fun onAdd(block: (T) -> Unit) {
        add = block
    }

    fun onRemove(block: (T) -> Unit) {
        remove = block
    }

    fun onUpdate(block: (T) -> Unit) {
        update = block
    }

    fun onValue(block: (T) -> Unit) {
        value = block
    }

    fun onError(block: (code: Int?, message: String, throwable: Throwable) -> Unit) {
        error = block
    }

    /**
     * These overloads deliver the results, while the overloads that take a block only register
     * handlers.
     */
    fun onComplete() {
        complete?.invoke()
    }

    fun onAdd(data: T) {
        add?.invoke(data)
    }

    fun onRemove(data: T) {
        remove?.invoke(data)
    }

    fun onUpdate(data: T) {
        update?.invoke(data)
    }

    fun onValue(data: T) {
        value?.invoke(data)
    }

    /**
     * The code may be null, so the error handler has to work without one.
     */
    fun onError(code: Int?, message: String, throwable: Throwable) {
        error?.invoke(code, message, throwable)
    }
}
