package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scopes of a fragment's life cycles.
 */
object FragmentLifecycleHelper {

    /** The scope of the fragment's view (the name says which, for the logs). */
    @JvmStatic
    fun getViewLifecycleScope(fragment: Fragment, name: String): CoroutineScope {
        Logger2.d("FragmentLifecycleHelper", "scope of %s's %s", fragment.javaClass.simpleName, name)
        return fragment.viewLifecycleOwner.lifecycleScope
    }
}
