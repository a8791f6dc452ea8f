/*
 * Hosts the prism composables in a Robolectric activity and drives them only through semantics, as
 * accessibility would. It finds nodes by text or content description, invokes their click, dismiss
 * or expand actions, and reads their toggle and selection states. Every change is followed by
 * settle, which runs the main looper and lays out each compose root again, so recompositions and
 * window changes show up before the next lookup. Roots come from every window the window manager
 * holds, so dialogs and sheets in windows of their own are found next to the screen.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package us.zoom.prism.compose.widgets

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.widgets.bottomsheet.ZMModalBottomSheet
import us.zoom.prism.compose.widgets.bottomsheet.ZMStandardBottomSheet
import us.zoom.prism.compose.widgets.button.ZMPrismButton
import us.zoom.prism.compose.widgets.checkbox.ZMCheckbox
import us.zoom.prism.compose.widgets.dialog.ZMAlertDialog
import us.zoom.prism.compose.widgets.radiobutton.ZMRadioButton
import us.zoom.prism.compose.widgets.switches.ZMSwitch
import us.zoom.prism.compose.widgets.tabs.fixedTabs
import java.time.Duration

/** The prism composables hosted as a screen hosts them, worked through their semantics (what a user can tap). */
@RunWith(RobolectricTestRunner::class)
class ZMPrismComposeWidgetsTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun show(content: @Composable () -> Unit) {
        // Each call replaces the activity's content, wrapped in the prism theme with its default
        // flavor.
        activity.setContent { ZMPrismTheme(content = content) }
        settle()
    }

    /**
     * Five rounds of 200 ms move the main looper on by one second in all, each followed by a
     * measure and layout of every root. This gives animations, such as a sheet sliding, and the
     * recompositions they trigger time to finish.
     */
    private fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    /**
     * Walks the view tree depth first and returns each compose host it meets, without looking
     * inside a host.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every window's compose roots: the screen's, and those of dialogs, sheets and menus. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<ViewRootForTest> {
        // The window manager's list of root views is read by reflection; it holds a root for each
        // window, including those of dialogs and popups.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).flatMap(::composeRoots)
    }

    /**
     * Passing true asks for the merged tree, where a button's text merges into its clickable node,
     * so a label and its click action sit on the same node.
     */
    private fun nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Text and content description are joined with no separator, so a node that has both yields
     * one run-together label.
     */
    private fun SemanticsNode.label(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    private fun texts() = nodes().map { it.label() }.filter { it.isNotEmpty() }

    private fun tap(label: String) {
        // The last match is taken, so when the screen and a later window hold the same label, the
        // later one is tapped; a label with no clickable node throws.
        nodes().last { it.label() == label && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Toggleable controls (switch, check box), in screen order. */
    private fun states() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    @Test
    fun themeButtonsTabsAndSelectionControls() {
        var joins = 0
        var tab by mutableIntStateOf(0)
        var on by mutableStateOf(false)
        var box by mutableStateOf(ToggleableState.Off)
        var radio by mutableStateOf(false)
        var surface = Color.Unspecified
        show {
            surface = MaterialTheme.colorScheme.surface
            Column {
                ZMPrismButton.Basic(onClick = { joins++ }, text = "Join")
                ZMPrismButton.Basic(onClick = { joins += 10 }, text = "Start", enabled = false)
                fixedTabs(selectedTabIndex = tab, tabs = listOf("Chats", "Channels"), onClickTab = { tab = it })
                Text(if (tab == 0) "chat list" else "channel list")
                ZMSwitch(checked = on, onCheckedChange = { on = it })
                ZMCheckbox(state = box, onClick = { box = ToggleableState.On })
                ZMRadioButton(selected = radio, onClick = { radio = true })
            }
        }
        assertEquals(ZMPrismFlavor.Light.colors.surface, surface)
        tap("Join")
        // Start is only inspected and never tapped, so joins stays at 1 from the single Join tap.
        assertTrue(nodes().single { it.label() == "Start" }.config.contains(SemanticsProperties.Disabled))
        tap("Channels")
        assertTrue("channel list" in texts())
        // Clicks every switch, check box and radio button through its action, then settles once;
        // the radio button is picked by role because it reports selection rather than a toggle
        // state.
        nodes().filter { it.config.contains(SemanticsProperties.ToggleableState) || it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
            .forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        settle()
        assertEquals(1, joins)
        // Two states are listed, one for the switch and one for the check box, and both are now
        // On.
        assertEquals(listOf(ToggleableState.On, ToggleableState.On), states())
        assertTrue(on && radio)

        var dark = Color.Unspecified
        // With the Dark flavor, the colors are read through the composition local instead of the
        // material scheme.
        activity.setContent { ZMPrismTheme(flavor = ZMPrismFlavor.Dark) { dark = LocalZMPrismColors.current.surface } }
        settle()
        assertEquals(ZMPrismFlavor.Dark.colors.surface, dark)
    }

    @Test
    fun alertDialogAnswersAndCloses() {
        var open by mutableStateOf(true)
        val picked = mutableListOf<String>()
        val items = listOf("Speaker", "Earpiece", "Bluetooth")
        show {
            if (open) {
                ZMAlertDialog(
                    title = "Audio", message = "Choose where you hear the meeting", items = items, selectedItem = 0,
                    onListItemClicked = { picked += items[it] },
                    confirmButtonText = "Done", onConfirm = { open = false }, onDismissRequest = { open = false },
                )
            }
        }
        assertTrue(texts().containsAll(listOf("Audio", "Choose where you hear the meeting", "Speaker", "Bluetooth", "Done")))
        tap("Bluetooth")
        // The third item is selected even though selectedItem stays 0, so the dialog keeps track
        // of the selection it shows after a tap.
        assertEquals(listOf(false, false, true), nodes().filter { it.config.contains(SemanticsProperties.Selected) }
            .map { it.config[SemanticsProperties.Selected] })
        // Done runs onConfirm, which sets open to false, so the dialog leaves the composition and
        // its title leaves the semantics.
        tap("Done")
        assertFalse("Audio" in texts())
        assertEquals(listOf("Bluetooth"), picked)
    }

    @Test
    fun bottomSheetsOpenAndClose() {
        var sheet by mutableStateOf(true)
        show {
            ZMStandardBottomSheet(
                sheetContent = { Text("Participants") },
                fullScreenTitle = "Participants (3)", fullScreenCloseIconAcc = "Close",
            ) { Text("Meeting") }
            if (sheet) {
                ZMModalBottomSheet(onDismissRequest = { sheet = false }) { Text("Share screen") }
            }
        }
        assertTrue("Share screen" in texts())
        // The last node offering dismiss is taken to be the modal sheet; its action runs
        // onDismissRequest, which removes the sheet.
        nodes().last { it.config.contains(SemanticsActions.Dismiss) }.config[SemanticsActions.Dismiss].action!!.invoke()
        settle()
        assertFalse(sheet)
        assertFalse("Share screen" in texts())

        // Expanding the standard sheet shows its full-screen title. Close, found by the content
        // description passed as fullScreenCloseIconAcc, folds the sheet back while its content
        // stays.
        nodes().first { it.config.contains(SemanticsActions.Expand) }.config[SemanticsActions.Expand].action!!.invoke()
        settle()
        assertTrue("Participants (3)" in texts())
        tap("Close")
        assertFalse("Participants (3)" in texts())
        assertTrue("Participants" in texts())
    }
}
