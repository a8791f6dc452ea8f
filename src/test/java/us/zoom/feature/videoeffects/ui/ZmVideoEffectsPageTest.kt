/*
 * Exercises the video-effects activity through its Compose screen under Robolectric, with the
 * opt-ins allowing the experimental and internal Compose test calls used below. open() reaches the
 * page from its Settings row, the finders collect semantics nodes from every window root, and
 * click() runs a node's click action before settle() advances the main looper and lays out each
 * root. Effects are seeded and read through ShadowZmVideoEffectsMgr, which close() resets after
 * the activity is torn down; builder and picker round trips are completed by handing results back
 * to the activity.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package us.zoom.feature.videoeffects.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.fragment.settings.SettingsSteps
import com.belrozo.videobox.confapp.videoeffects.CreateCustomized3DAvatarActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.proguard.VideoEffectsRequestCodes
import us.zoom.videomeetings.R
import videobox.stub.ShadowZmVideoEffectsMgr
import java.io.File
import java.time.Duration

/** The video-effects page, opened through its entry, and each of its tabs' jobs done through the screen. */
@RunWith(RobolectricTestRunner::class)
class ZmVideoEffectsPageTest {

    /**
     * Set by open() and read by close(), so each test must call open().
     */
    private lateinit var page: ActivityController<ZmVideoEffectsActivity>

    @After
    fun close() {
        // The activity is taken down and settled first so its teardown work runs before the
        // manager's seeded data is cleared for the next test.
        page.pause().stop().destroy()
        settle()
        ShadowZmVideoEffectsMgr.reset()
    }

