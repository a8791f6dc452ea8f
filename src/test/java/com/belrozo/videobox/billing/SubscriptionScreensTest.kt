package com.belrozo.videobox.billing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.billing.enums.EventFromLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videobox.billing.PlayBilling
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest {

    @After
    fun resetStore() = PlayBilling.reset()

    /** Opens the page the way the program does, and lets it compose. */
    private fun open(from: EventFromLocation, screenB: Boolean = false): Activity {
        val app = RuntimeEnvironment.getApplication()
        SubscriptionAlertDialogActivity.show(app, from, screenB)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SubscriptionAlertDialogActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.flatMap(::composeRoots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    private fun SemanticsNode.label(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    private fun texts(): List<String> = nodes().map { it.label() }.filter { it.isNotEmpty() }

    private fun click(label: String) {
        val node = nodes().last { it.label() == label && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun thePlansLoadFromTheStoreAndTheSelectionChangesTheOffer() {
        open(EventFromLocation.UNKNOWN)
        val shown = texts()
        assertTrue(shown.toString(), shown.any { it.startsWith("Annual \$149.90 Save 17") })
        assertTrue(shown.toString(), "Monthly \$14.99/month" in shown)
        assertTrue(shown.toString(), "Start 7-day free trial" in shown)
        click("Monthly \$14.99/month")
        assertTrue(texts().toString(), "Upgrade now" in texts())
    }

    @Test
    fun aPurchaseIsRefusedUnlessTheUserCanPay() {
        val activity = open(EventFromLocation.UNKNOWN)
        click("Start 7-day free trial")
        assertTrue(texts().toString(), "Something went wrong with your purchase. Please try again." in texts())
        assertFalse(activity.isFinishing)
        assertTrue(PlayBilling.queryPurchases().isEmpty())

        PlayBilling.setPaidForTest(true)
        val paid = open(EventFromLocation.UNKNOWN)
        click("Start 7-day free trial")
        assertTrue(paid.isFinishing)
        assertEquals(listOf(PlayBilling.PRO_ANNUAL), PlayBilling.queryPurchases())
    }

    @Test
    fun screenBOffersTheTrialOfTheSelectedPlan() {
        open(EventFromLocation.UNKNOWN, screenB = true)
        assertTrue(texts().toString(), "7-day free trial, then \$149.90 per year" in texts())
        assertTrue(texts().toString(), "Free trial" in texts())
        click("Monthly")
        assertTrue(texts().toString(), "\$14.99 per month" in texts())
        assertTrue(texts().toString(), "Choose your plan" in texts())
    }

    @Test
    fun aPromptAsksFirstAndCancelClosesIt() {
        val activity = open(EventFromLocation.INMEETING_DIALOG)
        assertTrue(texts().toString(), "Upgrade your plan" in texts())
        click("Cancel")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMonthlySubscriberIsOfferedTheSwitchToAnnual() {
        PlayBilling.setOwnedForTest(PlayBilling.PRO_MONTHLY)
        open(EventFromLocation.POSTMEETING_DIALOG)
        click("Upgrade now")
        assertTrue(texts().toString(), texts().any { it.startsWith("Monthly (Current plan)") })
        click("Continue")
        assertEquals(listOf(PlayBilling.PRO_MONTHLY), PlayBilling.queryPurchases())
    }
}
