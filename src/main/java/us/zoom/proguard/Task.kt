package us.zoom.proguard

/**
 * The sending of one message, as the interceptors of the send chain see it.
 */
open class Task(val requestId: String) {
    companion object {
        const val STATE_CREATED = 0
        const val STATE_PREPARING = 1
        const val STATE_SENT = 2
        const val STATE_FAILED = 3
    }

    var state: Int = STATE_CREATED
        private set
    var errorCode: Int = 0
        private set
    var error: Throwable? = null
        private set

    /** How the files of the task are uploaded, once a policy has processed it. */
    var uploadPolicy: UploadPolicy? = null

    /** The files are being readied (copied into the session's folder). */
    fun prepare() {
        state = STATE_PREPARING
    }

    fun sent() {
        state = STATE_SENT
    }

    fun fail(code: Int, error: Throwable) {
        state = STATE_FAILED
        errorCode = code
        this.error = error
    }
}

/** A task that brings its own upload policy. */
interface TaskWithPolicy {
    fun uploadPolicy(): UploadPolicy
}

/** How the files of a message are uploaded: compressImages, send pictures smaller (not at their original size). */
class UploadPolicy(val compressImages: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = UploadPolicy(true)
    }

    /** The task's files are uploaded by this policy. */
    fun process(task: Task) {
        task.uploadPolicy = this
    }
}
