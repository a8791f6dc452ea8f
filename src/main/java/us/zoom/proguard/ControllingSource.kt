/*
 * The panel adds the pointer layer first and the floater layer second, both filling it, so the
 * floater draws above the pointer. It makes itself the host of both layers. It turns their button,
 * state, key and text events into calls on listener. Pointer moves and the question of whether the
 * state may switch go to host. The pointer layer starts GONE and nothing here makes it visible;
 * runAsRemoteControlMouseContainer gives callers direct access to it.
 */
package us.zoom.proguard

import android.content.Context
import android.widget.FrameLayout
import us.zoom.meeting.remotecontrol.view.RemoteControlFloaterContainerView
import us.zoom.meeting.remotecontrol.view.RemoteControlMouseContainerView
import us.zoom.videomeetings.R

/**
 * The remote control panel laid over a share: the mouse pointer under the movable floater. It hands what the user
 * does on them to [listener] and asks [host] for the state.
 */
class ControllingSource(
    private val listener: RemoteControlPanelListener,
    private val host: RemoteControlPanelHost,
    context: Context
) : FrameLayout(context), RemoteControlFloaterContainerListener, RemoteControlFloaterContainerHost,
    RemoteControlMouseContainerHost {

    private val mouseContainer = RemoteControlMouseContainerView(context)
    private val floaterContainer = RemoteControlFloaterContainerView(context)

    init {
        id = R.id.remoteControlPanel
        mouseContainer.visibility = GONE
        addView(mouseContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(floaterContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        floaterContainer.setHostAndListener(this, this)
        mouseContainer.bindHost(this)
    }

    /**
     * Both layers are bound again on each attach, so a panel that is removed and added back still
     * reports to this instance. The listener hears of the attach only after that.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        floaterContainer.setHostAndListener(this, this)
        mouseContainer.bindHost(this)
        listener.onAttachedToWindow(this)
    }

    override fun onDetachedFromWindow() {
        // The listener is told before the view's own detach work runs.
        listener.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    fun runAsRemoteControlFloaterContainer(block: RemoteControlFloaterContainer.() -> Unit) {
        floaterContainer.block()
    }

    fun runAsRemoteControlMouseContainer(block: RemoteControlMouseContainer.() -> Unit) {
        mouseContainer.block()
    }

    /** Runs [block] on the panel while I control the share. */
    fun runOnControlling(block: (ControllingSource) -> Unit) {
        if (host.isControlling()) {
            block(this)
        }
    }

    /** The user touched ([x], [y]) of the share: the mouse pointer goes there. */
    fun touchAt(x: Float, y: Float) {
        mouseContainer.setMousePosition(x, y)
    }

    override fun onControlButtonClicked(view: RemoteControlFloaterContainerView) {
        listener.onControlButtonClicked(view)
    }

    override fun onControllingStatusChanged(isControlling: Boolean, view: RemoteControlFloaterContainerView) {
        listener.onRemoteControlStateChanged(isControlling, view)
    }

    override fun onKeyInput(keyType: Int) {
        listener.onKeyTypeInput(keyType)
    }

    override fun onTextInput(text: String) {
        listener.onCharInput(text)
    }

    override fun getTapTipMessage(context: Context): String? = context.getString(R.string.zm_rc_tap_tip_468)

    override fun canSwitchControllingStatus(): Boolean = host.isControlling()

    /**
     * The pointer layer reports its new position, which host turns into a move of the remote
     * mouse.
     */
    override fun onMousePositionChanged(x: Float, y: Float) {
        host.moveRemoteControlMouseTo(x, y)
    }
}
