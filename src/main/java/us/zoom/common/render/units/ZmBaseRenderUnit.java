package us.zoom.common.render.units;

import us.zoom.proguard.RenderUnitArea;

/**
 * A unit that the render core draws (a video or a share) in an area of its view, known by its render info.
 */
public class ZmBaseRenderUnit {
    private final long renderInfo;
    private RenderUnitArea renderUnitArea;

    public ZmBaseRenderUnit(long renderInfo, RenderUnitArea renderUnitArea) {
        this.renderInfo = renderInfo;
        this.renderUnitArea = renderUnitArea;
    }

    /** The render channel of the unit in the render core. */
    public long getRenderInfo() {
        return renderInfo;
    }

    public RenderUnitArea getRenderUnitArea() {
        return renderUnitArea;
    }

    /** Moves the unit to {@code area}; whether the render core did. */
    public boolean updateRenderUnitArea(RenderUnitArea area) {
        renderUnitArea = area;
        return updateRenderUnitAreaImpl(renderInfo, area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
    }

    /** Whether the unit runs: the render core has a channel for it. */
    public boolean isInRunning() {
        return renderInfo != 0;
    }

    /** Has the render core draw the unit again; whether it did. */
    public boolean refresh() {
        return refreshImpl(renderInfo);
    }

    private native boolean updateRenderUnitAreaImpl(long renderInfo, int left, int top, int width, int height);

    private native boolean refreshImpl(long renderInfo);
}
