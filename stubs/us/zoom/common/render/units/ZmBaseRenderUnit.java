/*
 * Plain stand-in for the video renderer's render unit (the renderer is not rebuilt): a unit of a meeting instance with
 * a cover (the FrameLayout laid over the video) that carries extensions; it starts and stops them, and passes them the
 * meeting's video and smart name tag events and its size changes.
 */
package us.zoom.common.render.units;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BaseRenderUnitExtension;
import us.zoom.proguard.SmartNameTagEvent;
import us.zoom.proguard.VideoStatusEvent;

public class ZmBaseRenderUnit {
    private final int confInstType;
    private final FrameLayout cover;
    private final List<BaseRenderUnitExtension> extensions = new ArrayList<>();
    private boolean running;

    public ZmBaseRenderUnit(int confInstType, FrameLayout cover) {
        this.confInstType = confInstType;
        this.cover = cover;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public boolean isInRunning() {
        return running;
    }

    public FrameLayout getCover() {
        return cover;
    }

    public void addExtension(BaseRenderUnitExtension extension) {
        extension.attach(this);
        extensions.add(extension);
        if (running) {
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

    public void onSizeChanged(int left, int top, int right, int bottom) {
        for (BaseRenderUnitExtension extension : extensions) {
            extension.onHostUnitSizeChanged(left, top, right, bottom);
        }
    }
}
