/*
 * Renders a subscription detail screen as a composable function object: a fixed header row with a
 * back button and a title, above a vertically scrolling body. The class takes the UI state holder,
 * sizes and click callbacks at construction. On each composition, invoke() reads that state to
 * choose the header title and then hands everything to a second composable object that lays out
 * the body inside a ConstraintLayout. No callback is called here; each is either wired to the back
 * button or passed on to the body.
 */
@file:Suppress("DEPRECATION")

package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Implements a composable lambda type, so a caller can pass an instance wherever composable
 * content is expected, and each invocation composes the whole screen from the captured values.
 */
internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1(
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val headerHeight: Dp,
    private val onBackPressed: () -> Unit,
    private val normalMargin: Dp,
    private val bigMargin24dp: Dp,
    private val onSubscribeClicked: () -> Unit,
    private val isFreeTrial: Boolean,
    private val bigMargin: Dp,
    private val onCallApi: () -> Unit,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Reading value during composition subscribes this scope to the State, so a change in the
        // annual selection recomposes the title and body. The local holds isAnnualSelected despite
        // its name.
        val isFreeTrialActive = onUiStateChanged.value.isAnnualSelected
        Column {
            Row(
                modifier = Modifier
                    .height(headerHeight)
                    .fillMaxWidth()
                    .background(colorResource(R.color.zm_v1_gray_F500)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the back button uses a callback directly; the icon has no content
                // description.
                IconButton(onClick = onBackPressed) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
                // The end padding of headerHeight narrows the centering area from the right, so
                // the title centers within the width left after the back button and that padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = headerHeight),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The annual flag picks which counter decides the title. For example, with
                    // annual selected and freeTrialDaysLeft = 3, the free-trial title is shown;
                    // with 0, the plain subscription title is shown. The other plans use
                    // trialDaysLeft the same way.
                    val title: String = if (isFreeTrialActive) {
                        if (onUiStateChanged.value.freeTrialDaysLeft > 0) {
                            stringResource(R.string.zm_subscription_plan_free_trial_738041)
                        } else {
                            stringResource(R.string.zm_subscription_title_378649)
                        }
                    } else {
                        if (onUiStateChanged.value.trialDaysLeft > 0) {
                            stringResource(R.string.zm_subscription_plan_free_trial_738041)
                        } else {
                            stringResource(R.string.zm_subscription_title_378649)
                        }
                    }
                    Text(
                        text = title,
                        color = colorResource(R.color.zm_v1_white),
                        fontSize = 18.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // The header sits outside this column, so it stays fixed while only the body scrolls.
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                    // Receives the ConstraintLayout scope, the captured margins, callbacks,
                    // modifier and state, and the annual flag computed above. It is called at
                    // once, so its content composes inside this layout.
                    SubscriptionDetailScreenBSubscriptionDetailScreenBInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x18x17x2(
                        this,
                        6,
                        {},
                        normalMargin,
                        bigMargin24dp,
                        onSubscribeClicked,
                        isFreeTrial,
                        0,
                        onUiStateChanged,
                        bigMargin,
                        onCallApi,
                        modifier,
                        onMonthlyClicked,
                        onAnnualClicked,
                        isFreeTrialActive
                    )()
                }
            }
        }
    }
}
