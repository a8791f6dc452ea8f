/*
 * Builds the content of a subscription detail screen inside an existing ConstraintLayout scope. It
 * lays out a title, a rounded card of checkmarked feature lines, two dividers around a centred
 * "select" label, a surface that hosts the plan-choice content, and a footer AndroidView. Each
 * child gets a constraint block wrapped in remember, keyed on the values that block captures, so
 * the block object survives recomposition until a key changes. A horizontal guideline at 40% of
 * the layout height is handed to the blocks of the card, both dividers and the label. The shared
 * UI state feeds two places: the surface content, along with the click callbacks, and the footer
 * view's update value, which depends on the trial-day fields.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R

/**
 * Implements a composable function type, so an instance can be passed wherever a composable lambda
 * is expected; the constructor captures everything invoke later reads, and scope must be the
 * receiver of the enclosing ConstraintLayout content.
 */
class SubscriptionDetailScreenASubscriptionDetailScreenAInvokeLambdaLambdaInlinedConstraintLayoutClosure1x1x18x17x2(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val bigMargin24dp: Dp,
    private val bigMargin: Dp,
    private val normalMargin: Dp,
    private val onUiStateChanged: State<SubscriptionUiState>,
    private val deviceScreenHeight: Int,
    private val uiScreenHeight: Int,
    private val onCallApi: () -> Unit,
    private val dirty: Int,
    private val modifier: Modifier,
    private val onMonthlyClicked: () -> Unit,
    private val onAnnualClicked: () -> Unit,
    private val onSubscribeClicked: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The scope receiver is what lets createRefs, createGuidelineFromTop and constrainAs
        // resolve; constrainAs is only available with a ConstraintLayoutScope in scope.
        with(scope) {
            // Seven references are taken, one per child below; the numbering is not the order of
            // appearance, since component5 (the label) is placed before component4 (the second
            // divider).
            val references = createRefs()
            val component1 = references.component1()
            val component2 = references.component2()
            val component3 = references.component3()
            val component4 = references.component4()
            val component5 = references.component5()
            val component6 = references.component6()
            val component7 = references.component7()
            // The guideline sits at a fraction of the parent height, e.g. a 1000 px tall layout
            // puts it 400 px from the top.
            val createGuidelineFromTop = createGuidelineFromTop(0.4f)
            // Chosen once per composition and shared by all four feature rows; isSystemInDarkTheme
            // is read in composition, so a theme switch recomposes with the other drawable.
            val resId = if (isSystemInDarkTheme()) R.drawable.zm_blue_checkmarks else R.drawable.zm_green_checkmarks
            Column(
                modifier = Modifier.constrainAs(
                    component1,
                    remember(component2) {
                        // The constraint block captures component2, the card's reference, and is
                        // kept across recompositions until that reference changes.
                        SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x1x1(component2)
                    },
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Limited to one line and ellipsized, so a long translated title cannot push the
                // card down; only the top is padded, by bigMargin.
                Text(
                    text = stringResource(R.string.zm_subscription_upgrade_title_501873),
                    modifier = Modifier.padding(0.dp, bigMargin, 0.dp, 0.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // clip comes before background so the surface colour is painted inside the 8 dp
            // rounded shape; swapping the two would draw square corners under rounded content.
            Column(
                modifier = Modifier
                    .constrainAs(
                        component2,
                        remember(component1, bigMargin24dp, createGuidelineFromTop, bigMargin) {
                            SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x3x1(
                                component1,
                                bigMargin24dp,
                                createGuidelineFromTop,
                                bigMargin,
                            )
                        },
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surface),
            ) {
                // A text-size dimension doubles as the icon edge length, keeping the checkmark
                // sized like the 24 sp text beside it.
                val iconSize = dimensionResource(R.dimen.zm_ui_kit_text_size_24sp)
                // Padded start, top and end but not bottom, so the gap to each next line comes
                // from that line's own top padding.
                Text(
                    text = stringResource(R.string.zm_subscription_description_1_501873),
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Rows 2 to 4 repeat the same padding; only the last row adds bottom padding,
                // which closes the card's inner space.
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null, so accessibility services skip the icon and read
                    // only the text next to it.
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp),
                    )
                    // Start padding alone separates the text from the icon; end padding is left to
                    // the row.
                    Text(
                        text = stringResource(R.string.zm_subscription_description_2_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp),
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_3_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp),
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_4_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The only row with bottom padding, giving normalMargin of space below the last
                // line inside the rounded card.
                Row(
                    modifier = Modifier.padding(normalMargin, normalMargin, normalMargin, normalMargin),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(resId),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize).padding(horizontal = 0.dp, vertical = 0.dp),
                    )
                    Text(
                        text = stringResource(R.string.zm_subscription_description_5_501873),
                        modifier = Modifier.padding(normalMargin, 0.dp, 0.dp, 0.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Read once and captured by both divider constraint blocks, so both dividers use the
            // same margin value.
            val dividerMargin = dimensionResource(R.dimen.zm_share_toolbar_margin)
            val colorResource = colorResource(R.color.zm_v1_gray_400)
            // The first divider's block also captures component5, the label reference, along with
            // the guideline and both margins; all five are remember keys, so a change to any
            // rebuilds the block.
            Divider(
                modifier = Modifier.constrainAs(
                    component3,
                    remember(createGuidelineFromTop, dividerMargin, bigMargin, component5, normalMargin) {
                        SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x5x1(
                            createGuidelineFromTop,
                            dividerMargin,
                            bigMargin,
                            component5,
                            normalMargin,
                        )
                    },
                ),
                thickness = 1.dp,
                color = colorResource,
            )
            // Text, colour and style are resolved up front and then passed to the label, which is
            // centre-aligned.
            val selectText = stringResource(R.string.zm_subscription_select_378649)
            val selectColor = colorResource(R.color.zm_v1_gray_B400)
            val selectStyle = MaterialTheme.typography.bodyMedium
            Text(
                text = selectText,
                modifier = Modifier.constrainAs(
                    component5,
                    remember(createGuidelineFromTop) {
                        // Only the guideline is captured here, so the label's block is rebuilt
                        // only if the guideline changes.
                        SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x6x1(createGuidelineFromTop)
                    },
                ),
                color = selectColor,
                textAlign = TextAlign.Center,
                style = selectStyle,
            )
            val colorResource2 = colorResource(R.color.zm_v1_gray_400)
            // Same thickness and colour resource as the first divider; its block captures the same
            // five values but is a separate closure object.
            Divider(
                modifier = Modifier.constrainAs(
                    component4,
                    remember(createGuidelineFromTop, dividerMargin, component5, normalMargin, bigMargin) {
                        SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x7x1(
                            createGuidelineFromTop,
                            dividerMargin,
                            component5,
                            normalMargin,
                            bigMargin,
                        )
                    },
                ),
                thickness = 1.dp,
                color = colorResource2,
            )
            val surfaceColor = MaterialTheme.colorScheme.background
            // The content lambda builds a fresh closure each time it runs and invokes it at once,
            // forwarding the state holder, onCallApi, the outer modifier, bigMargin and the three
            // click callbacks.
            Surface(
                modifier = Modifier.constrainAs(
                    component6,
                    remember(component5) {
                        SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x8x1(component5)
                    },
                ),
                color = surfaceColor,
                content = { SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x9(
                    onUiStateChanged,
                    onCallApi,
                    modifier,
                    bigMargin,
                    onMonthlyClicked,
                    onAnnualClicked,
                    onSubscribeClicked,
                )() },
            )
            // The boolean is true when either plan has a positive trial, e.g. monthly 0 and annual
            // 7 gives true, both 0 gives false. Reading value here subscribes this composable to
            // the state, so a new state recomposes and recomputes s.
            val s = CallHistoryRecord.callId(
                LocalContext.current,
                onUiStateChanged.value.monthlyTrialDays > 0 || onUiStateChanged.value.annualTrialDays > 0,
            )
            // The footer's block captures both screen heights, bigMargin, normalMargin and
            // component6, the surface reference; a change to either height rebuilds it.
            val footerModifier = Modifier.constrainAs(
                component7,
                remember(deviceScreenHeight, uiScreenHeight, bigMargin, component6, normalMargin) {
                    SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x10x1(
                        deviceScreenHeight,
                        uiScreenHeight,
                        bigMargin,
                        component6,
                        normalMargin,
                    )
                },
            )
            // The factory creates the view once; a new update lambda is supplied only when s
            // changes, and otherwise the remembered one is kept across recompositions.
            AndroidView(
                factory = SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x11,
                modifier = footerModifier,
                update = remember(s) { SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x12x1(s) },
            )
        }
    }
}
