/*
 * Plain stand-in for the video renderer's area of a render unit, in pixels (the renderer is not rebuilt).
 */
package us.zoom.proguard;

public class RenderUnitArea {
    private final int width;
    private final int height;

    public RenderUnitArea(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