    /** Opens the page from its row in Settings. */
    private fun open(): Activity {
        // Two cameras are added so switching has a target; the tests see the preview start on
        // "front" and move to "back".
        ShadowZmVideoEffectsMgr.addCamera("front", 0)
        ShadowZmVideoEffectsMgr.addCamera("back", 90)
        val home = SettingsSteps.tap("Background & effects")
        // The intent that the Settings tap started is what launches the page, so it opens with
        // whatever the row put in it; setup() then takes it to the resumed state.
        page = Robolectric.buildActivity(ZmVideoEffectsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        settle()
        return page.get()
    }

    /** In the avatar builder that [activity] opened for [requestCode], picks the elements [picks] and taps Done. */
    private fun buildInBuilder(activity: Activity, requestCode: Int, vararg picks: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        // The builder must have been started for the expected request code before it is built from
        // that same intent.
        assertEquals(requestCode, started.requestCode)
        val builder = Robolectric.buildActivity(CreateCustomized3DAvatarActivity::class.java, started.intent).setup().get()
        val groups = builder.findViewById<ViewGroup>(R.id.zm_avatar_elements)!!
        // The elements container holds one ViewGroup per element group, each full of RadioButtons;
        // flattening gives every option, and first() picks the earliest group's button when two
        // groups share a text.
        val buttons = (0 until groups.childCount).map { groups.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .flatMap { group -> (0 until group.childCount).map { group.getChildAt(it) as RadioButton } }
        picks.forEach { pick -> buttons.first { it.text == pick }.performClick() }
        builder.findViewById<View>(R.id.btnAvatarDone)!!.performClick()
        assertTrue(builder.isFinishing)
        // The builder's result code goes back to the opener with null data, as the platform
        // returns it once the builder finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(builder).resultCode, null)
        settle()
    }

    /**
     * Six rounds of 200 ms, 1.2 seconds of looper time in all, each followed by a layout of every
     * Compose root, so work that one round starts can recompose and lay out in the next.
     */
    private fun settle() = repeat(6) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    /**
     * Walks the view tree depth-first and stops at each Compose root, so views inside a root found
     * are not searched.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<ViewRootForTest> {
        // WindowManagerGlobal's private mViews field holds the root view of each window, so
        // reading it by reflection also reaches dialogs and sheets outside the activity's own
        // window.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.flatMap(::composeRoots)
    }

    /**
     * Nodes come from the merged semantics trees, so a clickable row carries the text of its
     * children.
     */
    private fun nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Texts are joined with spaces, then content descriptions are appended with no separator; a
     * node with text "Fox" and no description gives "Fox", and one with neither gives an empty
     * label.
     */
    private fun SemanticsNode.label(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ") ?: "")

    private fun texts(): List<String> = nodes().map { it.label() }.filter { it.isNotEmpty() }

    /**
     * The last match is taken because later windows and later nodes come last in nodes(), so a
     * sheet shown over the page wins over a same-labelled item beneath; no match throws
     * NoSuchElementException.
     */
    private fun node(label: String): SemanticsNode =
        nodes().last { it.label() == label && it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun click(label: String) = click(node(label))

    private fun click(node: SemanticsNode) {
        // The semantics click action is invoked directly, without a touch event, and the screen is
        // settled afterwards.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun longClick(label: String) {
        node(label).config[SemanticsActions.OnLongClick].action!!.invoke()
        settle()
    }

    /** The unlabelled button (an icon) drawn over the item [label]. */
    private fun iconOver(label: String): SemanticsNode {
        // The item is the last node with that label; the icon is the first unlabelled clickable
        // node of nonzero width whose centre lies within the item's bounds, such as the icon that
        // deletes a picture in edit mode.
        val item: Rect = nodes().last { it.label() == label }.boundsInRoot
        return nodes().first {
            it.label().isEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.boundsInRoot.width > 0 && item.contains(it.boundsInRoot.center)
        }
    }

    /** Answers the storage permission that the page asks for, and returns the picker it then opens. */
    private fun grantStorageAndPick(activity: Activity, requestCode: Int): Intent {
        // The page must have asked for a permission with the expected request code; the grant is
        // recorded on the application before the result is delivered so a later permission check
        // sees it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(requestCode, request.requestCode)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // After the grant the page is expected to open a chooser for the same request code, whose
        // intent is returned for receiveResult.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        assertEquals(requestCode, picker.requestCode)
        return picker.intent
    }

    private fun imageFile(name: String): Uri =
        Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(64)) })

    /** A picture of something (not all of one colour). */
    private fun face(): Bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GRAY)
        setPixel(3, 3, Color.WHITE)
    }

    @Test
    fun virtualBackgroundIsChosenBlurredAndRemoved() {
        // addStockBackground returns an id, compared below with the one the manager records as
        // selected.
        val beach = ShadowZmVideoEffectsMgr.addStockBackground("Beach", "file:///beach.jpg")
        ShadowZmVideoEffectsMgr.addStockBackground("Office", "file:///office.jpg")
        open()
        assertEquals(listOf("front"), ShadowZmVideoEffectsMgr.runningPreviews())

        click("Beach")
        // Selection types seen here: 1 after picking an image, 2 after Blur, 0 after None.
        assertEquals(1, ShadowZmVideoEffectsMgr.vbSelectionType())
        assertEquals(beach, ShadowZmVideoEffectsMgr.vbSelectedId())
        click("Blur")
        assertEquals(2, ShadowZmVideoEffectsMgr.vbSelectionType())
        click("None")
        assertEquals(0, ShadowZmVideoEffectsMgr.vbSelectionType())

        // Blur is refused while an avatar is applied
        ShadowZmVideoEffectsMgr.addStockAvatar("Fox", "file:///fox.png", true)
        click("Avatars")
        // Applying the avatar first is what makes the later Blur be refused, leaving the type at 0
        // with a toast.
        click("Fox")
        click("Virtual background")
        click("Blur")
        assertEquals(0, ShadowZmVideoEffectsMgr.vbSelectionType())
        assertEquals("Blur is not available with avatars.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun picturesAreAddedAsBackgroundsAndDeletedInEditMode() {
        ShadowZmVideoEffectsMgr.addStockBackground("Beach", "file:///beach.jpg")
        val activity = open()
        assertFalse("no Edit without backgrounds of the user's own", "Edit" in texts())

        click("Add")
        val code = us.zoom.proguard.VirtualBackgroundConstants.chooseImageRequestCode()
        val picker = grantStorageAndPick(activity, code)
        // Two content URIs in ClipData, the form a multi-select pick returns; they show up as
        // items labelled "1" and "2" beside the stock one.
        val pictures = Intent().apply {
            clipData = ClipData.newRawUri("", Uri.parse("content://media/external/images/1")).apply {
                addItem(ClipData.Item(Uri.parse("content://media/external/images/2")))
            }
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pictures)
        settle()
        assertTrue(texts().toString(), texts().containsAll(listOf("Beach", "1", "2")))

        click("Edit")
        assertTrue("Cancel" in texts())
        // In edit mode an icon is drawn over each own picture; clicking the one over "1" removes
        // only that picture.
        click(iconOver("1"))
        assertFalse(texts().toString(), "1" in texts())
        assertTrue(texts().containsAll(listOf("Beach", "2")))
    }

    @Test
    fun aChosenFilterIsTheOneApplied() {
        val sepia = ShadowZmVideoEffectsMgr.addFilter("Sepia", "file:///sepia.png")
        val mono = ShadowZmVideoEffectsMgr.addFilter("Mono", "file:///mono.png")
        open()
        click("Video filters")
        click("Sepia")
        assertEquals(sepia, ShadowZmVideoEffectsMgr.filterApplied())
        click("Mono")
        assertEquals(mono, ShadowZmVideoEffectsMgr.filterApplied())
        // Besides the manager, the controller's item list must show exactly one selected filter,
        // so choosing Mono cleared Sepia.
        val selected = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.videoFilterController.items.value
            .filter { it.isSelected }.map { it.name }
        assertEquals(listOf("Mono"), selected)
    }

    @Test
    fun studioEffectsTabShowsItsPage() {
        open()
        click("Studio effects")
        assertTrue(texts().toString(), "ZmStudioEffectPage" in texts())
    }

    @Test
    fun previewSwitchesCameraAndSettingsMirrorTheVideo() {
        open()
        click("Switch camera")
        assertEquals(listOf("back"), ShadowZmVideoEffectsMgr.runningPreviews())
        click("Settings")
        assertTrue(texts().toString(), "Mirror my video" in texts())
        // The mirror switch is the last node with a toggleable state, the one in the settings
        // sheet, clicked through its semantics action.
        nodes().last { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertTrue(ShadowZmVideoEffectsMgr.isMirrored())
        click("Close")
        assertFalse("Mirror my video" in texts())
    }

    @Test
    fun anAvatarIsDownloadedAndAppliedThenNone() {
        val fox = ShadowZmVideoEffectsMgr.addStockAvatar("Fox", "file:///fox.png", false)
        ShadowZmVideoEffectsMgr.addStockAvatar("Owl", "file:///owl.png", true)
        open()
        click("Avatars")
        click("Fox")
        // avatarApplied gives two numbers: the first is 0 here for a stock avatar and 1 for custom
        // ones in the next test, the second is the avatar's id, and None gives -1 for both.
        assertArrayEquals(intArrayOf(0, fox), ShadowZmVideoEffectsMgr.avatarApplied())
        click("None")
        assertArrayEquals(intArrayOf(-1, -1), ShadowZmVideoEffectsMgr.avatarApplied())
    }

    @Test
    fun theLongPressSheetAppliesEditsAndDeletesAnAvatar() {
        val mine = ShadowZmVideoEffectsMgr.addCustomAvatar("Me", "file:///me.png", true)
        val other = ShadowZmVideoEffectsMgr.addCustomAvatar("Me too", "file:///me2.png", false)
        val activity = open()
        click("Avatars")

        longClick("Me")
        // A long press opens a sheet with Apply, Edit and Delete, and applying closes it.
        assertTrue(texts().toString(), texts().containsAll(listOf("Apply", "Edit", "Delete")))
        click("Apply")
        assertArrayEquals(intArrayOf(1, mine), ShadowZmVideoEffectsMgr.avatarApplied())
        assertFalse("the sheet closes", "Apply" in texts())

        // its elements are downloaded first, then the editor opens on it
        longClick("Me too")
        click("Edit")
        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateCustomized3DAvatarActivity::class.java.name, editor.intent.component!!.className)
        assertEquals(VideoEffectsRequestCodes.editAvatarRequestCode(), editor.requestCode)
        // The editor is opened for the edit request code with the avatar's id under
        // "extra_edit_avatar_index".
        assertEquals(other, editor.intent.getIntExtra("extra_edit_avatar_index", -1))

        // deleting another avatar keeps the one applied
        longClick("Me too")
        click("Delete")
        assertFalse(texts().toString(), "Me too" in texts())
        // Deleting an avatar that is not applied leaves the applied one in place; deleting the
        // applied one clears it to -1, -1.
        assertArrayEquals(intArrayOf(1, mine), ShadowZmVideoEffectsMgr.avatarApplied())

        longClick("Me")
        click("Delete")
        assertFalse(texts().toString(), "Me" in texts())
        assertArrayEquals(intArrayOf(-1, -1), ShadowZmVideoEffectsMgr.avatarApplied())
    }

    @Test
    fun addOpensTheBuilderPageUnlessTheAvatarsAreTooMany() {
        // The last policy value acts as the limit in this test: with one custom avatar, 1 refuses
        // Add with a toast and 2 lets the builder page open.
        ShadowZmVideoEffectsMgr.setPolicy(false, true, true, 1)
        ShadowZmVideoEffectsMgr.addCustomAvatar("Me", "file:///me.png", true)
        open()
        click("Avatars")
        click("Add")
        assertEquals("You have reached the maximum number of custom avatars.", ShadowToast.getTextOfLatestToast())
        assertFalse("Build your avatar" in texts())

        ShadowZmVideoEffectsMgr.setPolicy(false, true, true, 2)
        click("Add")
        assertTrue(texts().toString(), "Build your avatar" in texts())
    }

    @Test
    fun anAvatarIsBuiltFromACameraShotAndStyled() {
        ShadowZmVideoEffectsMgr.addAvatarElement("Hair", "Short")
        ShadowZmVideoEffectsMgr.addAvatarElement("Hair", "Curly")
        val activity = open()
        // The front camera's picture is set before Take a picture is tapped, and confirming it
        // returns to the Avatars tab.
        ShadowZmVideoEffectsMgr.setCameraPicture("front", face())
        click("Avatars")
        click("Add")
        click("Take a picture")
        assertTrue(texts().toString(), "Use this picture?" in texts())
        click("Use this picture")

        assertTrue(texts().toString(), "Avatars" in texts())
        // The builder opened for the style request code gets "Curly" picked; the new avatar then
        // appears as "Avatar 1" holding that hair element.
        buildInBuilder(activity, VideoEffectsRequestCodes.styleAvatarRequestCode(), "Curly")
        assertTrue(texts().toString(), "Avatar 1" in texts())
        assertEquals("Curly", ShadowZmVideoEffectsMgr.avatarElement(1, 0, "Hair"))
    }

    @Test
    fun anAvatarIsBuiltByHandOfTheElementsChosen() {
        ShadowZmVideoEffectsMgr.addAvatarElement("Hair", "Short")
        // Hair has a single option and is not picked in the builder; the checks below show it
        // still ends up in the avatar beside the picked Round glasses.
        ShadowZmVideoEffectsMgr.addAvatarElement("Glasses", "None")
        ShadowZmVideoEffectsMgr.addAvatarElement("Glasses", "Round")
        val activity = open()
        click("Avatars")
        click("Add")
        click("Build it myself")
        buildInBuilder(activity, VideoEffectsRequestCodes.createAvatarRequestCode(), "Round")
        assertTrue(texts().toString(), "Avatar 1" in texts())
        assertEquals("Round", ShadowZmVideoEffectsMgr.avatarElement(1, 0, "Glasses"))
        assertEquals("Short", ShadowZmVideoEffectsMgr.avatarElement(1, 0, "Hair"))
    }

    @Test
    fun aPhotoWithNoFaceIsRefusedAndCanBeRetried() {
        val activity = open()
        click("Avatars")
        click("Add")
        click("Select an image")
        val code = VideoEffectsRequestCodes.selectAvatarImageRequestCode()
        val picker = grantStorageAndPick(activity, code)
        // The chosen file holds no readable face, so the page reports that and still offers Take a
        // picture for a retry.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(imageFile("wall.png")))
        settle()
        click("Use this picture")
        assertTrue(texts().toString(), "No face was found in this picture." in texts())
        assertTrue(texts().toString(), "Take a picture" in texts())
    }
}
