/*
 * Supplies the app's own implementations of the audio, caption, main-board and share callback
 * interfaces that the meeting libraries call into. Each implementation is an inner class created
 * lazily, once per provider, and hands each call on to an app-wide singleton such as
 * PTAwareMessenger, ConfMgr, AudioDeviceManager or ZmPTApp. The audio implementation also shows
 * and hides a holding-audio tip. It does this through one shared NormalMessageButtonTipNew, so
 * that show and dismiss act on the same object.
 */
package com.belrozo.videobox.denpendent

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.confapp.TipMessageType
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.mainboard.IMainBoard
import com.belrozo.videobox.mainboard.module.ZmMainBoardFactory
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation
import com.belrozo.videobox.view.tipsnew.NormalMessageButtonTipNew
import us.zoom.component.blbase.blcore.messenger.messages.platform.IZmPTAwareMessage
import us.zoom.core.model.ZmMainboardType
import us.zoom.libtools.receiver.HeadsetUtil
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.AudioApi
import us.zoom.proguard.AudioDeviceManager
import us.zoom.proguard.AudioRouteFeature
import us.zoom.proguard.AudioSourceDispatcher
import us.zoom.proguard.BaseMainBoard
import us.zoom.proguard.CloseCaptionApi
import us.zoom.proguard.CloseCaptionHelper
import us.zoom.proguard.ConfMgr
import us.zoom.proguard.DialHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MainBoardApi
import us.zoom.proguard.PTAwareMessenger
import us.zoom.proguard.PermissionUtils
import us.zoom.proguard.ShareApi
import us.zoom.proguard.TipLayerArgs
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMTipFragment
import us.zoom.videomeetings.R

class ZmBizDependentProvider {

    companion object {

        const val TAG = "ZmBizDependentProvider"
    }

    /**
     * Each lazy property builds its object on first access and returns that same instance
     * afterwards; Kotlin's default lazy is synchronized, so concurrent first reads still produce
     * one instance.
     */
    val mainBoardDependentApi: MainBoardDependentApi by lazy {
        MainBoardDependentApi()
    }

    val audioDependentApi: AudioDependentApi by lazy {
        AudioDependentApi()
    }

    /**
     * One instance is shared so that dismiss() in onHoldingAudioChanged acts on the same tip
     * object that showforCS displayed.
     */
    val mNormalMessageButtonTipNew: NormalMessageButtonTipNew by lazy {
        NormalMessageButtonTipNew()
    }

    val closeCaptionDependentApi: CloseCaptionApi by lazy {
        CloseCaptionDependentApi()
    }

    val mShareDependentApi: ShareApi by lazy {
        ShareDependentApi()
    }

