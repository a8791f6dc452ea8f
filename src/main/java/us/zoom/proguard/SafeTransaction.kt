package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Runs [block] in a fragment transaction of [activity] and commits it, also after the activity saved its state;
 * nothing happens once the activity's fragment manager is destroyed.
 */
fun startSafeTransaction(activity: FragmentActivity, block: FragmentTransaction.() -> Unit) {
    val manager = activity.supportFragmentManager
    if (manager.isDestroyed) {
        return
    }
    manager.beginTransaction().apply(block).commitAllowingStateLoss()
}

/** Runs [block] in a transaction of the fragment's child fragments and commits it, as above. */
fun androidx.fragment.app.Fragment.startSafeTransaction(block: FragmentTransaction.() -> Unit) {
    if (!isAdded || childFragmentManager.isDestroyed) {
        return
    }
    childFragmentManager.beginTransaction().apply(block).commitAllowingStateLoss()
}
