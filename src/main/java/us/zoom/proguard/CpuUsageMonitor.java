package us.zoom.proguard;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The CPU use of processes: each update reads the CPU time that each process has used (/proc/PID/stat) and gives
 * its share of the device's cores since the update before, in percent.
 */
public final class CpuUsageMonitor {

    /** The kernel's clock ticks a second (USER_HZ). */
    private static final double TICKS_PER_SECOND = 100.0;

    private static final CpuUsageMonitor instance = new CpuUsageMonitor();

    private final Map<Integer, long[]> samples = new HashMap<>();
    private final Map<Integer, Double> usages = new HashMap<>();

    private CpuUsageMonitor() {
    }

    public static CpuUsageMonitor getInstance() {
        return instance;
    }

    public synchronized void updateProcessIds(int[] pids) {
        long now = SystemClock.elapsedRealtime();
        for (int pid : pids) {
            long ticks = readCpuTicks(pid);
            if (ticks < 0) {
                samples.remove(pid);
                usages.remove(pid);
                continue;
            }
            long[] last = samples.put(pid, new long[] {ticks, now});
            if (last != null && now > last[1]) {
                double seconds = (now - last[1]) / 1000.0;
                double used = (ticks - last[0]) / TICKS_PER_SECOND;
                usages.put(pid, used / seconds / Runtime.getRuntime().availableProcessors() * 100.0);
            }
        }
    }

    /** The process's CPU use (percent of all cores) between its last two updates; 0 before the second one. */
    public synchronized double getCpuUsage(int pid) {
        Double usage = usages.get(pid);
        return usage == null ? 0 : usage;
    }

    /** The user and system time the process has used, in clock ticks; -1 when it can't be read. */
    private static long readCpuTicks(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            if (line == null) {
                return -1;
            }
            // the fields after the command name "(...)": state is the 3rd field, utime the 14th, stime the 15th
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