    /**
     * Declared inner so its methods can reach the provider's shared mNormalMessageButtonTipNew.
     */
    inner class AudioDependentApi : AudioApi {
        override fun showToast(message: String?, duration: Int) {
            ToastUtils.show(message, duration)
        }

        override fun updateCarConnectState() {
            PTAppDelegation.getInstance().updateCarConnectState()
        }

        override fun showAudioStoppedByCallOffhookToast() {
            ToastUtils.showRes(R.string.zm_msg_audio_stopped_by_call_offhook, Toast.LENGTH_LONG)
        }

        override fun isRecordingAudio(): Boolean {
            return PTAwareMessenger.getInstance().isRecordingAudio()
        }

        override fun disconnectAudio() {
            ConfMgr.getInstance().getConfContext().disconnectAudio()
        }

        override fun isPlayingAudio(): Boolean {
            return PTAwareMessenger.getInstance().isPlayingAudio()
        }

        override fun onAudioSourceTypeChanged(iAudioType: Int) {
            AudioSourceDispatcher.getInstance().onAudioSourceTypeChanged(iAudioType)
        }

        override fun sendAudioData(audioType: Int, data: ByteArray?) {
            // audioType is passed as the message identifier and data is forwarded unchanged, null
            // included.
            PTAwareMessenger.getInstance().sendMessage(audioType, data)
        }

        override fun onHoldingAudioChanged(isHolding: Boolean) {
            if (isHolding) {
                // The tip is only shown while a ZmConfActivity can be looked up; if none is found
                // the call does nothing and nothing retries it later.
                val activity = ZMActivity.getActivity(ZmConfActivity::class.java.name)
                if (activity != null) {
                    // The TIP_HOLDING_AUDIO name is the tip's key, and the same key is what
                    // isTipShown checks below when the hold ends.
                    val tipLayerArgs = TipLayerArgs.Builder(
                        TipMessageType.TIP_HOLDING_AUDIO.name,
                        0L
                    )
                        .setMessage(activity.getString(R.string.zm_msg_unhold_meeting_audio_516154))
                        .builder()
                    mNormalMessageButtonTipNew.showforCS(activity.supportFragmentManager, tipLayerArgs)
                }
            } else {
                // Dismissing only when the keyed tip is showing avoids acting on the shared tip
                // object when nothing is displayed.
                if (ZMTipFragment.isTipShown(TipMessageType.TIP_HOLDING_AUDIO.name)) {
                    mNormalMessageButtonTipNew.dismiss()
                }
            }
        }

        override fun dialPhoneNumber(phoneNumber: String) {
            // Without a live conference activity the number is not dialled and no error is
            // reported.
            val activity = ZMActivity.getActivity(ZmConfActivity::class.java.name)
            if (activity != null) {
                DialHelper.dial(activity, phoneNumber)
            }
        }

        override fun setAudioEnabled(enabled: Boolean) {
            // 只在 Android U 及以上生效
            if (ZmOsUtils.isAtLeastU()) {
                AudioDeviceManager.getInstance(VideoBoxApplication.getNonNullInstance()).getAudioController()
                    ?.setEnabled(enabled)
            }
        }

        override fun updateAudioDevice(type: Int) {
            // Both the OS-level check and the AudioRouteFeature flag must pass, otherwise the
            // route request is ignored.
            if (ZmOsUtils.isAtLeastU() && AudioRouteFeature.getInstance().isEnabled()) {
                // 只在 Android U 及以上生效
                val audioDeviceManager =
                    AudioDeviceManager.getInstance(VideoBoxApplication.getNonNullInstance())
                // Values are matched exactly, so a combined value such as 3 matches no branch and
                // changes nothing; 4 and 16 both select the wired device.
                when (type) {
                    1 -> audioDeviceManager.selectEarpiece()
                    2 -> audioDeviceManager.selectSpeaker()
                    4 -> audioDeviceManager.selectWiredDevice()
                    8 -> audioDeviceManager.selectBluetooth()
                    16 -> audioDeviceManager.selectWiredDevice()
                    32 -> audioDeviceManager.selectExternalDevice()
                }
            }
        }

        override fun disablePhoneAudio() {
            // The enum's ordinal is sent as the message id, so reordering IZmPTAwareMessage
            // constants changes the number that is sent.
            PTAwareMessenger.getInstance().sendMessage(IZmPTAwareMessage.ACTION_DISABLE_PHONE_AUDIO.ordinal, null)
        }

        override fun checkBluetoothPermission(context: Context) {
            // 申请正要申请的权限前请先校验是否已经申请通过
            if (ZmOsUtils.isAtLeastS() && !PermissionUtils.isPermissionGranted(context, Manifest.permission.BLUETOOTH_CONNECT) && HeadsetUtil.getInstance()
                    .isBluetoothHeadsetOn()
            ) {
                Logger2.debug(TAG, "checkBluetoothPermission: ")
                // Only a FragmentActivity can show the rationale or ask for the permission, so any
                // other Context passed in gets no prompt.
                if (context is FragmentActivity) {
                    // When the system says a rationale should be shown, a long toast is shown
                    // instead of a new permission request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    ) {
                        var strMessage = context.getString(R.string.zm_title_unable_access_notifications_516165)
                        strMessage += ", "
                        strMessage += context.getString(R.string.zm_msg_unable_access_notifications_516165)
                        ToastUtils.show(strMessage, Toast.LENGTH_LONG)
                    } else {
                        // The answer comes back to the activity's permission-result callback
                        // tagged with request code 1030.
                        PermissionUtils.requestPermissions(
                            context,
                            arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                            1030
                        )
                    }
                }
            }
        }
    }

    inner class CloseCaptionDependentApi : CloseCaptionApi {
        override fun enableMeetingManualCaption(enabled: Boolean)
        {
            // Forwards the flag as-is to CloseCaptionHelper.
            CloseCaptionHelper.enableMeetingManualCaption(enabled)
        }
    }

    inner class MainBoardDependentApi : MainBoardApi {
        override fun createMainBoard(zmMainboardType: ZmMainboardType, mainBoard: IMainBoard): BaseMainBoard
        {
            // The factory decides which BaseMainBoard subclass matches zmMainboardType.
            return ZmMainBoardFactory.createMainBoard(zmMainboardType, mainBoard)
        }

        override fun notifyStabilityServiceCrashInfo()
        {
           // Uses the non-null application accessor, so this assumes the application object
           // already exists.
           VideoBoxApplication.getNonNullSelfInstance().notifyStabilityServiceCrashInfo()
        }

        override fun getSdkAuthResult(): Int {
            // Reads the SDK authentication result from the PT app's SDK object on every call;
            // nothing is cached.
            return ZmPTApp.getInstance().sdkApp.sdkAuthResult
        }
    }

    inner class ShareDependentApi :ShareApi{
        override fun getGiftUpgradeUrl(): String?{
           // Returns whatever URL the conference app holds, which may be null.
           return ZmPTApp.getInstance().confApp.giftUpgradeUrl
        }
    }
}
