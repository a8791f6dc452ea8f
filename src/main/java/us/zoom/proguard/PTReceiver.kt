package us.zoom.proguard

/**
 * The receiving end of the platform (PT) process, for calls from a business line that runs in the same process: the
 * same receiver as [PTMessageReceiver], whose calls the direct sender hands on under these names.
 */
interface PTReceiver : PTMessageReceiver {

    fun sendNativeMessage(from: Int, message: ByteArray) = onNativeMessage(from, message)

    fun queryBooleanResult(from: Int, requestId: String, query: Int, param: ByteArray?): Boolean =
        queryBoolean(from, requestId, query, param)

    fun queryLongResult(from: Int, requestId: String, query: Int, param: ByteArray?): Long =
        queryLong(from, requestId, query, param)

    fun queryStringResult(from: Int, requestId: String, query: Int, param: ByteArray?): String? =
        queryString(from, requestId, query, param)

    fun response(from: Int, requestId: String, response: ByteArray?) = onResponse(from, requestId, response)
}
