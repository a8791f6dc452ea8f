/*
 * Gets a deep-link view model scoped to a ViewModelStoreOwner and wires it to a lifecycle, as
 * static helpers Java can call. The view model comes from a ViewModelProvider with a factory built
 * from params and messenger, so the same store owner gets back its existing instance. Setup binds
 * the deep-link fragment and routes the view model's external-link events to a caller callback,
 * while attach and release forward to the view model. Each helper does nothing, or returns null,
 * when a required argument is null.
 */
package us.zoom.zmsg.deeplink

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import us.zoom.proguard.DeepLinkParams
import us.zoom.proguard.DeepLinkViewModelFactory
import us.zoom.proguard.MessengerInstance

class DeepLinkViewModelHelper {

    companion object {

        @JvmStatic
        fun obtainViewModel(
            storeOwner: ViewModelStoreOwner?,
            params: DeepLinkParams?,
            messenger: MessengerInstance?
        ): DeepLinkViewModel? {
            // A null argument gives null rather than an exception, so callers must check the
            // result.
            if (storeOwner != null && params != null && messenger != null) {
                val factory = DeepLinkViewModelFactory(params, messenger)
                return ViewModelProvider(storeOwner, factory).get(DeepLinkViewModel::class.java)
            } else {
                return null
            }
        }

        @JvmStatic
        fun attach(viewModel: DeepLinkViewModel?, owner: LifecycleOwner?) {
            if (viewModel != null && owner != null) {
                viewModel.attach(owner)
            }
        }

        @JvmStatic
        fun setupDeepLinkViewModel(
            context: Context?,
            deepLinkViewModel: DeepLinkViewModel?,
            lifecycleOwner: LifecycleOwner?,
            fragmentManager: FragmentManager?,
            deepLinkSpecialHandler: Fragment?,
            messenger: MessengerInstance?,
            externalLink:(url:String, title:String)->Unit,
            dismiss:()->Unit
        ) {
            if (context != null && deepLinkViewModel != null && lifecycleOwner != null && fragmentManager != null && deepLinkSpecialHandler != null && messenger != null) {
                bindDeepLinkFragment(
                    context,
                    deepLinkViewModel,
                    lifecycleOwner,
                    fragmentManager,
                    deepLinkSpecialHandler,
                    null,
                    messenger,
                    DeepLinkViewModelHelperCompanionSetupDeepLinkViewModelClosure(dismiss)
                )
                // Observing with lifecycleOwner ties delivery of external-link events to that
                // owner's lifecycle.
                deepLinkViewModel.getExternalLinkEvent().observe(lifecycleOwner, Observer(DeepLinkExternalLinkHandler(externalLink)))
            }
        }

        @JvmStatic
        fun release(viewModel: DeepLinkViewModel?, owner: LifecycleOwner?) {
            // owner is only checked for null; it is not passed to release.
            if (viewModel != null && owner != null) {
                viewModel.release()
            }
        }
    }
}
