package us.zoom.asyncview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Inflates layouts on a thread of its own and hands each view to its callback on the main thread. While a layout
 * inflates, [currentResIdLocal] holds its id on that thread, so that its views can tell the cache what to do when
 * they are handed out. A layout that can't be inflated off the main thread is inflated on it.
 */
class AsyncInflater(context: Context) {

    companion object {
        private val currentResId = ThreadLocal<Int>()

        fun currentResIdLocal(): ThreadLocal<Int>? = currentResId
    }

    @Volatile
    var inflater: LayoutInflater = LayoutInflater.from(context)
        private set

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Later layouts are inflated with [context] (e.g. the screen that takes the views). */
    fun updateContext(context: Context) {
        inflater = inflater.cloneInContext(context)
    }

    fun inflate(resId: Int, parent: ViewGroup?, callback: (View, Int, ViewGroup?) -> Unit) {
        executor.execute {
            val layoutInflater = inflater
            currentResId.set(resId)
            val view = try {
                layoutInflater.inflate(resId, parent, false)
            } catch (e: RuntimeException) {
                null
            } finally {
                currentResId.remove()
            }
            mainHandler.post {
                callback(view ?: layoutInflater.inflate(resId, parent, false), resId, parent)
            }
        }
    }
}
