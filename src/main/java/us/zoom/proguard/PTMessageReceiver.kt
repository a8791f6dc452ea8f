package us.zoom.proguard

/**
 * The receiving end of the platform (PT) process, for calls that come from a business-line process (binder or
 * broadcast): native messages, responses, actions and queries sent from business line `from`.
 */
interface PTMessageReceiver {

    fun onNativeMessage(from: Int, bytes: ByteArray)

    fun onResponse(from: Int, requestId: String, response: ByteArray?)

    fun doAction(from: Int, requestId: String, action: Int, param: ByteArray?): Boolean

    fun queryBoolean(from: Int, requestId: String, query: Int, param: ByteArray?): Boolean

    fun queryLong(from: Int, requestId: String, query: Int, param: ByteArray?): Long

    fun queryString(from: Int, requestId: String, query: Int, param: ByteArray?): String?

    fun queryResult(from: Int, requestId: String, query: Int, param: ByteArray?): ByteArray?
}
