package us.zoom.zmsg.deeplink

/**
 * Closes the screen when a chat link leads to another session.
 */
internal class DeepLinkViewModelHelperCompanionSetupDeepLinkViewModelClosure(private val dismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        dismiss()
    }
}
