/*
 * Plain stand-in for the video renderer's base of a render unit extension (the renderer is not rebuilt): an extension
 * rides on a host unit, puts its views on the unit's cover while the unit runs, and hears the unit's events.
 */
package us.zoom.proguard;

import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.videobox.confapp.meeting.scene.ZmDefaultExtensionParamProvider;

import us.zoom.common.render.units.ZmBaseRenderUnit;

public abstract class BaseRenderUnitExtension {
    protected final int mExtensionType;
    protected ZmBaseRenderUnit mHostUnit;
    private FrameLayout mUnitCover;

    protected BaseRenderUnitExtension(int extensionType, ZmDefaultExtensionParamProvider paramProvider) {
        mExtensionType = extensionType;
    }

    /** The extension rides on {@code hostUnit}, its views on the unit's {@code cover}. */
    public void attach(ZmBaseRenderUnit hostUnit, FrameLayout cover) {
        mHostUnit = hostUnit;
        mUnitCover = cover;
    }

    protected FrameLayout getUnitCover() {
        return mUnitCover;
    }

    protected boolean allowShowExtension() {
        return mHostUnit != null && mHostUnit.isInRunning();
    }

    /** Whether the unit shows the count of smart name tags as a picture instead of labels (this renderer never does). */
    protected boolean isNeedShowSmartNameTagCountImage() {
        return false;
    }

    protected void observeExtensionSize(View view) {
    }

    protected void stopObserveExtensionSize(View view) {
    }

    protected void clearExtensionSize() {
    }

    protected void onMySizeChanged(int width, int height, int oldWidth, int oldHeight) {
    }

    public void checkStartExtension() {
    }

    public void checkUpdateExtension() {
    }

    public void checkStopExtension() {
    }

    public void onActiveVideoChanged() {
    }

    public void onHostUnitSizeChanged(int left, int top, int right, int bottom) {
    }

    public void onHostUnitPositionChanged(int left, int top, int right, int bottom) {
    }

    public void onVideoStatusChanged(VideoStatusEvent event) {
    }

    public void onSmartNameTagModeChanged(SmartNameTagEvent event) {
    }

    public void onSmartNameTagPositionChanged(SmartNameTagEvent event) {
    }

    public void appendAccText(StringBuilder sb) {
    }
}
