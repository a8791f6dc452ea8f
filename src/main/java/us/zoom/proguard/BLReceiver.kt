package us.zoom.proguard

/**
 * The receiving end of a business line, for calls from the platform when both run in the same process: the same
 * receiver as [BusinessLineReceiver], whose native messages and responses the direct sender hands on under these names.
 */
interface BLReceiver : BusinessLineReceiver {

    fun sendNativeMessage(to: Int, message: ByteArray) = onNativeMessage(to, message)

    fun response(to: Int, requestId: String, response: ByteArray?) = onResponse(to, requestId, response)
}
