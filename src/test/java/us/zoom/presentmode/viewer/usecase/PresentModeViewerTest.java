/*
 * Checks how the present-mode viewer maps a touch on its render units onto the shared screen and
 * fits the extension unit to the share's shape. One ShareZoomRepository for Bob's share feeds both
 * RenderInfoRepository, which holds the share and extension units, and ShareInfoUseCase, which
 * maps points. ExtensionUnitUseCase reads ExtensionUnitRepository and the same units to size the
 * extension. Zoom state and the share's size are shared by all of these, so zooming or stopping
 * the share changes later results.
 */
package us.zoom.presentmode.viewer.usecase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.PointF;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Pair;
import us.zoom.common.render.units.ZmBaseRenderUnit;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.presentmode.viewer.render.combine.CombineUnit;
import us.zoom.presentmode.viewer.repository.RenderInfoRepository;
import us.zoom.presentmode.viewer.repository.ShareZoomRepository;
import us.zoom.proguard.CombineUnitType;
import us.zoom.proguard.ExtensionUnitRepository;
import us.zoom.proguard.ExtensionUnitSizeHelper;
import us.zoom.proguard.RenderUnitArea;
import us.zoom.proguard.ShareInfoRepository;
import videobox.stub.ShadowZmBaseRenderUnit;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class PresentModeViewerTest {

    @Test
    public void touchesMapToTheSharedScreenAndTheExtensionTakesTheShareShape() {
        MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.setShareSize(bob, 1600, 900);

        // The same zoom repository goes to units and share, so the zoom applied below is seen by
        // both.
        ShareZoomRepository zoom = new ShareZoomRepository(StandInMeeting.CONF_INST_TYPE, bob);
        RenderInfoRepository units = new RenderInfoRepository(zoom);
        // Share unit 11 covers 800x600 at the origin, and extension unit 12 is 400x150 just below
        // it at y 600.
        units.addCombineUnit(CombineUnitType.Share.INSTANCE,
                new CombineUnit.ButtonStylePrimary(new ZmBaseRenderUnit(11, new RenderUnitArea(0, 0, 800, 600))));
        units.addCombineUnit(CombineUnitType.Extension.INSTANCE,
                new CombineUnit.ButtonStyleGhost(new ZmBaseRenderUnit(12, new RenderUnitArea(0, 600, 400, 150))));
        ShareInfoUseCase share = new ShareInfoUseCase(new ShareInfoRepository(), units, zoom);

        // fitted: 800x450 from y 75, half size
        assertEquals(new Pair<>(800f, 450f), share.transformPoint(400f, 300f));
        // The 1600x900 share fitted to 800 wide has scale 0.5, so touch (400, 300) maps to (400 /
        // 0.5, (300 - 75) / 0.5) = (800, 450). y 50 lies in the 75 px band above it.
        assertFalse(share.isInShareUnitArea(400f, 50f)); // the bar above the share
        // zoomed twice and moved 200 px left: full size
        zoom.zoom(2f, new PointF(-200f, 0f));
        // At scale 1, the 1600x900 share centred in the 800x600 unit sits at (-400, -150), and
        // moving it 200 left gives (-600, -150). Touch (400, 300) then maps to (400 + 600, 300 +
        // 150) = (1000, 450).
        assertEquals(new Pair<>(1000f, 450f), share.transformPoint(400f, 300f));
        // The current share unit's render info is unit 11, the one added under
        // CombineUnitType.Share.
        assertEquals(11L, share.getCurrentShareUnitRenderInfo());

        ExtensionUnitRepository extension = new ExtensionUnitRepository(bob);
        ExtensionUnitUseCase extensionUnit = new ExtensionUnitUseCase(extension, units);
        extension.setExtension(new Size(400, 150), ExtensionUnitSizeHelper.POSITION_END);
        // Between onTemplateReloading and onTemplateReloaded, a position change leaves unit 12
        // without an area.
        extensionUnit.onTemplateReloading();
        extensionUnit.onWaterMarkUnitPositionChanged(); // not while the template reloads
        assertNull(ShadowZmBaseRenderUnit.areaOf(12));
        extensionUnit.onTemplateReloaded();
        extensionUnit.onShareDataSizeChanged();
        // The extension takes the share's 1600:900 shape within the 400x150 unit. Height 150 gives
        // width 150 * 1600 / 900 = 266.67, taken as 266, and POSITION_END puts it flush right at
        // 400 - 266 = 134.
        assertArrayEquals(new int[] {134, 0, 266, 150}, ShadowZmBaseRenderUnit.areaOf(12));
        // The extension combine unit is bound to Bob, the sharer the extension repository was made
        // for.
        assertEquals(bob, ((CombineUnit.ButtonStyleGhost) units.getCombineUnits(CombineUnitType.Extension.INSTANCE)
                .get(0)).getRelativeUserId());

        // Bob stops: no share size, no mapping
        StandInShare.stopShare(bob);
        assertNull(share.transformPoint(400f, 300f));
    }
}
