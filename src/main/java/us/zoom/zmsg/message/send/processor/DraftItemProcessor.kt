/*
 * Checks the attachments on the request held by emitter and prepares a single attached video
 * before passing the request on. intercept does this directly on the main looper; from any other
 * thread it posts the work there and returns an errorCode 2 response at once. handleFilesAndImages
 * rejects more than one file, image or video, or any mix of them, and sends video requests to
 * handleVideoRequest. That method prepares the video in the activity's lifecycleScope with an
 * 8-second limit, then posts dispatchVideoRequest back to the main thread. Every path rereads or
 * replaces the request in emitter, and proceed updates it before emitting.
 */
package us.zoom.zmsg.message.send.processor

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import us.zoom.proguard.Emitter
import us.zoom.proguard.FileUtils
import us.zoom.proguard.Interceptor
import us.zoom.proguard.Interceptor.Chain
import us.zoom.proguard.Logger2
import us.zoom.proguard.MediaFile
import us.zoom.proguard.Request
import us.zoom.proguard.Response
import us.zoom.proguard.Task
import us.zoom.proguard.TaskWithPolicy
import us.zoom.proguard.UploadPolicy

class DraftItemProcessor(private val emitter: Emitter) : Interceptor {
    companion object {
        private const val TAG = "DraftItemProcessor"
    }

    /**
     * When called off the main looper, the returned response comes before the posted work runs.
     * The real outcome then arrives later through chain.onResponse or chain.onError.
     */
    override fun intercept(chain: Chain): Response {
        val vd = emitter.currentRequest()
        val response: Response?

        val mainThreadHandler = Handler(Looper.getMainLooper())
        val mainLooper = Looper.getMainLooper()
        val currentLooper = Looper.myLooper()
        // already on the main looper.
        if (currentLooper == mainLooper) {
            response = handleFilesAndImages(chain, vd.isSupportVideoClip)
        } else {
            // hand the work over to the main thread.
            val msg = Message.obtain(mainThreadHandler) {
                runOnMainThread(this, chain, vd)
            }
            mainThreadHandler.sendMessage(msg)
            response = Response(vd.title,
                errorCode = 2,
                requestId = vd.requestId
            )
        }
        return response
    }

    private fun runOnMainThread(processor: DraftItemProcessor, chain: Chain, request: Request) {
        processor.handleFilesAndImages(chain, supportVideoClip = request.isSupportVideoClip)
    }

    private fun handleFilesAndImages(chain: Chain, supportVideoClip: Boolean): Response {
        val vd = emitter.currentRequest()
        val files = vd.files
        val imgs = vd.images
        val videos = vd.videos
        val context = vd.context
        val sessionDataPath = vd.sessionDataPath

        // check files count.
        if (files.size > 1) {
            Logger2.warn(TAG, "[handleFilesAndImages] files' number exceeds 1.")
            return Response(vd.title,
                errorCode = 2,
                requestId = vd.requestId
            )
        }

        // check images count.
        if (imgs.size > 1) {
            Logger2.warn(TAG, "[handleFilesAndImages] images' number exceeds 1.")
            return Response(vd.title,
                errorCode = 2,
                requestId = vd.requestId
            )
        }

        // check videos count.
        if (videos.size > 1) {
            Logger2.warn(TAG, "[handleFilesAndImages] videos' number exceeds 1.")
            return Response(vd.title,
                errorCode = 2,
                requestId = vd.requestId
            )
        }

        // check file/image/video count.
        if (files.size == 1 && (imgs.isNotEmpty() || videos.isNotEmpty())
            || imgs.size == 1 && (files.isNotEmpty() || videos.isNotEmpty())
            || videos.size == 1 && (imgs.isNotEmpty() || files.isNotEmpty())
        ) {
            Logger2.warn(TAG, "[handleFilesAndImages] Among files, images, and videos, only one set can contain only one element.")
            return Response(vd.title,
                errorCode = 2,
                requestId = vd.requestId
            )
        }

        var response: Response? = null

        // Requests with a single file, a single image, or no attachments skip preparation and go
        // straight to proceed with a copy of the current request.
        if (videos.isNotEmpty()) {
            // handle video.
            response = handleVideoRequest(chain, context, supportVideoClip,
                sessionDataPath, videos)
        } else {
            response = proceed(chain, emitter.currentRequest().copy())
        }

        return response
    }

