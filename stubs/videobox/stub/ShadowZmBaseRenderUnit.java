/*
 * Stand-in for the render core behind us.zoom.common.render.units.ZmBaseRenderUnit: keeps where each render channel
 * is drawn and how many times it was drawn again.
 */
package videobox.stub;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import us.zoom.common.render.units.ZmBaseRenderUnit;

@Implements(value = ZmBaseRenderUnit.class, isInAndroidSdk = false)
public class ShadowZmBaseRenderUnit {

    private static final Map<Long, int[]> areas = new HashMap<>();
    private static final Map<Long, Integer> refreshes = new HashMap<>();

    /** Where the render core draws channel {@code renderInfo} (left, top, width, height), or null. */
    public static synchronized int[] areaOf(long renderInfo) {
        return areas.get(renderInfo);
    }

    public static synchronized int refreshesOf(long renderInfo) {
        return refreshes.getOrDefault(renderInfo, 0);
    }

    @Implementation
    protected boolean updateRenderUnitAreaImpl(long renderInfo, int left, int top, int width, int height) {
        if (renderInfo == 0 || width < 0 || height < 0) {
            return false;
        }
        synchronized (ShadowZmBaseRenderUnit.class) {
            areas.put(renderInfo, new int[] {left, top, width, height});
        }
        return true;
    }

    @Implementation
    protected boolean refreshImpl(long renderInfo) {
        if (renderInfo == 0) {
            return false;
        }
        synchronized (ShadowZmBaseRenderUnit.class) {
            refreshes.merge(renderInfo, 1, Integer::sum);
        }
        return true;
    }

    @Resetter
    public static synchronized void reset() {
        areas.clear();
        refreshes.clear();
    }
}
