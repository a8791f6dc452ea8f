package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.CmmSIPModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowCmmSIPModuleManager;
import videobox.stub.ShadowIAvayaModule;
import videobox.stub.ShadowZmCommonApp;

/** The Avaya call history page: the server's calls, newest first, a missed one marked, an entry deleted. */
@RunWith(RobolectricTestRunner.class)
public class AvayaPhoneCallFragmentTest {

    private static List<String> rows(SimpleActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    @Test
    public void theServersCallsShowAndADeletedOneGoes() {
        ShadowZmCommonApp.setAvayaEnabled(true);
        ShadowCmmSIPModuleManager.setAvayaLoaded(true);
        ShadowIAvayaModule.addCall("h1", "+14155550201", "Ivy", 100, false);
        ShadowIAvayaModule.addCall("h2", "+14155550202", "", 200, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        SimpleActivity.show(home, AvayaPhoneCallFragment.class.getName(), null, 0, false);
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the core pushes the history once the app listens to the web service
        ReflectionHelpers.setField(com.belrozo.videobox.sip.server.CmmSIPCallManager.getInstance(), "mInitialized",
                false);
        com.belrozo.videobox.sip.server.CmmSIPCallManager.getInstance().initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Missed: +14155550202", "Ivy"), rows(activity));

        List<String> ids = new ArrayList<>(List.of("h2"));
        CmmSIPModuleManager.getInstance().getMainModule().getAvayaWebService().deleteCallHistory(ids);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ivy"), rows(activity));
        assertEquals(android.view.View.GONE, ((TextView) activity.findViewById(R.id.txtEmpty)).getVisibility());
    }
}
