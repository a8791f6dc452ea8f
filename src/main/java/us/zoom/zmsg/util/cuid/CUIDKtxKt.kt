/*
 * Adds chainable helpers on CacheResult and a LiveData observer that route a result to callbacks
 * by its kind. The if* helpers run their block only for a successful add, update or remove, or for
 * an error. They cast to the matching result subclass to reach its data, and each returns the same
 * result so calls can be chained. observeStatus builds one ZmCacheRequest from the listener, then
 * dispatches every emitted result to it while the owner's lifecycle allows.
 */
package us.zoom.zmsg.util.cuid

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import us.zoom.proguard.CacheResult
import us.zoom.proguard.ResultAdder
import us.zoom.proguard.ResultEmpty
import us.zoom.proguard.ResultError
import us.zoom.proguard.ResultRemover
import us.zoom.proguard.ResultUpdater
import us.zoom.proguard.ResultValue

inline fun <T> CacheResult<T>.ifAdded(block: (T) -> Unit) =
    apply { if (isSuccess() && isAdd()) block((this as ResultAdder<T>).data) }

inline fun <T> CacheResult<T>.doAfterAdd(block: () -> Unit) =
    apply { block() }

inline fun <T> CacheResult<T>.ifUpdated(block: (T) -> Unit) =
    apply { if (isSuccess() && isUpdate()) block((this as ResultUpdater<T>).data) }

inline fun <T> CacheResult<T>.ifError(block: (code: String, error: Throwable) -> Unit) =
    apply { if (isError()) (this as ResultError<T>).let { block(it.message, it.throwable) } }

inline fun <T> CacheResult<T>.doAfterRemove(block: () -> Unit) = apply { block() }

inline fun <T> CacheResult<T>.ifRemoved(block: (data: T) -> Unit) =
    apply { if (isSuccess() && isRemove()) block((this as ResultRemover<T>).data) }

inline fun <T> CacheResult<T>.doAfterUpdate(block: () -> Unit) = apply { block() }

inline fun <T> LiveData<CacheResult<T>>.observeStatus(owner: LifecycleOwner, listener: ZmCacheRequest<T>.() -> Unit) {
    val status = ZmCacheRequest<T>().apply(listener)
    val handler = Observer<CacheResult<T>> { rr ->
        when {
            rr.isSuccess() -> {
                status.onComplete()
                when {
                    rr.isAdd() -> status.onAdd((rr as ResultAdder<T>).data)
                    rr.isRemove() -> status.onRemove((rr as ResultRemover<T>).data)
                    rr.isUpdate() -> status.onUpdate((rr as ResultUpdater<T>).data)
                }
            }
            rr is ResultError -> status.onComplete()
                .also { status.onError(null, rr.message, rr.throwable) }
            rr is ResultValue -> status.onValue(rr.value)
            rr is ResultEmpty -> status.onComplete()
        }
    }
    observe(owner, handler)
}