    private fun handleVideoRequest(chain: Chain,
        context: FragmentActivity,
        supportVideoClip: Boolean,
        sessionDataPath: String?,
        videos: MutableList<MediaFile>): Response {
        val vd = emitter.currentRequest()
        val task = chain.task()
        val mainThreadHandler = Handler(Looper.getMainLooper())
        // prepare runs on the calling thread before the coroutine is launched, so it always
        // precedes the posted dispatchVideoRequest.
        chain.task().prepare()
        // The coroutine is launched only for a live activity. A finishing or destroyed activity
        // takes the error-14 path below without any preparation.
        if (!context.isFinishing && !context.isDestroyed) {
            context.lifecycleScope.async {
                val repackagedMediaFiles = try {
                    // The lambda's value is the Boolean returned by sendMessage.
                    // repackagedMediaFiles is therefore null only when the 8000 ms limit elapses
                    // before the message is posted.
                    withTimeoutOrNull(8 * 1000L) {
                    val requestId = vd.requestId
                    // requests of type 6 get clip parameters for every video.
                    val mediaFiles = if (vd.type == 6) {
                        FileUtils.prepareVideos(context, sessionDataPath, videos)
                            .map { file ->
                                file.clipParams = FileUtils.buildClipParams(requestId,
                                    file.path,
                                    file.width,
                                    file.height,
                                    supportVideoClip)
                                file
                            }
                            .toMutableList()
                    } else {
                        FileUtils.prepareVideos(context, sessionDataPath, videos)
                    }
                    with(Message.obtain(mainThreadHandler) {
                        dispatchVideoRequest(vd, mediaFiles, task, this@DraftItemProcessor, chain)
                    }) {
                        // An asynchronous message is not held back by synchronization barriers on
                        // the main looper's queue.
                        isAsynchronous = true
                        mainThreadHandler.sendMessage(this)
                    }
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so lifecycle cancellation keeps propagating. Any
                    // other failure is reported to the chain as error 14.
                    if (e is CancellationException) throw e
                    chain.onError(14, RuntimeException("DraftItemProcessor failed to prepare videos.", e))
                    return@async
                }
                if (repackagedMediaFiles == null) {
                    // timeout, and canceled.
                    Logger2.info(TAG, "[handleFilesAndImages]timeout, and canceled.")
                    chain.onError(14, RuntimeException("DraftItemProcessor video preparation timed out."))
                }
            }

            // This errorCode 2 response is returned while preparation is still running. The
            // prepared request reaches the chain later through dispatchVideoRequest.
            return Response(vd.title,
                errorCode = 2,
                requestId = vd.requestId
            )
        }

        // the activity is finishing or destroyed.
        chain.onError(14,
            RuntimeException("DraftItemProcessor handles with files and images" + " failed(context's lifecycle has been ended up)."))
        return Response(vd.title,
            errorCode = 14,
            requestId = vd.requestId
        )
    }

    private fun dispatchVideoRequest(vd: Request,
        files: MutableList<MediaFile>,
        task: Task,
        processor: DraftItemProcessor,
        chain: Chain) {
        // Only the prepared videos are kept. Files and images are replaced with empty lists.
        val newRequest = vd.copy(files = ArrayList(), images = ArrayList(), videos = files)
        // Tasks that are not TaskWithPolicy fall back to UploadPolicy.DEFAULT.
        val policy = (task as? TaskWithPolicy)?.uploadPolicy() ?: UploadPolicy.DEFAULT
        policy.process(task)
        processor.proceed(chain, newRequest)
    }

    /**
     * emitter is updated first so that emit sees newRequest. The next interceptor then receives a
     * copy with files, images, videos and attachments all emptied.
     */
    override fun proceed(chain: Chain, newRequest: Request): Response {
        emitter.updateRequest(newRequest)
        val r = emitter.emit(chain.task())
        val vd = newRequest.copy(files = ArrayList(), images = ArrayList(), videos = ArrayList(), attachments = ArrayList())
        chain.onResponse(r)
        return chain.next(vd)
    }

}
