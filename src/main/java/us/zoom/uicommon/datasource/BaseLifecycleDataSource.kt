/*
 * Keeps a data source observing the lifecycle of one owner at a time. The constructor may attach
 * an initial owner, bindAttachedOwner moves the observer to a new owner, and onDestroy detaches
 * it. attachedOwner is null before any binding and after the bound owner is destroyed.
 */
package us.zoom.uicommon.datasource

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import us.zoom.proguard.Logger2

/**
 *  Base Data Source class that need to bind some lifecycle object to make decision
 */
abstract class BaseLifecycleDataSource<T : LifecycleOwner>(owner: T?) : DefaultLifecycleObserver {

    companion object {
        private const val TAG: String = "BaseLifecycleDataSource"
    }

    /**
     * Current attached owner
     */
    protected var attachedOwner: T? = null

    init {
        if (owner != null) {
            attachedOwner = owner
            attachedOwner?.lifecycle?.addObserver(this)
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.e(
            TAG,
            "[onDestroy-${javaClass.simpleName}@${hashCode()}] release attached owner@${owner.hashCode()}"
        )
        owner.lifecycle.removeObserver(this)
        // The equality check stops a destroy event from an owner that is no longer bound from
        // clearing the current binding.
        if (owner == attachedOwner) {
            attachedOwner = null
        }
    }

    fun bindAttachedOwner(owner: T) {
        Logger2.e(
            TAG,
            "[bindAttachedOwner-${javaClass.simpleName}@${hashCode()}] currentOwner@${attachedOwner?.hashCode()}, newOwner@${owner.hashCode()}"
        )
        if (attachedOwner == owner) return
        attachedOwner?.lifecycle?.removeObserver(this)
        owner.apply {
            lifecycle.addObserver(this@BaseLifecycleDataSource)
            attachedOwner = this
        }
    }


}
