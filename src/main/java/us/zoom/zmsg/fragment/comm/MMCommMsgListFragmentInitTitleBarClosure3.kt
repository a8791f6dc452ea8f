/*
 * Switches the title bar between modes. The normal-mode button is visible only outside
 * multi-select and the select-mode view only inside it.
 */
package us.zoom.zmsg.fragment.comm

import android.view.View
import us.zoom.proguard.FragmentCommMsgBinding

internal class MMCommMsgListFragmentInitTitleBarClosure3(private val binding: FragmentCommMsgBinding) : (Boolean) -> Unit {
    override fun invoke(multiSelectMode: Boolean) {
        with(binding) {
            // GONE rather than INVISIBLE, so the hidden control takes no layout space.
            normalModeButton.visibility = if (multiSelectMode) View.GONE else View.VISIBLE
            selectModeView.visibility = if (multiSelectMode) View.VISIBLE else View.GONE
        }
    }
}
