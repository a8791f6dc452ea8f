/*
 * Runs a short-lived launching screen that a caller starts with an action through
 * requestDoingAction. The screen either shows a preparing layout and stays open, or starts a
 * target activity and then closes. The callback and the target class travel in one nested Bundle
 * under ARG_EXTRA. onCreate reads the callback; the launching intent's action is handled once on
 * the first onResume, and each onNewIntent handles its own action. handleAction returns true when
 * the screen should close, and finishOnResume holds that request until the next onResume if it
 * comes while isActive is false.
 */
package us.zoom.uicommon.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

class ZMBLLaunchingActivity : ZMActivity() {

    companion object {
        private const val TAG = "ZMBLLaunchingActivity"

        private const val KEY_CALLBACK = "key_callback"
        private const val KEY_ACTIVITY_CLASS = "key_activity_class"

        const val ACTION_SHOW_PREPARE = "action_show_prepare"
        const val ACTION_LAUNCH_BL_ACTIVITY = "action_launch_bl_activity"

        private const val ARG_EXTRA = "us.zoom.uicommon.activity.arg_extra"

        /**
         * Wraps the action and optional arguments in an intent for this activity and starts it.
         * NEW_TASK lets a non-Activity context start it, and NO_ANIMATION drops the entry
         * transition. A null callback or class is stored as null.
         */
        fun requestDoingAction(
            context: Context,
            action: String,
            callback: ILaunchingCallback? = null,
            activityClass: Class<out Activity>? = null
        ) {
            Logger2.logd(TAG, "requestDoingAction called, action=$action")

            val intent = Intent(context, ZMBLLaunchingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                setAction(action)
                // onCreate reads the callback and handleLaunchBLUI reads the class, both from this
                // one nested bundle.
                putExtra(ARG_EXTRA, Bundle().apply {
                    putSerializable(KEY_CALLBACK, callback)
                    putSerializable(KEY_ACTIVITY_CLASS, activityClass)
                })
            }
            ActivityLauncher.startActivity(context, intent)
        }
    }


    /**
     * Serializable because the callback is carried inside intent extras and read back with
     * getSerializable.
     */
    interface ILaunchingCallback : Serializable {
        fun onAbortLaunching()
    }

    private var callback: ILaunchingCallback? = null
    /**
     * Set by onNewIntent when a close is requested while isActive is false; the next onResume
     * reads it and clears it.
     */
    private var finishOnResume: Boolean = false
    /**
     * Ensures the launching intent is handled only on the first onResume, not each time the screen
     * comes back to the foreground.
     */
    private var launchingIntentHandled: Boolean = false

    /**
     * True means close the screen; a null or unrecognised action also returns true, so such an
     * intent closes it.
     */
    private fun handleAction(intent: Intent?): Boolean {
        return when(intent?.action) {
            ACTION_SHOW_PREPARE -> handleShowPrepare()
            ACTION_LAUNCH_BL_ACTIVITY -> handleLaunchBLUI(intent)
            else -> true
        }
    }

    /**
     * Returns false so the screen stays open showing the preparing layout until a later intent
     * asks for more.
     */
    private fun handleShowPrepare(): Boolean {
        Logger2.logd(TAG, "handleShowPrepare called")

        setContentView(R.layout.zm_activity_business_line_launching)

        return false
    }

    /**
     * Starts the class stored in the bundle, then returns true so the caller closes this screen.
     */
    private fun handleLaunchBLUI(intent: Intent?): Boolean {
        Logger2.logd(TAG, "handleLaunchBLUI called")

        val extraBundle = intent?.getBundleExtra(ARG_EXTRA)
        val activityClass = extraBundle?.getSerializable(KEY_ACTIVITY_CLASS) as? Class<*>
        ActivityLauncher.startActivity(
            this@ZMBLLaunchingActivity,
            Intent(
                this@ZMBLLaunchingActivity,
                activityClass
            )
        )
        return true
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() to suppress the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        Logger2.logd(TAG, "onBackPressed called")
        callback?.onAbortLaunching()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disableFinishActivityByGesture(true)

        val extraBundle = intent?.getBundleExtra(ARG_EXTRA)
        // Read only here; a later onNewIntent does not replace it, so the first launch's callback
        // is the one onBackPressed notifies.
        callback = extraBundle?.getSerializable(KEY_CALLBACK) as? ILaunchingCallback
    }

    override fun onNewIntent(intent: Intent) {
        Logger2.logd(TAG, "onNewIntent called")

        super.onNewIntent(intent)

        // Example: the screen first opens with ACTION_SHOW_PREPARE and stays. A later
        // ACTION_LAUNCH_BL_ACTIVITY arrives here, starts the target and returns true; the screen
        // finishes now if active, otherwise on the next onResume.
        if(handleAction(intent)) {
            if (isActive) {
                Logger2.logd(TAG, "onNewIntent called, finish direactly")
                finish()
            } else {
                Logger2.logd(TAG, "onNewIntent called, set finishOnResume flag")
                finishOnResume = true
            }
        }
    }

    override fun onResume() {
        Logger2.logd(TAG, "onResume called")
        super.onResume()
        if(!launchingIntentHandled) {
            // Plain assignment, so the launching intent's result replaces any flag set before this
            // first resume.
            finishOnResume = handleAction(intent)
            launchingIntentHandled = true
        }
        if(finishOnResume) {
            Logger2.logd(TAG, "onResume called, finishOnResume")
            finish()
            // Cleared so a later resume of this instance does not call finish() again.
            finishOnResume = false
        }
    }
}
