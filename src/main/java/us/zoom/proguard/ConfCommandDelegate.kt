package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/** What a panel of the meeting screen observes of the meeting's conf events, registered by the panel's host. */
interface ConfCommandDelegate {
    fun register(activity: FragmentActivity, owner: LifecycleOwner)

    fun unregister()
}
