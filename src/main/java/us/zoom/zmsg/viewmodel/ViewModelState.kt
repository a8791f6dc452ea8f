/*
 * A sealed set of UI states, namely loading, progress, failure and success, with helpers that
 * build the success and error cases.
 */
package us.zoom.zmsg.viewmodel

sealed class ViewModelState<T> {

    companion object ViewModelStateFactory {
        fun <T> success(data: T? = null): ViewModelState<T> = Success(data)

        /**
         * Code stays null, and message is the throwable's message, or null when no throwable is
         * given.
         */
        fun <T> error(throwable: Throwable?): ViewModelState<T> = Failed(null, throwable?.message, throwable)
    }
}

class Loading<T> : ViewModelState<T>()

class Progress<T>(val progress: Float) : ViewModelState<T>()

class Failed<T>(val code: Int?, val message: String?, val throwable: Throwable?) : ViewModelState<T>()

class Success<T>(val data: T?) : ViewModelState<T>()
