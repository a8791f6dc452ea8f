package us.zoom.proguard

import android.os.Bundle
import android.view.View

/** The view of a normal share: the share shown, drawn in a render unit over all of it. */
class NormalShareFragment : ChosenViewFragment() {

    override val type: ShareType = ShareType.Normal

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (shown?.info as? ShareSourceInfo.ShareSourceInfoItem)?.let { shareUnitOf(view, it) }
    }

    companion object {
        fun newInstance() = NormalShareFragment()
    }
}
