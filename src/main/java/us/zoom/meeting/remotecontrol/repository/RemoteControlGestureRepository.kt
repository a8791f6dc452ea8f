package us.zoom.meeting.remotecontrol.repository

import android.view.KeyEvent
import kotlin.math.abs
import us.zoom.meeting.remotecontrol.datasource.RemoteControlPanelViewDataSource
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteControlGestureDataSource
import us.zoom.proguard.RemoteControlHost

/**
 * Repository for handling remote control gesture operations.
 * Manages user interactions like taps, long presses, scrolling, and keyboard input
 * by coordinating with data sources and converting touch coordinates to remote screen space.
 */
class RemoteControlGestureRepository(
    private val remoteControlGestureDataSource: RemoteControlGestureDataSource,
    private val remoteControlPanelViewDataSource: RemoteControlPanelViewDataSource
) {

    /**
     * Handles scroll gestures from remote control users.
     * Only vertical scrolling is supported (when Y movement exceeds X movement).
     * Sends a scroll command with the scroll direction to the remote screen.
     * 
     * @param dx Horizontal scroll distance
     * @param dy Vertical scroll distance (positive = scroll step -1, otherwise +1)
     * @return true if scroll command was sent successfully, false otherwise
     */
    fun scroll(dx: Float, dy: Float): Boolean {
        // Get current share unit information
        val info = getShareUnitInfo()?.a() ?: 0L
        Logger2.e(TAG, "[scroll] info:$info, vector:[$dx, $dy]")
        // A share unit id of 0 means no share unit, so nothing is sent. Only vertical-dominant
        // motion counts: dx=3, dy=-10 scrolls, but dx=10, dy=-3 returns false.
        return if (info != 0L && abs(dy) > abs(dx)) {
            // Only process vertical scrolling when vertical movement is dominant
            val direction = if (dy > 0) -1f else 1f
            // The horizontal component is always sent as 0f. The result of this call becomes the
            // return value of scroll.
            remoteControlGestureDataSource.c(info, 0f, direction)
        } else {
            // No share unit, or horizontal movement is dominant
            false
        }
    }

    /**
     * Handles long press gestures from remote control users.
     * Converts touch coordinates from local UI space to remote screen coordinates
     * before sending the long press command to the remote screen.
     * 
     * @param x Touch X coordinate in local UI space
     * @param y Touch Y coordinate in local UI space
     * @return true if long press command was sent successfully, false otherwise
     */
    fun longPress(x: Float, y: Float): Boolean {
        // The lambda runs only after a share unit exists and the coordinates converted. Failed
        // conversions therefore log nothing here and return false.
        return performGesture(x, y) { info, remoteX, remoteY ->
            Logger2.e(TAG, "[longPress] info:$info, ($x, $y) -> ($remoteX , $remoteY)")
            remoteControlGestureDataSource.b(info, remoteX, remoteY)
        }
    }

    /**
     * Handles single tap gestures from remote control users.
     * Converts touch coordinates from local UI space to remote screen coordinates
     * before sending the tap command to the remote screen.
     * 
     * @param x Touch X coordinate in local UI space
     * @param y Touch Y coordinate in local UI space
     * @return true if tap command was sent successfully, false otherwise
     */
    fun singleTap(x: Float, y: Float): Boolean {
        return performGesture(x, y) { info, remoteX, remoteY ->
            Logger2.e(TAG, "[singleTap] info:$info, ($x, $y) -> ($remoteX , $remoteY)")
            remoteControlGestureDataSource.e(info, remoteX, remoteY)
        }
    }

    /**
     * Handles double tap gestures from remote control users.
     * Converts touch coordinates from local UI space to remote screen coordinates
     * before sending the double tap command to the remote screen.
     * 
     * @param x Touch X coordinate in local UI space
     * @param y Touch Y coordinate in local UI space
     * @return true if double tap command was sent successfully, false otherwise
     */
    fun doubleTap(x: Float, y: Float): Boolean {
        return performGesture(x, y) { info, remoteX, remoteY ->
            Logger2.e(TAG, "[doubleTap] info:$info, ($x, $y) -> ($remoteX , $remoteY)")
            remoteControlGestureDataSource.a(info, remoteX, remoteY)
        }
    }

    /**
     * Moves the remote control mouse cursor to a new position.
     * Converts touch coordinates from local UI space to remote screen coordinates
     * before sending the mouse move command to the remote screen.
     * 
     * @param x Target X coordinate in local UI space
     * @param y Target Y coordinate in local UI space
     * @return true if mouse move command was sent successfully, false otherwise
     */
    fun moveRemoteControlMouseTo(x: Float, y: Float): Boolean {
        return performGesture(x, y) { info, remoteX, remoteY ->
            Logger2.e(TAG, "[moveRemoteControlMouseTo] info:$info, ($x, $y) -> ($remoteX , $remoteY)")
            remoteControlGestureDataSource.d(info, remoteX, remoteY)
        }
    }

    /**
     * Handles character input from remote control users.
     * Sends text input to the remote screen for typing operations.
     * 
     * @param str The character string to be typed on the remote screen
     */
    fun onCharInput(str: String) {
        // Unlike the coordinate gestures, this does not stop when there is no share unit. The text
        // is forwarded with an id of 0 in that case.
        val info = getShareUnitInfo()?.a() ?: 0L
        Logger2.e(TAG, "[onCharInput] info:$info, length:${str.length}")
        remoteControlGestureDataSource.a(info, str)
    }

    /**
     * Handles key press events from remote control users.
     * Converts Android key codes to internal key type constants before processing.
     * 
     * @param keyCode The Android key code that was pressed
     */
    fun onKeyDown(keyCode: Int) {
        Logger2.e(TAG, "[onKeyDown] keyCode:$keyCode")
        // Enter maps to key type 1, delete to key type 0; other keys are ignored
        val type = when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> 1
            KeyEvent.KEYCODE_DEL -> 0
            else -> null
        }
        // Unmapped key codes stop here, so onKeyTypeInput is never reached for them.
        type?.let {
            onKeyTypeInput(type)
        }
    }

    /**
     * Handles key type input from remote control users.
     * 
     * @param keyType The internal key type that was pressed
     */
    fun onKeyTypeInput(keyType: Int) {
        // As with onCharInput, the key type is forwarded even when the id falls back to 0.
        val info = getShareUnitInfo()?.a() ?: 0L
        Logger2.e(TAG, "[onKeyTypeInput] info:$info, keyType:$keyType")
        remoteControlGestureDataSource.a(info, keyType)
    }

    /**
     * Checks if the given coordinates are within the share unit's area.
     * 
     * @param x Touch X coordinate in local UI space
     * @param y Touch Y coordinate in local UI space
     * @param shareUnitInfo The share unit to check against
     * @return true if coordinates are within the share unit's area, false otherwise
     */
    private fun isInShareUnitArea(x: Float, y: Float, shareUnitInfo: RemoteControlHost): Boolean {
        val isIn = shareUnitInfo.b(x, y)
        Logger2.e(TAG, "[isInShareUnitArea] pos:($x, $y), result:$isIn")
        return isIn
    }

    /**
     * Common gesture processing method that handles coordinate conversion.
     * Converts touch coordinates from local UI space to remote screen coordinates
     * and delegates the actual gesture processing to the provided function.
     * 
     * @param x Touch X coordinate in local UI space
     * @param y Touch Y coordinate in local UI space
     * @param handle Function to handle the gesture with converted coordinates
     * @return The result of the gesture handling, or false if conversion failed
     */
    private fun performGesture(
        x: Float,
        y: Float,
        handle: (info: Long, x: Float, y: Float) -> Boolean
    ): Boolean {
        // With no share unit there is nothing to map into, so no command is sent.
        val shareUnitInfo = getShareUnitInfo() ?: return false
        // A null position from the conversion ends the gesture with false, and the handler is not
        // invoked.
        val pos = shareUnitInfo.a(x, y) ?: return false
        // The id and the converted position both come from the same host instance. This keeps the
        // target and its coordinates consistent.
        return handle.invoke(shareUnitInfo.a(), pos.first, pos.second)
    }

    /**
     * Retrieves the current share unit information from the data source.
     * 
     * @return The current share unit information, or null if not available
     */
    private fun getShareUnitInfo(): RemoteControlHost? {
        return remoteControlPanelViewDataSource.e()
    }

    companion object {
        /** Log tag for this repository */
        private const val TAG = "RemoteControlGestureRepository"
    }
}
