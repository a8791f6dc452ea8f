package us.zoom.proguard

/**
 * Sends a message through the chat core: its request goes through the chain of interceptors, which ready its files
 * and have the emitter send them, with the text, to the session.
 */
class Emitter(private val messengerInst: MessengerInstance, private var request: Request) {

    fun currentRequest(): Request = request

    fun updateRequest(request: Request) {
        this.request = request
    }

    /**
     * Sends the current request's files and text to its session: the text is the caption of a single file, else a
     * message of its own; errorCode 0 when the core took them all.
     */
    fun emit(task: Task): Response {
        val messenger = messengerInst.zoomMessenger
            ?: return Response(request.title, 1, request.requestId)
        val compress = task.uploadPolicy?.compressImages ?: false
        var sent = true
        val media = request.files + request.images + request.videos + request.audios + request.attachments
        media.forEach { file ->
            val caption = file.getTitle() ?: if (media.size == 1) request.title else null
            sent = sent && messenger.sendFileMessage(request.sessionId, file.path, caption,
                compress && file in request.images) != null
        }
        if (media.size != 1 && !request.title.isNullOrEmpty()) {
            val message = ChatMessage()
            message.setSessionId(request.sessionId)
            message.setBody(request.title)
            message.setE2E(messenger.isE2EChat(request.sessionId))
            sent = messenger.sendMessage(message, true) != null
        }
        return Response(request.title, if (sent) 0 else 1, request.requestId)
    }

    /** Runs the current request through the interceptors; the first response of the chain comes back. */
    fun send(task: Task, interceptors: List<Interceptor>): Response {
        if (interceptors.isEmpty()) {
            return Response(request.title, 0, request.requestId)
        }
        return interceptors[0].intercept(SendChain(task, interceptors, 0))
    }

    private inner class SendChain(
        private val task: Task,
        private val interceptors: List<Interceptor>,
        private val index: Int
    ) : Interceptor.Chain {
        private var last: Response? = null

        override fun task(): Task = task

        override fun onError(code: Int, error: Throwable) {
            task.fail(code, error)
        }

        override fun onResponse(response: Response) {
            last = response
            if (response.errorCode == 0) {
                task.sent()
            } else {
                task.fail(response.errorCode, IllegalStateException("refused by the chat core"))
            }
        }

        override fun next(request: Request): Response {
            updateRequest(request)
            if (index + 1 < interceptors.size) {
                return interceptors[index + 1].intercept(SendChain(task, interceptors, index + 1))
            }
            return last ?: Response(request.title, 0, request.requestId)
        }
    }
}
