/*
 * Ties coroutine work to the lifetime of one Android View. The first view bound registers this
 * delegate as its attach-state listener, and jobs launched on a main-thread scope are cancelled
 * whenever that view detaches. runOnUiMeasured launches only while the view is attached, then
 * suspends until the view has a size before running its block. Uncaught coroutine exceptions are
 * logged instead of rethrown. Until a view is bound, each method does nothing, and
 * launchWhenViewAttached returns null.
 */
package us.zoom.meeting.remotecontrol.util

import android.view.View
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.proguard.CoroutineViewHelper
import us.zoom.proguard.Logger2

public class CoroutineViewHelperDelegate : CoroutineViewHelper, View.OnAttachStateChangeListener {
    private var attachedView: View? = null
        set(value) {
            // The listener is added only when the view changes, so assigning the same view again
            // adds no duplicate registration.
            if (field != value) {
                field = value
                value?.addOnAttachStateChangeListener(this)
            }
        }

    private val coroutinExceptionHandler: CoroutineExceptionHandler by lazy(LazyThreadSafetyMode.NONE) { ExceptionLogger(CoroutineExceptionHandler.Key) }

    private val viewScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) { CoroutineScope(Dispatchers.Main + coroutinExceptionHandler) }

    override fun bindAttachedView(view: View) {
        if (attachedView != null) {
            Logger2.warn(TAG, "[bindAttachedView] already bind")
            return
        }
        attachedView = view
    }

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        // Cancels only the launched children, not the scope itself, so launches after a later
        // reattach still run.
        viewScope.coroutineContext.cancelChildren()
    }

    override fun runOnUiMeasured(block: suspend CoroutineScope.() -> Unit) {
        attachedView?.let { view ->
            launchWhenViewAttached {
                awaitMeasured(view)
                // Skips the block if the job was cancelled, for example by a detach, while waiting
                // for measurement.
                if (isActive) {
                    block()
                }
            }
        }
    }

    override fun runOnAttachedToWindow(block: () -> Unit) {
        attachedView?.let { view ->
            if (view.isAttachedToWindow) {
                block()
            } else {
                Logger2.error(TAG, "[runOnAttachedToWindow] not attached to window")
            }
        }
    }

    override fun launchWhenViewAttached(block: suspend CoroutineScope.() -> Unit): Job? {
        return attachedView?.let { view ->
            if (!view.isAttachedToWindow) {
                Logger2.error(TAG, "[launchWhenViewAttached] not attached to window")
                return@let null
            }
            viewScope.launch { block() }
        }
    }

    private suspend fun awaitMeasured(view: View): View {
        return suspendCancellableCoroutine { imp ->
            if (view.isAttachedToWindow) {
                // Only a visible view with zero width or height waits for one posted run on its
                // queue; a gone or invisible view resumes at once, even with size 0.
                if (view.visibility == View.VISIBLE && (view.measuredHeight == 0 || view.measuredWidth == 0)) {
                    Logger2.warn(TAG, "[awaitMeasured] should post")
                    view.post(ViewResumeTask(imp, view))
                    return@suspendCancellableCoroutine
                }
                imp.resume(view)
            }
        }
    }

    private class ViewResumeTask(
        private val continuation: CancellableContinuation<View>,
        private val view: View
    ) : Runnable {
        override fun run() {
            continuation.resume(view)
        }
    }

    companion object {
        private const val TAG = "CoroutineViewDelegate"
    }

    /**
     * Handler installed in viewScope: it logs the exception and swallows it, so a failing block
     * does not crash the main thread.
     */
    class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.error(TAG, "[ExceptionHandler] error:$exception")
        }
    }
}
