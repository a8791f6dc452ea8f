/*
 * Forwards machine-information queries to MachInfoHelper and ZmDeviceUtils after logging their
 * arguments. getCmmMachInfo passes type and pid through unchanged and returns the helper's
 * CmmMachInfo object, and getProcessCpuUsage returns the helper's value for one pid. The private
 * getCpuFreqAvg can be reached from outside the class only by reflection.
 */
package us.zoom.reflection.utils;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.Logger2;
import us.zoom.reflection.helper.MachInfoHelper;
import us.zoom.reflection.model.CmmMachInfo;

public class MachInfoHelperReflection {
    private static final String TAG = "MachInfoHelperReflection";

    public static CmmMachInfo getCmmMachInfo(int type, int pid) {
        Logger2.info(TAG, "[getCmmMachInfo] is called, type=%d, pid=%d", type, pid);
        return MachInfoHelper.getCmmMachInfo(type, pid);
    }

    private static long getCpuFreqAvg() {
        Logger2.info(TAG, "[getCpuFreqAvg] is called");
        return ZmDeviceUtils.getCpuFreqAvg();
    }

    public static double getProcessCpuUsage(int pid) {
        Logger2.info(TAG, "[getProcessCpuUsage] is called, pid=%d", pid);
        return MachInfoHelper.getProcessCpuUsage(pid);
    }
}
