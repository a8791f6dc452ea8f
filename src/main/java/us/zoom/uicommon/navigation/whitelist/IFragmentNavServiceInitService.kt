package us.zoom.uicommon.navigation.whitelist

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A module's registration with the fragment navigation: which of its fragments are kept and reused (cached), and
 * which fragments open over a container fragment without closing it.
 */
interface IFragmentNavServiceInitService {
    fun init(context: Context) {}

    fun registerFragmentClassOfNeedUsingCache(fragmentCacheList: MutableList<Class<out Fragment>>)

    fun registerFragmentClassOfNoFinishing(
        fragmentContainerMap: MutableMap<Class<out Fragment>, MutableList<Class<out Fragment>>>
    )
}
