package com.belrozo.videobox.sip.server

/**
 * Base of the phone system integration modules (Avaya): a module is attached to the app (its listeners set) and
 * detached again, and may give the integration's call service.
 */
abstract class ModuleBase(nativeHandle: Long) : IModuleBase(nativeHandle) {

    /** Sets the module's listeners. */
    abstract fun onAttach()

    /** Removes the module's listeners. */
    abstract fun onDetach()

    /** The Avaya call service of the module; a module of another system has none. */
    open fun getAvayaCallService(): IAvayaCallService? {
        return null
    }
}
