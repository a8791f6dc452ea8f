package com.belrozo.videobox.sip.server

/**
 * The user's cloud PBX account that the data service of the core holds, by its handle: the user's extension.
 */
class CloudPBX(private val nativeHandle: Long) {

    /** The user's extension number. */
    fun getExtension(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getExtensionImpl(nativeHandle)
    }

    /** Same as [getExtension]. */
    fun f(): String? {
        return getExtension()
    }

    /** The id of the user's extension. */
    fun getExtensionId(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getExtensionIdImpl(nativeHandle)
    }

    private external fun getExtensionImpl(handle: Long): String?

    private external fun getExtensionIdImpl(handle: Long): String?
}
