/*
 * Turns a LiveData of ViewModelState into MMApiRequest callbacks. The listener block configures
 * one request up front, and that request then serves every state the observer receives.
 */
@file:JvmName("MMApiResponseKt")

package us.zoom.zmsg.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<ViewModelState<T>>.observeState(owner: LifecycleOwner, listener: MMApiRequest<T>.() -> Unit) {
    val request = MMApiRequest<T>().apply(listener)
    observe(owner) {
        // A state matching none of these four branches triggers no callback.
        when (it) {
            is Loading -> {
                request.onStart()
            }

            is Progress -> {
                request.onProgress(it.progress)
            }

            is Failed -> {
                // onComplete runs before onFailed and onSuccess, so completion work happens before
                // the result is handled.
                request.onComplete()
                request.onFailed(it.code, it.message, it.throwable)
            }

            is Success -> {
                request.onComplete()
                val data = it.data
                // A Success carrying null data goes to onEmpty instead of onSuccess.
                if (data != null) {
                    request.onSuccess(data)
                } else {
                    request.onEmpty()
                }
            }
        }
    }
}
