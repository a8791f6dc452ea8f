package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

private val BENEFITS = intArrayOf(
    R.string.zm_subscription_description_2_501873,
    R.string.zm_subscription_description_3_501873,
    R.string.zm_subscription_description_4_501873,
    R.string.zm_subscription_description_5_501873,
)

/**
 * The page of the plan picker A: the header with the back button, the title, the card of the Pro benefits, the
 * plans (or the loading and error states) and the footer with the terms.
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
    val checkmark = if (isSystemInDarkTheme()) R.drawable.zm_blue_checkmarks else R.drawable.zm_green_checkmarks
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
        Text(
            text = stringResource(R.string.zm_subscription_upgrade_title_501873),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = bigMargin),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleLarge,
        )
        Column(
            modifier = Modifier
                .padding(start = bigMargin24dp, top = bigMargin, end = bigMargin24dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(bottom = normalMargin),
        ) {
            Text(
                text = stringResource(R.string.zm_subscription_description_1_501873),
                modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
            val iconSize = dimensionResource(R.dimen.zm_ui_kit_text_size_24sp)
            for (benefit in BENEFITS) {
                Row(
                    modifier = Modifier.padding(start = normalMargin, top = normalMargin, end = normalMargin),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(checkmark),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize),
                    )
                    Text(
                        text = stringResource(benefit),
                        modifier = Modifier.padding(start = normalMargin),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        Text(
            text = stringResource(R.string.zm_subscription_select_378649),
            modifier = Modifier.padding(start = bigMargin24dp, top = bigMargin, end = bigMargin24dp),
            style = MaterialTheme.typography.titleMedium,
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x9(
                onUiStateChanged,
                onCallApi,
                modifier,
                bigMargin,
                onMonthlyClicked,
                onAnnualClicked,
                onSubscribeClicked,
            )()
        }
        val state = onUiStateChanged.value
        val footer = CallHistoryRecord.callId(
            LocalContext.current,
            state.monthlyTrialDays > 0 || state.annualTrialDays > 0,
        )
        AndroidView(
            factory = SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x11,
            modifier = Modifier.padding(normalMargin),
            update = remember(footer) { SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x12x1(footer) },
        )
    }
}
