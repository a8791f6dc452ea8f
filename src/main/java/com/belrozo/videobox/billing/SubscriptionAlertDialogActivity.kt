/*
 * Routes a launch to one subscription screen and closes the activity once a purchase succeeds.
 * show writes the location's enum name and the B flag into the intent, and onCreate reads them
 * back with UNKNOWN and false as defaults. In setContent, a saveable prompt flag, then the view
 * model's isProMonAvailable, then the B flag decide in that order what is drawn. The plan screens
 * and the retry dialog share one callback, which finishes the activity only when subscribe returns
 * true.
 */
package com.belrozo.videobox.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.billing.enums.EventFromLocation
import us.zoom.proguard.SubscriptionViewModel
import us.zoom.videomeetings.R

/**
 * The host of the subscription screens. Opened from where an upgrade prompt comes from (EventFromLocation): a
 * prompt (onboarding, schedule, in-meeting, post-meeting, ...) first asks in the confirm dialog; the user's own
 * "Upgrade" (UNKNOWN) goes straight to the plans. The plans are the picker A (or B, when asked), or, for a user who
 * holds the monthly plan, the "switch to annual" sheet, over which a switch that the store refused is told in the
 * dialog (Retry buys again, Cancel closes the page). A purchase that the store takes closes the page.
 */
class SubscriptionAlertDialogActivity : ComponentActivity() {

    /**
     * Extra keys written by show and read by onCreate; both sides must use the same names, or
     * onCreate falls back to its defaults.
     */
    companion object {
        const val ARG_FROM = "from"
        const val ARG_SCREEN_B = "screenB"

        @JvmStatic
        @JvmOverloads
        fun show(context: Context, from: EventFromLocation, screenB: Boolean = false) {
            val intent = Intent(context, SubscriptionAlertDialogActivity::class.java)
                .putExtra(ARG_FROM, from.name)
                .putExtra(ARG_SCREEN_B, screenB)
            // Calling startActivity from a non-activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK or it throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, so the same instance and its plan state
        // outlive rotation.
        val viewModel = ViewModelProvider(this)[SubscriptionViewModel::class.java]
        // A missing or unmatched name becomes UNKNOWN, which skips the prompt and opens the plans
        // directly.
        val from = EventFromLocation.entries.firstOrNull { it.name == intent.getStringExtra(ARG_FROM) }
            ?: EventFromLocation.UNKNOWN
        val screenB = intent.getBooleanExtra(ARG_SCREEN_B, false)
        // Only a true result from subscribe closes the page; false keeps it open.
        val onSubscribeClicked = {
            if (viewModel.subscribe()) {
                finish()
            }
        }
        setContent {
            // rememberSaveable keeps a prompt the user has passed from coming back after
            // recreation; any location other than UNKNOWN starts with the prompt shown.
            var showPrompt by rememberSaveable { mutableStateOf(from != EventFromLocation.UNKNOWN) }
            val state = viewModel.uiState.collectAsState()
            // Order matters: the prompt hides all plans until OK is pressed, then a monthly
            // holder's sheet wins over the B flag, and A is the default.
            if (showPrompt) {
                ZmCustomDialog(
                    activity = this,
                    title = stringResource(R.string.zm_subscription_upgrade_title_501873),
                    message = stringResource(R.string.zm_subscription_prompt_message),
                    okButton = stringResource(R.string.zm_subscription_upgrade_now_501873),
                    cancelButton = stringResource(R.string.zm_btn_cancel),
                    onDismissClicked = {},
                    onOkClicked = { showPrompt = false },
                    setShowDialog = { showPrompt = it },
                )
            } else if (state.value.isProMonAvailable) {
                BottomSheet(
                    viewModel,
                    viewModel::onAnnualClicked,
                    viewModel::onMonthlyClicked,
                    onSubscribeClicked,
                    ::finish,
                )
                // Drawn after the sheet so it lies on top. setShowDialog ignores its value, so the
                // dialog stays while isError holds, and Retry reruns the same subscribe callback.
                if (state.value.isError) {
                    ZmCustomDialog(
                        activity = this,
                        title = stringResource(R.string.zm_subscription_upgrade_title_501873),
                        message = stringResource(R.string.zm_subscription_error_message_287238),
                        okButton = stringResource(R.string.zm_btn_retry),
                        cancelButton = stringResource(R.string.zm_btn_cancel),
                        onDismissClicked = {},
                        onOkClicked = onSubscribeClicked,
                        setShowDialog = {},
                    )
                }
            } else if (screenB) {
                SubscriptionDetailScreenB(
                    onUiStateChanged = state,
                    onCallApi = viewModel::loadPlans,
                    onAnnualClicked = viewModel::onAnnualClicked,
                    onMonthlyClicked = viewModel::onMonthlyClicked,
                    onSubscribeClicked = onSubscribeClicked,
                    onBackPressed = ::finish,
                )
            } else {
                SubscriptionDetailScreenA(
                    onUiStateChanged = state,
                    onCallApi = viewModel::loadPlans,
                    onAnnualClicked = viewModel::onAnnualClicked,
                    onMonthlyClicked = viewModel::onMonthlyClicked,
                    onSubscribeClicked = onSubscribeClicked,
                    onBackPressed = ::finish,
                )
            }
        }
    }
}
