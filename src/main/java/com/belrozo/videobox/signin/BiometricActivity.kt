/*
 * Keeps the user behind a biometric check, and shows setup, retry or sign-out screens when the
 * check can't go ahead. onCreate reads from the launching intent whether to show the system
 * prompt, and onResume then picks a Compose screen from that flag and from whether biometrics are
 * enabled. The authentication callbacks relaunch this activity with or without the prompt, finish
 * it on success, or start logout once no attempts remain. Logout registers the activity as a
 * listener, so that onPTAppEvent can close the other stacked activities and open the welcome
 * screen after a short delay.
 */
package com.belrozo.videobox.signin

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.WelcomeActivity
import com.belrozo.videobox.billing.ThemeBg
import com.belrozo.videobox.ptapp.LogoutHandler
import com.belrozo.videobox.ptapp.PTUI
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.BiometricAuthCallback
import us.zoom.proguard.HomeActivityProvider
import us.zoom.proguard.IPTUIListener
import us.zoom.proguard.ZmBiometricManager
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class BiometricActivity : ZMActivity(), BiometricAuthCallback, IPTUIListener {

    companion object {
        private const val SHOW_PROMPT = "SHOW_PROMPT"
    }

    /**
     * Defaults to true, so a plain launch shows the prompt; only onAuthenticationFailed sends
     * false, which leads to the retry screen.
     */
    private var isShowingPrompt: Boolean = true

    override fun onDataNetworkStatusChanged(connect: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras at all the default true stays. With extras that lack this key,
        // Bundle.getBoolean returns false, so the retry screen is shown.
        intent.extras?.getBoolean(SHOW_PROMPT)?.let {
            isShowingPrompt = it
        }
    }

    /**
     * Draws an empty themed background and asks the biometric manager for its prompt, with this
     * activity as owner and listener. Results come back through onAuthenticationFailed,
     * onBiometricAuthenticateError and onBiometricAuthenticateSuccess.
     */
    @Composable
    fun BiometricPromptScreen() {
        ThemeBg {}
        ZmBiometricManager.authenticate(
            title = getString(R.string.zm_biometric_require_697820),
            owner = this,
            listener = this,
            cryptoObject = null
        )
    }

    /**
     * One layout serves both first-time setup and retry. isRetry picks the image, title, subtitle,
     * primary label, and whether the primary button calls onRetryClicked or onOkClicked. Cancel
     * always calls onCancelClicked.
     */
    @Composable
    fun BiometricSetupScreen(
        isRetry: Boolean,
        onOkClicked: () -> Unit,
        onRetryClicked: () -> Unit,
        onCancelClicked: () -> Unit
    ) {
        ThemeBg {
            val imageResource =
                if (isRetry) R.drawable.zm_img_biometric_retry else R.drawable.zm_img_biometric_setup
            val normalMargin = dimensionResource(id = R.dimen.inclusive_signin_common_normal_margin_top)
            val itemHeight = dimensionResource(id = R.dimen.zm_biometric_btn_height)
            ConstraintLayout(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // The views form a chain from the bottom up: Cancel sits on the parent bottom, OK
                // sits normalMargin above Cancel, and the content column fills the space from the
                // parent top down to OK.
                val (content, btnOk, btnCancel) = createRefs()
                val paddingValues = PaddingValues(
                    start = dimensionResource(id = R.dimen.inclusive_signin_common_normal_margin),
                    end = dimensionResource(id = R.dimen.inclusive_signin_common_normal_margin)
                )
                // Title, subtitle and image fill the space above the buttons.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.constrainAs(content) {
                        top.linkTo(parent.top)
                        bottom.linkTo(btnOk.top)
                        start.linkTo(parent.start, normalMargin)
                        end.linkTo(parent.end, normalMargin)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                ) {
                    Text(
                        text = stringResource(id = if (isRetry) R.string.zm_biometric_retry_title_661803 else R.string.zm_biometric_setup_title_661803),
                        style = MaterialTheme.typography.h1,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = normalMargin + normalMargin)
                    )
                    Text(
                        text = stringResource(id = if (isRetry) R.string.zm_biometric_retry_subtitle_661803 else R.string.zm_biometric_setup_subtitle_661803),
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Center,
                        color = colorResource(id = R.color.zm_subtle_text),
                        modifier = Modifier
                            .padding(top = normalMargin)
                            .padding(paddingValues),
                    )
                    Image(
                        painter = painterResource(id = imageResource),
                        contentDescription = "",
                        modifier = Modifier.padding(top = normalMargin),
                    )
                }
                Button(
                    onClick = if (isRetry) onRetryClicked else onOkClicked,
                    modifier = Modifier
                        .constrainAs(btnOk) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            bottom.linkTo(btnCancel.top, normalMargin)
                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        }
                        .padding(paddingValues)
                ) {
                    Text(
                        text = stringResource(id = if (isRetry) R.string.zm_btn_retry else R.string.zm_btn_yes),
                        style = MaterialTheme.typography.body1,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Button(
                    onClick = onCancelClicked,
                    modifier = Modifier
                        .constrainAs(btnCancel) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            bottom.linkTo(parent.bottom, normalMargin)
                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        }
                        .padding(paddingValues)
                ) {
                    Text(
                        text = stringResource(id = R.string.zm_sip_lbl_btn_cancel_107995),
                        style = MaterialTheme.typography.body1,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.zm_subtle_text),
                    )
                }
            }
        }
    }

    /**
     * Called when the prompt rejects an attempt. While attempts remain, it relaunches itself with
     * SHOW_PROMPT false so that the new instance shows the retry screen. It then cancels the live
     * prompt and finishes. With no attempts left it logs out.
     */
    override fun onAuthenticationFailed() {
        if (ZmBiometricManager.hasRemainingAttempts()) {
            val newIntent = Intent(Intent(this, BiometricActivity::class.java)).apply {
                putExtra(SHOW_PROMPT, false)
            }
            ActivityLauncher.startActivity(this, newIntent)
            ZmBiometricManager.cancelAuthenticate()
            finish()
        } else {
            logout()
        }
    }

    /**
     * Only a user cancel is handled. It relaunches without extras, so the new instance keeps the
     * default true and prompts again. Other error codes leave this activity on screen.
     */
    override fun onBiometricAuthenticateError(errorCode: Int, errMsg: String) {
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            val newIntent = Intent(this, BiometricActivity::class.java)
            ActivityLauncher.startActivity(this, newIntent)
            finish()
        }
    }

    /**
     * Finishing reveals whatever activity sits below this one.
     */
    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        finish()
    }

    /**
     * Cancels any prompt and resets the failure count to 0 before signing out. The listener is
     * registered before the logout starts so that onPTAppEvent is in place for the event that
     * follows. Logout runs against the current front activity, which need not be this one.
     */
    internal fun logout() {
        ZmBiometricManager.cancelAuthenticate()
        ZmBiometricManager.setFailedCount(0)
        PTUI.getInstance().addPTUIListener(this)
        LogoutHandler.getInstance().startLogout(ZMActivity.getFrontActivity(), {}, 0)
    }

    /**
     * Cancelling here keeps the prompt from outliving the visible activity; onResume builds the
     * content again, which asks for a new prompt.
     */
    override fun onPause() {
        super.onPause()
        ZmBiometricManager.cancelAuthenticate()
    }

    override fun onResume() {
        super.onResume()
        // Setting content in onResume rather than onCreate means each return to the foreground,
        // for example from security settings, checks enablement again and requests a new prompt.
        setContent {
            if (ZmBiometricManager.isBiometricEnabled(this)) {
                if (isShowingPrompt) {
                    BiometricPromptScreen()
                } else {
                    // Biometrics are enabled but a failure brought us here. Retry relaunches
                    // without extras, so the next instance prompts. onOkClicked is empty because
                    // isRetry routes the primary button to onRetryClicked.
                    BiometricSetupScreen(
                        isRetry = true,
                        onOkClicked = {},
                        onRetryClicked = {
                            ActivityLauncher.startActivity(this, Intent(this, BiometricActivity::class.java))
                            finish()
                        },
                        onCancelClicked = { logout() }
                    )
                }
            } else {
                // Biometrics are not enabled. OK opens the system security settings and leaves
                // this activity in place, so onResume checks again on return.
                BiometricSetupScreen(
                    isRetry = false,
                    onOkClicked = { startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS)) },
                    onRetryClicked = {},
                    onCancelClicked = { logout() }
                )
            }
        }
    }

    override fun onPTAppEvent(eventType: Int, eventData: Long) {
        // Event awaited after the logout started in logout()
        if (eventType == 1) {
            // Removing the listener first stops a repeated event from running this cleanup twice.
            // The other stacked activities are closed right away. The welcome screen is opened 500
            // ms later on the main looper using the application context, and then this activity
            // finishes.
            PTUI.getInstance().removePTUIListener(this)
            finishActivity()
            Handler(Looper.getMainLooper()).postDelayed({
                WelcomeActivity.show(
                    VideoBoxApplication.getGlobalContext(),
                    false,
                    false
                )
                finish()
            }, 500L)
        }
    }

    override fun onPTAppCustomEvent(customEventType: Int, eventData: Long) {}

    /**
     * Closes the other stacked activities before the default back handling finishes this one.
     */
    override fun onBackPressed() {
        finishActivity()
        super.onBackPressed()
    }

    /**
     * Walks the in-process stack from the last index down to 0. It finishes every entry except
     * null slots, instances of the home activity class and this activity. It returns at once when
     * the count is 0 or less. For example, a stack of home, A, B and this finishes only A and B.
     */
    private fun finishActivity() {
        val inProcessActivityCountInStack = ZMActivity.getInProcessActivityCountInStack()
        if (inProcessActivityCountInStack <= 0) {
            return
        }
        var i: Int = inProcessActivityCountInStack - 1
        while (i > -1) {
            val activity = ZMActivity.getInProcessActivityInStackAt(i)
            if (!(activity == null || activity.javaClass == HomeActivityProvider.getHomeActivityClass() || activity == this)) {
                activity.finish()
            }
            i--
        }
    }

    /**
     * Preview of the first-time setup layout with no-op callbacks.
     */
    @Composable
    @Preview
    fun SetupScreen() = BiometricSetupScreen(
        isRetry = false,
        onOkClicked = {},
        onRetryClicked = {},
        onCancelClicked = {}
    )

    /**
     * Preview of the retry layout, where the primary button shows the retry label.
     */
    @Composable
    @Preview
    fun RetryScreen() = BiometricSetupScreen(
        isRetry = true,
        onOkClicked = {},
        onRetryClicked = {},
        onCancelClicked = {}
    )

    /**
     * Same setup preview rendered in night mode, to check the theme colours.
     */
    @Composable
    @Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
    fun SetupScreenDark() = BiometricSetupScreen(
        isRetry = false,
        onOkClicked = {},
        onRetryClicked = {},
        onCancelClicked = {}
    )

    /**
     * Retry preview rendered in night mode.
     */
    @Composable
    @Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
    fun RetryScreenDark() =
        BiometricSetupScreen(
            isRetry = true,
            onOkClicked = {},
            onRetryClicked = {},
            onCancelClicked = {}
        )
}
