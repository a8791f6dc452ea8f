/*
 * Plain stand-in for the video renderer's unit that shows one meeting user's video (the renderer is not rebuilt).
 */
package us.zoom.proguard;

import android.widget.FrameLayout;

import us.zoom.common.render.units.ZmBaseRenderUnit;

public class UserRenderUnit extends ZmBaseRenderUnit {
    private final long userId;
    private final RenderUnitArea renderUnitArea;

    public UserRenderUnit(int confInstType, long userId, FrameLayout cover, RenderUnitArea renderUnitArea) {
        super(confInstType, cover);
        this.userId = userId;
        this.renderUnitArea = renderUnitArea;
    }

    public long getUserId() {
        return userId;
    }

    public RenderUnitArea getRenderUnitArea() {
        return renderUnitArea;
    }
}
