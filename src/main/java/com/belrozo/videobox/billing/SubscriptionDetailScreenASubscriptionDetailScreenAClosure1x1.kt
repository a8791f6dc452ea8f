package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * The height (dp) that the page A's layout needs to show the title, the card of the benefits (above the guideline at
 * 40%), the plans and the footer (below it) without overlapping. A shorter screen scrolls the page at this height.
 */
private const val UI_SCREEN_HEIGHT_DP = 720

/**
 * The page of the plan picker A: the header with the back button, then the page's constraint layout (the title,
 * the card of the Pro benefits, the plans or the loading and error states, and the footer with the terms).
 */
@Composable
internal fun SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1(
    headerHeight: Dp,
    onBackPressed: () -> Unit,
    bigMargin24dp: Dp,
    bigMargin: Dp,
    normalMargin: Dp,
    onUiStateChanged: State<SubscriptionUiState>,
    onCallApi: () -> Unit,
    modifier: Modifier,
    onMonthlyClicked: () -> Unit,
    onAnnualClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
) {
    val deviceScreenHeight = LocalConfiguration.current.screenHeightDp
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBackPressed) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.zm_btn_back),
                )
            }
        }
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val pageHeight = if (deviceScreenHeight < UI_SCREEN_HEIGHT_DP) UI_SCREEN_HEIGHT_DP.dp else maxHeight
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pageHeight)
                ) {
                    SubscriptionDetailScreenASubscriptionDetailScreenAInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x18x17x2(
                        this,
                        0,
                        {},
                        bigMargin24dp,
                        bigMargin,
                        normalMargin,
                        onUiStateChanged,
                        deviceScreenHeight,
                        UI_SCREEN_HEIGHT_DP,
                        onCallApi,
                        0,
                        modifier,
                        onMonthlyClicked,
                        onAnnualClicked,
                        onSubscribeClicked,
                    )()
                }
            }
        }
    }
}
