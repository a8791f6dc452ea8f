package us.zoom.zmsg.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Runs the block for as long as the fragment's view lives. */
fun launchInFragment(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) {
    fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)
}

/** Shows the list while the flow says so, and the empty view otherwise. */
suspend fun Flow<Boolean>.bindQuickAccess(emptyView: View, listView: View) {
    collect { showList ->
        listView.visibility = if (showList) View.VISIBLE else View.GONE
        emptyView.visibility = if (showList) View.GONE else View.VISIBLE
    }
}
