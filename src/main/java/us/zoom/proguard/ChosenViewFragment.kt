package us.zoom.proguard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getInstance

/**
 * A view of a share that the share viewer selector can choose to show. It shows the share shown when it is made, and
 * is made anew when another share is shown that the selector shows in a view of the same kind.
 */
abstract class ChosenViewFragment : Fragment() {

    /** The kind of share view this is. */
    protected abstract val type: ShareType

    /** The share shown when the view was made, or null. */
    protected var shown: ShareSource? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shares = requireActivity().getInstance()
        val selector = ViewModelProvider(requireParentFragment())[ShareViewerSelectorViewModel::class.java]
        shown = shares.displayShareSource
        viewLifecycleOwner.lifecycleScope.launch {
            shares.displayShareSourceFlow.collect {
                selector.onShareSourceChanged()
                if (it != shown && selector.shareType.value == type) remake()
            }
        }
    }

    /** Makes this view anew, for what is shown now: this one goes first, so its teardown leaves the new one's state be. */
    protected fun remake() {
        val next = parentFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, javaClass.name)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        parentFragmentManager.beginTransaction().add(id, next, tag).commitAllowingStateLoss()
    }

    /** A render unit that draws [share] over all of [view], as large as the view. */
    protected fun shareUnitOf(view: View, share: ShareSourceInfo.ShareSourceInfoItem): ZmBaseRenderUnit {
        val unit = ZmBaseRenderUnit(share.shareSourceId, RenderUnitArea(0, 0, view.width, view.height))
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> unit.updateRenderUnitArea(RenderUnitArea(0, 0, v.width, v.height)) }
        return unit
    }
}
