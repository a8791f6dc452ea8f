package us.zoom.zapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.IMActivity;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappCommonManager;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZappCommonJni;

@RunWith(RobolectricTestRunner.class)
public class ZappLauncherFragmentTest {

    @Test
    public void appsTabShowsTheLauncher() {
        ShadowZappCommonJni.putLauncher("launcher1", "Zoom Apps", "https://apps.example.test/launcher");
        ZappCommonManager.getInstance().initialize(ZmMainboardType.zVideoApp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class).putExtra(IMActivity.EXTRA_TAB, 3);
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ZappLauncherFragment fragment = (ZappLauncherFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.zm_home_page);
        TextView title = fragment.requireView().findViewById(R.id.zapp_title_bar_title);
        assertEquals("Zoom Apps", title.getText().toString());
        ZappApp launcher = us.zoom.zapp.viewmodel.ZappExtViewModel.getInstance(us.zoom.zapp.data.ZappAppInst.PT_INST)
                .getTabManager().getApp("launcher1");
        assertEquals("https://apps.example.test/launcher", shadowOf(launcher.getWebView()).getLastLoadedUrl());
    }
}
