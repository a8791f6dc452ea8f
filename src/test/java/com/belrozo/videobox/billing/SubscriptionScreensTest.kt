/*
 * Drives the subscription dialog activity end to end. open signs in an account, taps Upgrade in
 * Settings and builds the activity from the intent that tap started. The other helpers read and
 * drive its Compose UI through the semantics trees of every Compose root in every window. settle
 * runs after each step so posted work and layout are done before the next read. PlayBilling keeps
 * the store's state across steps and is reset after each test. Its setPaidForTest and
 * setOwnedForTest switches let a purchase go through or start the test with a plan owned.
 */
package com.belrozo.videobox.billing

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.fragment.settings.SettingsSteps
import com.belrozo.videobox.signin.SignInSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import videobox.billing.PlayBilling
import videobox.stub.ShadowZmLoginApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest {

    /**
     * Runs after each test, so the owned plans and the paid switch set in one test do not carry
     * into the next.
     */
    @After
    fun resetStore() = PlayBilling.reset()

    /** Opens the page from the Upgrade row of Settings, for an unpaid account signed in on the login screen. */
    private fun open(): Activity {
        // The login shadow is cleared before the account is added, so each call to open starts
        // from the same account list even when one test opens the page twice.
        ShadowZmLoginApp.reset()
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret")
        SignInSteps.signIn("ann@example.com", "s3cret")
        val home = SettingsSteps.tap("Upgrade")
        // The Upgrade tap only records the intent on the Settings activity's shadow; the
        // subscription activity is built here from that intent, so its extras reach it as in a
        // real launch.
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(SubscriptionAlertDialogActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * Five rounds of 50 ms move the main looper clock 250 ms in all. After each round every
     * Compose root is measured and laid out, so state changed by posted work shows in the
     * semantics tree.
     */
    private fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    /**
     * Walks a view tree depth first and collects each Compose test root it meets; a Compose root
     * is not searched further, and a view that is neither a root nor a group gives nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<ViewRootForTest> {
        // Reads the non-public view list of WindowManagerGlobal by reflection, so roots in every
        // window are reached, including dialog and sheet windows outside the activity's own view
        // tree.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.flatMap(::composeRoots)
    }

    /**
     * Merged semantics join a row's text children into one node, so a whole row reads as one label
     * such as "Monthly $14.99/month".
     */
    private fun nodes(): List<SemanticsNode> =
        roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /** Taps the middle of [label] with a finger (the sheet's Continue has click semantics that do nothing). */
    private fun touch(label: String) {
        // Takes the last root in window order whose tree shows the label, so a sheet on top wins
        // over the page under it.
        val root = roots().last { root -> root.semanticsOwner.getAllSemanticsNodes(true).any { it.label() == label } }
        // boundsInRoot is in the root's own coordinates, which is what dispatchTouchEvent on that
        // same root view takes.
        val center = root.semanticsOwner.getAllSemanticsNodes(true).last { it.label() == label }.boundsInRoot.center
        // Down and up go as two events at the same point, with settle after each, so the UI sees
        // the press and its release in separate looper runs.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            (root as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, center.x, center.y, 0))
            settle()
        }
    }

    /**
     * A label is the node's texts joined by spaces, followed directly by its content descriptions.
     * A node with neither gives the empty string, which texts drops.
     */
    private fun SemanticsNode.label(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    private fun texts(): List<String> = nodes().map { it.label() }.filter { it.isNotEmpty() }

    private fun click(label: String) {
        // Only nodes with an OnClick action match, and the last match is taken, so a label
        // repeated in a lower window is passed over.
        val node = nodes().last { it.label() == label && it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The click action is invoked through semantics, with no touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun thePlansLoadFromTheStoreAndTheSelectionChangesTheOffer() {
        open()
        val shown = texts()
        // The annual row is matched by prefix because its label carries more text after "Save 17".
        assertTrue(shown.toString(), shown.any { it.startsWith("Annual \$149.90 Save 17") })
        assertTrue(shown.toString(), "Monthly \$14.99/month" in shown)
        assertTrue(shown.toString(), "Start 7-day free trial" in shown)
        // Selecting the monthly row swaps the action label from the free trial to "Upgrade now".
        click("Monthly \$14.99/month")
        assertTrue(texts().toString(), "Upgrade now" in texts())
    }

    @Test
    fun aPurchaseIsRefusedUnlessTheUserCanPay() {
        val activity = open()
        click("Start 7-day free trial")
        assertTrue(texts().toString(), "Something went wrong with your purchase. Please try again." in texts())
        assertFalse(activity.isFinishing)
        // A refused purchase leaves the store with no purchases.
        assertTrue(PlayBilling.queryPurchases().isEmpty())

        // A new activity is opened because the first one stays open on its error. With the paid
        // switch on, the annual trial completes, the activity finishes and PRO_ANNUAL is the only
        // purchase.
        PlayBilling.setPaidForTest(true)
        val paid = open()
        click("Start 7-day free trial")
        assertTrue(paid.isFinishing)
        assertEquals(listOf(PlayBilling.PRO_ANNUAL), PlayBilling.queryPurchases())
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough for the sheet to show Continue
    fun aRefusedSwitchToAnnualIsToldAndCanBeTriedAgain() {
        // With PRO_MONTHLY owned beforehand, the page marks the monthly plan as current.
        PlayBilling.setOwnedForTest(PlayBilling.PRO_MONTHLY)
        val activity = open()
        assertTrue(texts().toString(), texts().any { it.startsWith("Monthly (Current plan)") })
        touch("Continue")
        assertTrue(texts().toString(), "Something went wrong with your purchase. Please try again." in texts())
        // The refused switch leaves the monthly plan as the only purchase.
        assertEquals(listOf(PlayBilling.PRO_MONTHLY), PlayBilling.queryPurchases())

        PlayBilling.setPaidForTest(true)
        // Retry with the paid switch on completes the switch: PRO_MONTHLY is replaced by
        // PRO_ANNUAL, not joined by it.
        click("Retry")
        assertTrue(activity.isFinishing)
        assertEquals(listOf(PlayBilling.PRO_ANNUAL), PlayBilling.queryPurchases())
    }
}
