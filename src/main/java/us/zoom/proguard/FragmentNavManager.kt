package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Finds the fragments that the meeting screen shows, by the tag they were shown under. */
object FragmentNavManager {

    @JvmStatic
    fun getInstance(): FragmentNavManager = this

    fun find(activity: FragmentActivity?, tag: String): Fragment? =
        activity?.supportFragmentManager?.findFragmentByTag(tag)
}
