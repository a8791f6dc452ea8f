/*
 * Calls the static callbacks by class and method name, as native code would, after planting the
 * values they read in Robolectric's shadows: memory, network operator, build, locale, disk stats
 * and the system clock. Device info, temp files, disk space, per-flag preference values, URL
 * opening and process CPU use are each checked against those planted values.
 */
package us.zoom.reflection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import us.zoom.reflection.model.PAAPDeviceEntityInfo;

/** The Java callbacks that the native core calls by name (here the test plays the core): device, files, prefs, CPU. */
@RunWith(RobolectricTestRunner.class)
public class ReflectionCallbacksTest {

    /**
     * The method is looked up by name at run time, so a renamed callback fails here rather than at
     * compile time.
     */
    private static <T> T core(Class<?> callbacks, String name, ClassParameter<?>... args) {
        return ReflectionHelpers.callStaticMethod(callbacks, name, args);
    }

    @Test
    public void deviceAndSystemInfoForTheCoresReports() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // These are 6 GiB total and 2 GiB free, in bytes; the callbacks should report 6 GB and 2 *
        // 1024 * 1024 KB.
        memory.totalMem = 6L * 1024 * 1024 * 1024;
        memory.availMem = 2L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310260");
        ShadowBuild.setManufacturer("Belrozo");
        ShadowBuild.setProduct("vbx_tab");
        Locale.setDefault(Locale.CANADA_FRENCH);

        assertEquals(6, (int) core(DeviceReflection.class, "getTotalRAMGB"));
        assertEquals(2 * 1024 * 1024, (int) core(DeviceReflection.class, "getAvailableMemorySizeInKB"));
        PAAPDeviceEntityInfo info = core(SystemApiReflection.class, "GetPAAPDeviceInfo");
        assertEquals(6, info.total_RAM_gb);
        assertEquals("Belrozo", info.vendor);
        assertEquals("vbx_tab", info.model);
        // The operator code 310260 is expected to be split into a three-digit mcc and the
        // remaining mnc.
        assertEquals("mcc:310;mnc:260", info.network_type);
        // Canadian French as the default locale gives the language tag fr-CA and the region CA.
        assertEquals("fr-CA", info.language_setting);
        assertEquals("CA", info.region_name);
        assertEquals("android", info.os);
        // Only the form width x height with positive numbers is checked, since the test sets no
        // screen size.
        assertTrue(info.resolution.matches("[1-9]\\d*x[1-9]\\d*"));
    }

    @Test
    public void filesPreferencesAndLinksForTheCore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String dir = app.getCacheDir().getAbsolutePath();
        String path = AppUtilsReflection.createTempFile("rec", dir, "log");
        assertTrue(new File(path).isFile());
        assertTrue(new File(path).getName().matches("rec.*\\.log"));
        // Registers 500,000 available blocks for the cache directory. The next checks expect a
        // request of 1024 to fit and one of 4096 not, and a path below that directory to be judged
        // by its stats.
        ShadowStatFs.registerStats(dir, 1_000_000, 500_000, 500_000);
        assertTrue(AppUtilsReflection.hasEnoughDiskSpace(dir + "/logs/today", 1024));
        assertFalse(AppUtilsReflection.hasEnoughDiskSpace(dir, 4096));
        assertTrue(AppUtilsReflection.getCrashFreezeInfo(true).isEmpty());

        // the seeds of the two chat databases are kept apart
        PreferenceReflection.saveStringValue(false, "pt-seed");
        // Each boolean selects its own stored value, so writing true after false leaves the false
        // value in place.
        PreferenceReflection.saveStringValue(true, "conf-seed");
        assertEquals("pt-seed", PreferenceReflection.readStringValue(false));
        assertEquals("conf-seed", PreferenceReflection.readStringValue(true));

        assertTrue(CommonReflection.openURL("https://support.example.test/help"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://support.example.test/help", opened.getDataString());
        // An empty string is refused and starts no activity.
        assertFalse(CommonReflection.openURL(""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cpuUseOfAProcessBetweenTwoReadings() {
        int pid = (int) ProcessHandle.current().pid();
        // The first reading gives 0.0; a usage figure needs a second reading after CPU time has
        // passed.
        assertEquals(0.0, MachInfoHelperReflection.getProcessCpuUsage(pid), 0);
        long until = System.nanoTime() + 300_000_000L;
        double spin = 0;
        while (System.nanoTime() < until) {
            spin += Math.sqrt(spin + 1);
        }
        // Checking spin keeps the loop's result in use, so its 300 ms of CPU work is not dropped.
        assertTrue(spin > 0);
        // The shadow clock is moved on by the same 300 ms, so the second reading sees elapsed time
        // as well as CPU time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(MachInfoHelperReflection.getProcessCpuUsage(pid) > 0);
        // A pid of -1 gives 0.0 instead of failing.
        assertEquals(0.0, MachInfoHelperReflection.getProcessCpuUsage(-1), 0);
    }
}
