/*
 * A process-wide singleton that holds one Debug.MemoryInfo snapshot and exposes selected totals
 * from it. Callers store a snapshot with build and read it back through the getters. The snapshot
 * starts as a freshly constructed MemoryInfo. A null snapshot makes the numeric getters return 0
 * and getMemoryStat return null.
 */
package us.zoom.reflection.model;

import android.os.Debug;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.StringBuilderFactory;

public class CmmMachInfo {

    @NonNull
    private static final CmmMachInfo instance = new CmmMachInfo();

    private Debug.MemoryInfo memoryInfo;

    private CmmMachInfo() {
        memoryInfo = new android.os.Debug.MemoryInfo();
    }

    @NonNull
    public static synchronized CmmMachInfo getInstance() {
        return instance;
    }

    @NonNull
    public CmmMachInfo build(Debug.MemoryInfo mi) {
        instance.memoryInfo = mi;
        return instance;
    }

    @Nullable
    public String getMemoryStat(String statName) {
        return memoryInfo == null ? null : memoryInfo.getMemoryStat(statName);
    }

    public long getProcessMemUsage() {
        return memoryInfo == null ? 0 : memoryInfo.getTotalPss();
    }

    /**
     * Parses the summary.code stat as an int, defaulting to 0. Any throwable is passed to the
     * default uncaught handler, and 0 is returned instead of the throwable propagating.
     */
    public int getSummaryCode() {
        try {
            return memoryInfo == null ? 0
                    : StringUtil.toInt(memoryInfo.getMemoryStat("summary.code"), 0);
        } catch (Throwable exception) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), exception);
            return 0;
        }
    }

    public int getTotalPrivateClean() {
        return memoryInfo == null ? 0 : memoryInfo.getTotalPrivateClean();
    }

    public int getTotalPrivateDirty() {
        return memoryInfo == null ? 0 : memoryInfo.getTotalPrivateDirty();
    }

    public int getTotalPss() {
        return memoryInfo == null ? 0 : memoryInfo.getTotalPss();
    }

    public int getTotalSwappablePss() {
        return memoryInfo == null ? 0 : memoryInfo.getTotalSwappablePss();
    }

    /**
     * Unique set size, computed as private clean plus private dirty, for example 1000 + 4000 =
     * 5000.
     */
    public int getTotalUss() {
        return getTotalPrivateClean() + getTotalPrivateDirty();
    }

    /**
     * Total PSS minus the other category's private dirty, for example 5000 - 1200 = 3800. A null
     * snapshot gives 0.
     */
    public int getUnknown() {
        return memoryInfo == null ? 0 : memoryInfo.getTotalPss() - memoryInfo.otherPrivateDirty;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderFactory.create("CmmMachInfo{");
        sb.append("TotalPss=").append(getTotalPss());
        sb.append(", SummaryCode=").append(getSummaryCode());
        sb.append('}');
        return sb.toString();
    }
}
