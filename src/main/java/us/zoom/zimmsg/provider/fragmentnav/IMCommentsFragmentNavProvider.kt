/*
 * Registers navigation rules with the fragment nav service: one class goes into the cache list and
 * one container-to-child pairing into the no-finishing map, each appended to collections that
 * other registrations may share.
 */
package us.zoom.zimmsg.provider.fragmentnav

import android.content.Context

import androidx.fragment.app.Fragment

import us.zoom.uicommon.navigation.whitelist.IFragmentNavServiceInitService
import us.zoom.zimmsg.chatlist.MMChatsListFragment
import us.zoom.zimmsg.chats.IMThreadsFragment
import us.zoom.zimmsg.fragment.IMCommentsFragment

/**
 * Fragment nav init service for IMCommentsFragment.
 * MMChatsListFragment is cached.
 * IMCommentsFragment is not finishing within IMThreadsFragment.
 */
class IMCommentsFragmentNavProvider : IFragmentNavServiceInitService {
    override fun init(context: Context) {
        // Adds no setup of its own beyond the interface default.
        super.init(context)
    }

    override fun registerFragmentClassOfNeedUsingCache(fragmentCacheList: MutableList<Class<out Fragment>>) {
        fragmentCacheList.add(MMChatsListFragment::class.java)
    }

    override fun registerFragmentClassOfNoFinishing(fragmentContainerMap: MutableMap<Class<out Fragment>, MutableList<Class<out Fragment>>>) {
        // Appends to an existing list for the container so that entries registered elsewhere
        // survive; a missing key gets a new list.
        val fragmentList = fragmentContainerMap[IMThreadsFragment::class.java]
        if (fragmentList != null) {
            fragmentList.add(IMCommentsFragment::class.java)
        } else {
            fragmentContainerMap[IMThreadsFragment::class.java] =
                mutableListOf(IMCommentsFragment::class.java)
        }
    }
}
