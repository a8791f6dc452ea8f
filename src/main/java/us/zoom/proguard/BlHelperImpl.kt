package us.zoom.proguard

import android.content.Context

/**
 * The business lines' helper: in the platform process it records whether the meeting has been launched; in a
 * business line's own process it sets the process up (through the business-line core's initializer).
 */
class BlHelperImpl(private val context: Context, private val utils: BlUtils) : BlHelper {
    companion object {
        private const val TAG = "BlHelperImpl"
        const val KEY_MEETING_LAUNCHED = "meeting_launched"
    }

    override fun setMeetingLaunched(launched: Boolean) {
        Logger2.i(TAG, "setMeetingLaunched, launched=$launched")
        if (launched) {
            utils.writeSetting(context, KEY_MEETING_LAUNCHED, KEY_MEETING_LAUNCHED)
        } else {
            utils.removeSetting(context, KEY_MEETING_LAUNCHED)
        }
    }

    override fun setup(context: Context, ptServiceName: String) {
        BlComponentProvider.getBlInitializer().initializeForNewProcess(context, ptServiceName)
    }
}
