/*
 * Binds a lifecycle to a status machine. Released becomes Ready after init, Ready becomes Running
 * while the lifecycle is started and a camera id is set, and Running falls back to Ready on stop.
 * startRender and stopRender are the only paths to the effects manager's startPreview and
 * stopPreview. Camera, rotation and effect settings are kept in fields and read only when a
 * preview starts. Listeners get (old, new) on every real status change.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.confapp.videoeffects.ZmVideoEffectsMgr
import com.belrozo.videobox.view.video.VideoRenderer
import us.zoom.common.render.RenderStatus

/**
 * The camera preview of the video effects: while its lifecycle is started, the video-effects engine renders the
 * camera with the effects into it. Listeners hear each change of its [RenderStatus].
 */
class ZmPreviewVideoEffectsView(context: Context) : View(context) {

    /** The engine's renderer of this view while it runs; [renderInfo] is its handle. */
    class RenderingUnit(val renderInfo: Long)

    /**
     * Listeners are called in the order they were added, and none is ever removed.
     */
    private val listeners = mutableListOf<(RenderStatus, RenderStatus) -> Unit>()
    /**
     * Starts as Released, so nothing renders until init moves it to Ready.
     */
    private var status = RenderStatus.Released
    private var withoutEffects = false
    private var roundRadius = 0f
    private var scaleToFit = false
    private var started = false
    private var displayRotation = 0
    private var cameraId: String? = null

    /**
     * Non-null exactly while a preview started by startRender is live. It is set together with
     * Running and cleared after the manager stops the preview.
     */
    var renderingUnit: RenderingUnit? = null
        private set

    val currentCameraId: String? get() = cameraId

    val currentDisplayRotation: Int get() = displayRotation

    fun init(context: Context, type: VideoRenderer.Type, transparent: Boolean, keepAspect: Boolean) {
        changeStatus(RenderStatus.Ready)
    }

    fun setPreviewWithoutEffects(ignoreEffects: Boolean) {
        withoutEffects = ignoreEffects
    }

    fun setRoundRadius(radius: Float) {
        roundRadius = radius
        invalidate()
    }

    fun forceScaleToFit(fit: Boolean) {
        scaleToFit = fit
    }

    fun addOnRenderStatusChangedListener(listener: (RenderStatus, RenderStatus) -> Unit) {
        listeners.add(listener)
    }

    /** Renders while [owner] is started, and is released when it is destroyed. */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                started = true
                startRender()
            }

            override fun onStop(owner: LifecycleOwner) {
                started = false
                stopRender()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                stopRender()
                changeStatus(RenderStatus.Released)
            }
        })
    }

    /**
     * If a preview is already running, startRender returns early, so the new id alone does not
     * switch cameras; updateCameraId handles that case.
     */
    fun setCameraId(id: String) {
        cameraId = id
        startRender()
    }

    /** Moves the preview to camera [id]. */
    fun updateCameraId(id: String) {
        // Stopping first puts the status back to Ready, so the startRender inside setCameraId can
        // pass its Ready check and open the new camera.
        stopRender()
        setCameraId(id)
    }

    fun setDisplayRotation(rotation: Int) {
        displayRotation = rotation
        // Only a running preview is restarted. In any other state the new rotation waits for the
        // next startRender.
        if (status == RenderStatus.Running) {
            stopRender()
            startRender()
        }
    }

    private fun startRender() {
        val id = cameraId ?: return
        // Needs all three: a camera id, a started lifecycle and Ready status. After onDestroy the
        // status is Released, so nothing starts again until init runs.
        if (!started || status != RenderStatus.Ready) {
            return
        }
        val handle = ZmVideoEffectsMgr.getInstance().startPreview(id, displayRotation, withoutEffects)
        // A zero handle is treated as a failed start. The view stays Ready with no rendering unit,
        // and listeners hear nothing.
        if (handle != 0L) {
            renderingUnit = RenderingUnit(handle)
            changeStatus(RenderStatus.Running)
        }
    }

    private fun stopRender() {
        val unit = renderingUnit ?: return
        // Listeners hear Running to Ready before stopPreview runs, while renderingUnit still holds
        // the handle they may read.
        if (status == RenderStatus.Running) {
            changeStatus(RenderStatus.Ready)
            ZmVideoEffectsMgr.getInstance().stopPreview(unit.renderInfo)
            renderingUnit = null
        }
    }

    private fun changeStatus(newStatus: RenderStatus) {
        val old = status
        // Repeated transitions to the same status are dropped, so listeners never get old equal to
        // new.
        if (old == newStatus) {
            return
        }
        status = newStatus
        listeners.forEach { it(old, newStatus) }
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of 0 draws unclipped. setRoundRadius invalidates so the new clip is applied.
        if (roundRadius > 0f) {
            val clip = Path().apply {
                addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), roundRadius, roundRadius, Path.Direction.CW)
            }
            canvas.clipPath(clip)
        }
        super.onDraw(canvas)
    }
}
