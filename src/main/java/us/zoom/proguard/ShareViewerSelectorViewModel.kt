package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The share viewer selector's state: which kind of share view to show, updated as the share source changes. */
class ShareViewerSelectorViewModel(private val useCase: ShareViewerSelectorUseCase) : ViewModel() {

    private val shareTypeState = MutableStateFlow<ShareType?>(null)

    val shareType: StateFlow<ShareType?> get() = shareTypeState

    fun initialize(activity: FragmentActivity) {
        onShareSourceChanged()
    }

    fun onShareSourceChanged() {
        shareTypeState.value = useCase.getShareType()
    }
}
