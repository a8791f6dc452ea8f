package us.zoom.videomeetings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource package that aapt builds is the one Robolectric loads, and its ids are those of the generated R. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    @Test
    public void appResourcesResolveThroughR() {
        assertEquals("VideoBox", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // The library's R carries the same id as the app's R, so either one resolves against the
        // single merged table.
        assertEquals(R.string.app_name, us.zoom.prism.R.string.app_name);
    }
}
