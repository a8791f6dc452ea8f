package us.zoom.proguard

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs UI work and coroutines tied to a view: the work runs only while the bound view is attached to its window,
 * and the coroutines end when the view is detached.
 */
interface CoroutineViewHelper {

    /** Binds the view whose attachment the work follows (once). */
    fun bindAttachedView(view: View)

    /** Runs [block] in the view's scope once the view has been measured. */
    fun runOnUiMeasured(block: suspend CoroutineScope.() -> Unit)

    /** Runs [block] now if the view is attached to its window. */
    fun runOnAttachedToWindow(block: () -> Unit)

    /** Launches [block] in the view's scope if the view is attached; null otherwise. */
    fun launchWhenViewAttached(block: suspend CoroutineScope.() -> Unit): Job?
}
