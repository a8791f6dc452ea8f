package us.zoom.proguard

/** A service that a share source consumer binds to the share source view model; it is unbound when that ends. */
interface ShareSourceCommunicatorService {
    /**
     * Ends this service's binding to the share source view model.
     */
    fun unbind()
}
