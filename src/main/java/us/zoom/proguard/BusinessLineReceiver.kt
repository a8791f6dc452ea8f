package us.zoom.proguard

/**
 * The receiving end of a business line, for calls that come from another process (binder or broadcast): native
 * messages, responses, actions and queries addressed to business line `to`.
 */
interface BusinessLineReceiver {

    fun onNativeMessage(to: Int, bytes: ByteArray)

    fun onResponse(to: Int, requestId: String, response: ByteArray?)

    fun doAction(to: Int, requestId: String, action: Int, bytes: ByteArray?): Boolean

    fun queryBooleanResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): Boolean

    fun queryLongResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): Long

    fun queryStringResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): String?

    fun queryResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): ByteArray?
}
