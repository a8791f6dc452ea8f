/*
 * Plain stand-in for the video renderer's unit that shows one meeting user's video (the renderer is not rebuilt): it
 * has a cover (the FrameLayout laid over the video) that carries extensions; it starts and stops them, and passes them
 * the meeting's video and smart name tag events and its size changes.
 */
package us.zoom.proguard;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import us.zoom.common.render.units.ZmBaseRenderUnit;

public class UserRenderUnit extends ZmBaseRenderUnit {
    private final int confInstType;
    private final long userId;
    private final FrameLayout cover;
    private final List<BaseRenderUnitExtension> extensions = new ArrayList<>();
    private boolean running;

    public UserRenderUnit(long renderInfo, int confInstType, long userId, FrameLayout cover, RenderUnitArea area) {
        super(renderInfo, area);
        this.confInstType = confInstType;
        this.userId = userId;
        this.cover = cover;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public long getUserId() {
        return userId;
    }

    public FrameLayout getCover() {
        return cover;
    }

    @Override
    public boolean isInRunning() {
        return running && super.isInRunning();
    }

    public void addExtension(BaseRenderUnitExtension extension) {
        extension.attach(this, cover);
        extensions.add(extension);
        if (isInRunning()) {
            extension.checkStartExtension();
        }
    }

    public void startRunning() {
        running = true;
        for (BaseRenderUnitExtension extension : extensions) {
            extension.checkStartExtension();
        }
    }

    public void stopRunning() {
        for (BaseRenderUnitExtension extension : extensions) {
            extension.checkStopExtension();
        }
        running = false;
    }

    public void onVideoStatusChanged(VideoStatusEvent event) {
        for (BaseRenderUnitExtension extension : extensions) {
            extension.onVideoStatusChanged(event);
        }
    }

    public void onSmartNameTagModeChanged(SmartNameTagEvent event) {
        for (BaseRenderUnitExtension extension : extensions) {
            extension.onSmartNameTagModeChanged(event);
        }
    }

    public void onSmartNameTagPositionChanged(SmartNameTagEvent event) {
        for (BaseRenderUnitExtension extension : extensions) {
            extension.onSmartNameTagPositionChanged(event);
        }
    }
}
