/*
 * Gathers memory and CPU figures for a process, mostly for the debug log and for the shared
 * CmmMachInfo snapshot. The public memory and summary-code getters first call updateCmmMachInfo,
 * which asks ActivityManager for the given pid's Debug.MemoryInfo and stores it in the singleton.
 * They then read the value back from that singleton. Because the snapshot is shared, each refresh
 * replaces what earlier callers saw, and a refresh that gives up leaves the previous snapshot in
 * place. getMemoryInfoTest runs the private probes in turn and logs each result.
 */
package us.zoom.reflection.helper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.CpuUsageMonitor;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.StringFormatUtil2;
import us.zoom.reflection.model.CmmMachInfo;

public class MachInfoHelper {

    private static final String TAG = "MachInfoHelper";

    /**
     * Scans /proc/cpuinfo line by line and returns the first whole line containing key as a
     * substring. An empty string means no line matched or reading threw, and the two cases are not
     * told apart.
     */
    private static String getCPUInfo(String key) {

        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr);
            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line.contains(key)) {
                    return line;
                }
            }
        } catch (Exception e) {
            Logger2.d(TAG, StringFormatUtil2.buildMessage("getCPUInfo: Exception ", e));
        }
        return "";
    }

    /**
     * Refreshes the shared snapshot for pid, then returns the singleton. The singleton is returned
     * even when the refresh gave up early, so it may still hold an earlier process's data or the
     * empty initial snapshot.
     */
    @NonNull
    public static CmmMachInfo getCmmMachInfo(int sdkPid, int pid) {
        updateCmmMachInfo(pid);
        CmmMachInfo cmmMachInfo = CmmMachInfo.getInstance();
        return cmmMachInfo;
    }

    /**
     * Each guard returns silently, so callers cannot tell a skipped refresh from a successful one.
     * The snapshot is replaced only when exactly one non-null MemoryInfo comes back for the
     * one-element pid array.
     */
    private static void updateCmmMachInfo(int pid) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }

        Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{pid});
        if (memoryInfos == null || memoryInfos.length != 1) {
            return;
        }

        Debug.MemoryInfo memoryInfo = memoryInfos[0];
        if (memoryInfo == null) {
            return;
        }

        CmmMachInfo cmmMachInfo = CmmMachInfo.getInstance();
        cmmMachInfo.build(memoryInfo);
    }

    @Deprecated
    private static long getCpuFreqAvg() {
        return ZmDeviceUtils.getCpuFreqAvg();
    }

    /**
     * Only logs each line of /proc/meminfo and parses or returns nothing. The try-with-resources
     * closes both readers even when reading throws.
     */
    private static void getMemoryInfoByProMeminfoFile() {
        try (FileReader fr = new FileReader("/proc/meminfo");
             BufferedReader reader = new BufferedReader(fr)) {
            String line = "";
            while ((line = reader.readLine()) != null) {
                Logger2.d(TAG, "getMemoryInfoByProMeminfoFile: %s", line);
            }
        } catch (Exception e) {
            Logger2.d(TAG, StringFormatUtil2.buildMessage("getMemoryInfoByProMeminfoFile: Exception ", e));
        }
    }

    /**
     * Logs system-wide memory. useMem is derived as totalMem minus availMem, for example 8000000 -
     * 3000000 = 5000000.
     */
    private static void getMemoryInfoByActivityManager(@NonNull ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;
        boolean lowMemory = memoryInfo.lowMemory;
        long threshold = memoryInfo.threshold;
        String value = String.format(Locale.US,
                "totalMem=%d, availMem=%d, useMem=%d, lowMemory=%b, threshold=%d",
                totalMem, availMem, totalMem - availMem, lowMemory, threshold);
        Logger2.d(TAG, "getMemoryInfoByActivityManager: %s\n", value);
    }

    /**
     * Logs the calling process's memory breakdown. As a side effect, the build call below replaces
     * the shared CmmMachInfo snapshot with this process's data, so later getters read it.
     */
    private static void getMemoryInfoByDebug(@NonNull ActivityManager activityManager) {
        Debug.MemoryInfo[] memoryInfos = activityManager
                .getProcessMemoryInfo(new int[]{Process.myPid()});
        if (memoryInfos == null || memoryInfos.length != 1) {
            return;
        }

        Debug.MemoryInfo memoryInfo = memoryInfos[0];
        if (memoryInfo == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("=========== Debug.MemoryInfo start ===========\n");
        sb.append(String.format(Locale.US, "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d\n",
                memoryInfo.getTotalPss(), memoryInfo.getTotalSharedDirty(),
                memoryInfo.getTotalPrivateDirty()));
        sb.append(String.format(Locale.US, "Dalvik:[%d, %d, %d]\n",
                memoryInfo.dalvikPss, memoryInfo.dalvikSharedDirty,
                memoryInfo.dalvikPrivateDirty));
        sb.append(String.format(Locale.US, "Native:[%d, %d, %d]\n",
                memoryInfo.nativePss, memoryInfo.nativeSharedDirty,
                memoryInfo.nativePrivateDirty));
        sb.append(String.format(Locale.US, "Other:[%d, %d, %d]\n",
                memoryInfo.otherPss, memoryInfo.otherSharedDirty,
                memoryInfo.otherPrivateDirty));
        sb.append(CmmMachInfo.getInstance().build(memoryInfo).toString());
        sb.append("=========== Debug.MemoryInfo end ===========\n");
        Logger2.d(TAG, "getMemoryInfoByDebug: %s\n", sb.toString());

        Map<String, String> memoryStats = memoryInfo.getMemoryStats();
        for (String key : memoryStats.keySet()) {
            String value = memoryStats.get(key);
            Logger2.d(TAG, "getMemoryInfoByDebug: memoryStats key=%s, value=%s", key, value);
        }
    }

    /**
     * Logs the native heap figures and PSS, then every runtime stat key and value pair. None of
     * these calls needs a Context, and a null stats map just skips the loop.
     */
    private static void getMemoryInfoByDebugNative() {
        long nativeHeapSize = android.os.Debug.getNativeHeapSize();
        long nativeHeapFreeSize = android.os.Debug.getNativeHeapFreeSize();
        long nativeHeapAllocatedSize = android.os.Debug.getNativeHeapAllocatedSize();
        long pss = android.os.Debug.getPss();
        Logger2.d(TAG, "getMemoryInfoByDebugNative: %s\n",
                String.format(Locale.US, "nativeHeap=%d, nativeFree=%d, nativeAlloc=%d, Pss=%d",
                        nativeHeapSize, nativeHeapFreeSize, nativeHeapAllocatedSize, pss));
        @SuppressLint("VisibleForTests") Map<String, String> ret = android.os.Debug
                .getRuntimeStats();
        if (ret != null) {
            Set<String> keySet = ret.keySet();
            for (String key : keySet) {
                Logger2.d(TAG, "getMemoryInfoByDebugNative: getRuntimeStats key=%s, value=%s", key,
                        ret.get(key));
            }
        }
    }

    /**
     * Logs Java heap figures. allocatedMemory is totalMemory minus freeMemory, so 64 MB total and
     * 24 MB free give 40 MB allocated.
     */
    private static void getMemoryInfoByRuntime() {
        // maxMemory = Jvm支持使用的最大内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // totalMemory = DVM当前已分配物理内存
        long totalMemory = Runtime.getRuntime().totalMemory();
        // freeMemory = 当前已分配内存中尚未使用的部分
        long freeMemory = Runtime.getRuntime().freeMemory();
        // 获取可用处理器数量
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        Logger2.d(TAG, "getMemoryInfoByRuntime: %s\n",
                String.format(Locale.US,
                        "maxMemory=%d, totalMemory=%d, freeMemory=%d, allocatedMemory=%d, availableProcessors=%d",
                        maxMemory, totalMemory, freeMemory, totalMemory - freeMemory,
                        availableProcessors));
    }

    /**
     * The first three probes need no Context and run on every call. The ActivityManager probes and
     * the CPU log line are skipped when the context or the service is missing.
     */
    public static void getMemoryInfoTest() {
        getMemoryInfoByRuntime();
        getMemoryInfoByDebugNative();
        getMemoryInfoByProMeminfoFile();

        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }

        getMemoryInfoByActivityManager(activityManager);
        getMemoryInfoByDebug(activityManager);

        int cpuKernelFrequency = ZmDeviceUtils.getCPUKernelFrequency(0, 0);
        double cpuUsage = getProcessCpuUsage(Process.myPid());
        Logger2.d(TAG, "cpuFreq: %d: %d, processCpuUsage=%.2f", cpuKernelFrequency, cpuUsage);
    }

    /**
     * Hands the shared monitor a one-element pid array, then asks it for that pid's usage. How the
     * usage is measured is up to CpuUsageMonitor.
     */
    public static double getProcessCpuUsage(int pid) {
        int[] pids = new int[]{pid};
        CpuUsageMonitor.getInstance().updateProcessIds(pids);
        return CpuUsageMonitor.getInstance().getCpuUsage(pid);
    }

    /**
     * Returns the share of getTotalMemory taken by the current process's total PSS. A total of
     * zero or less returns 0 so that nothing is divided by it. Example: PSS 204800 over a total of
     * 4096000 gives 204800 / 4096000 * 100 = 5.0.
     */
    public static float getProcessMemPercent() {
        long totalMem = getTotalMemory();
        if (totalMem <= 0) {
            return 0.0f;
        }

        float processMemUsage = getProcessMemUsage(Process.myPid());
        return processMemUsage * 1.0f / totalMem * 100;
    }

    /**
     * Refreshes the snapshot for pid and returns its total PSS widened to long. If the refresh
     * gave up, the value comes from whatever snapshot was stored before.
     */
    public static long getProcessMemUsage(int pid) {
        updateCmmMachInfo(pid);

        return CmmMachInfo.getInstance().getTotalPss();
    }

    /**
     * Uses the same refresh-then-read pattern but returns the parsed summary.code stat.
     */
    public static long getProcessSummaryCode(int pid) {
        updateCmmMachInfo(pid);

        return CmmMachInfo.getInstance().getSummaryCode();
    }

    public static long getTotalMemory() {
        return ZmDeviceUtils.getTotalMemorySizeInKB();
    }
}
