/*
 * Resolves the media attached to the emitter's current request and sends it on. The media are the
 * files, videos and images, and each is turned into new file infos inside a coroutine on the
 * context's lifecycle scope. Back on the main thread, the code copies the request with the
 * resolved lists, lets the task's upload policy process the task, and emits it. Callers get an
 * errorCode 2 response at once, while the real work finishes later; failures reach the chain
 * through onError with code 14. The emitter's current request is shared state: intercept reads it,
 * and proceed replaces it before emitting.
 */
package us.zoom.zmsg.message.send.processor

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import us.zoom.proguard.Emitter
import us.zoom.proguard.FileUtils
import us.zoom.proguard.Interceptor
import us.zoom.proguard.Logger2
import us.zoom.proguard.Request
import us.zoom.proguard.Response
import us.zoom.proguard.TaskWithPolicy
import us.zoom.proguard.UploadPolicy

open class FileAndTextProcessor(
        protected val emitter: Emitter
) : Interceptor {
    companion object {
        private const val TAG = "FileAndTextProcessor"

        private const val MAX_FILE_SIZE = 100 * 1024 * 1024
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = emitter.currentRequest()
        val mainHandler = Handler(Looper.getMainLooper())
        // On the main thread the handling starts directly. Otherwise it is posted to the main
        // looper, and the caller gets the errorCode 2 response without waiting for the posted
        // work.
        val response = if (Looper.getMainLooper() == Looper.myLooper()) {
            handleFilesAndImages(
                    chain,
                    request.isSupportVideoClip
            )
        } else {
            Response(
                    request.title,
                    errorCode = 2,
                    requestId = request.requestId
            ).apply {
                // Post the handling to the main thread.
                Message.obtain(mainHandler) {
                    // The Response this posted call returns is dropped; only its side effects on
                    // the chain matter.
                    handleFilesAndImages(
                            chain,
                            request.isSupportVideoClip
                    )
                }.sendToTarget()
            }
        }
        return response
    }

    private fun handleFilesAndImages(
            chain: Interceptor.Chain,
            isSupportVideoClip: Boolean
    ): Response {
        val request = emitter.currentRequest()
        val files = request.files
        val videos = request.videos
        val images = request.images
        val context = request.context
        val sessionDataPath = request.sessionDataPath
        val maxImageFileSize = request.maxImageFileSize
        val mainThreadHandler = Handler(Looper.getMainLooper())

        // The task is captured here and prepared before any coroutine starts; the upload policy
        // later runs on this same task object.
        val buzz = chain.task()
        chain.task().prepare()

        // If the context is finishing or destroyed, no coroutine is launched. The chain gets error
        // 14, and the returned response carries errorCode 14 instead of 2.
        if (!context.isFinishing && !context.isDestroyed) {
            context.lifecycleScope.async {
                try {
                // The 8_000 ms limit covers resolving the media and posting the message, not the
                // later main-thread proceed. On timeout the result is null and only a log line is
                // written; chain.onError is not called.
                val result = withTimeoutOrNull(8_000) {
                    val newFiles = FileUtils.getNewFileInfos(context, sessionDataPath, files)

                    // Any exception from this or the other FileUtils calls is caught below and
                    // reported as chain.onError(14, e).
                    FileUtils.checkMaximumFileSize(newFiles)

                    val title = request.title

                    // Only when request.type is 6 does each video get a title built from the
                    // request title and the video's uuid, name and size.
                    val newVideos = if (request.type == 6) {
                        FileUtils.getNewFileInfos(
                            context,
                            sessionDataPath,
                            videos
                        ).map {
                            it.setTitle(FileUtils.buildVideoTitle(title, it.getUuid(), it.getFileName(), it.getFileSize(), isSupportVideoClip))
                            it
                        }.toMutableList()
                    } else {
                        FileUtils.getNewFileInfos(context, sessionDataPath, videos)
                    }

                    val newImages = FileUtils
                            .getNewImageInfos(
                                    context,
                                    sessionDataPath,
                                    images,
                                    maxImageFileSize
                            )

                    FileUtils.checkMaximumFileSize(newImages)

                    // This callback runs on the main thread, so the request swap, policy
                    // processing and emit all happen there.
                    val message = Message.obtain(mainThreadHandler) {
                        val r = request.copy(
                            files = newFiles,
                            videos = newVideos,
                            images = newImages
                        )
                        val policy: UploadPolicy = (buzz as? TaskWithPolicy)?.uploadPolicy() ?: UploadPolicy.DEFAULT
                        policy.process(buzz)
                        proceed(
                                chain,
                                r
                        )
                    }
                    // An asynchronous message is not held back by the main looper's
                    // synchronization barriers.
                    message.isAsynchronous = true
                    mainThreadHandler.sendMessage(message)
                }
                if (result == null) {
                    Logger2.log(TAG, "[handleFilesAndImages]timeout, and canceled.")
                }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    chain.onError(14, e)
                }
            }
            // This is returned before the coroutine finishes; the outcome reaches the chain later,
            // through onResponse or onError.
            return Response(
                    request.title,
                    errorCode = 2,
                    requestId = request.requestId
            )
        } else {
            chain.onError(
                    14,
                    RuntimeException(
                            "FileAndTextProcessor handles " +
                                    "with files and images failed(context's lifecycle has been ended up)."
                    )
            )

            return Response(
                    request.title,
                    errorCode = 14,
                    requestId = request.requestId
            )
        }
    }

    override fun proceed(chain: Interceptor.Chain, newRequest: Request): Response {
        emitter.updateRequest(newRequest)
        val newResponse = emitter.emit(chain.task())
        // The next interceptor receives the same request with every media list emptied, so the
        // media already emitted are not passed on again.
        val newEmptyRequest = newRequest.copy(
            files = ArrayList(),
            videos = ArrayList(),
            images = ArrayList(),
            audios = ArrayList(),
        )
        // The emit result is reported before control moves to the next interceptor.
        chain.onResponse(newResponse)
        return chain.next(newEmptyRequest)
    }
}
