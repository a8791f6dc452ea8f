/*
 * Makes a DeepLinkViewModel from the given params and messenger for every request.
 */
package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zmsg.deeplink.DeepLinkViewModel

/**
 * Makes the [DeepLinkViewModel] of a screen.
 */
class DeepLinkViewModelFactory(
    private val params: DeepLinkParams,
    private val messenger: MessengerInstance
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so asking for another class fails with ClassCastException at the
     * caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeepLinkViewModel(params, messenger) as T
}
