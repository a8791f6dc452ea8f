package com.belrozo.videobox.fragment.tablet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.google.common.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.proguard.CallOutLabelResultEvent;
import us.zoom.proguard.EventBusHelper;
import us.zoom.videomeetings.R;

/** The caller-ID label page: a label type is picked, a custom label is typed on its own page, the result is posted. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingCallOutSelectLabelTest {

    private CallOutLabelResultEvent result;

    @Subscribe
    public void onResult(CallOutLabelResultEvent event) {
        result = event;
    }

    private static ActivityController<SimpleActivity> open(Intent intent) {
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theUserPicksACustomLabelAndThePageReportsIt() {
        Intent phoneTab = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, IMActivity.TAB_PHONE);
        IMActivity home = Robolectric.buildActivity(IMActivity.class, phoneTab).setup().get();
        Fragment from = home.getSupportFragmentManager().findFragmentById(R.id.zm_home_page);
        PhoneSettingCallOutSelectLabelFragment.showInActivity(from, 1, "");
        ActivityController<SimpleActivity> page = open(shadowOf(home).getNextStartedActivity());
        View root = page.get().findViewById(android.R.id.content);
        RadioGroup types = root.findViewById(R.id.radioGroupCallOutType);
        assertEquals(R.id.radioCallOutMobile, types.getCheckedRadioButtonId());
        assertEquals("Caller ID label", ((TextView) root.findViewById(R.id.txtTitle)).getText().toString());
        View target = root.findViewById(R.id.catCallOutLabelTarget);
        assertEquals(View.GONE, target.getVisibility());

        root.findViewById(R.id.radioCallOutOther).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, target.getVisibility());

        root.findViewById(R.id.optionCallOutLabelTargetNoSetTip).performClick();
        ActivityController<SimpleActivity> custom = open(shadowOf(page.get()).getNextStartedActivity());
        View customRoot = custom.get().findViewById(android.R.id.content);
        EditText edit = customRoot.findViewById(R.id.edtLabel);
        customRoot.findViewById(R.id.btnSave).performClick();
        assertNotNull(edit.getError());

        edit.setText("Desk");
        customRoot.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Desk", ((TextView) root.findViewById(R.id.txtLabelState)).getText().toString());

        EventBusHelper.getInstance().register(this);
        assertNull(result);
        page.destroy();
        EventBusHelper.getInstance().unregister(this);
        assertEquals("Desk", result.getLabel());
        assertEquals(4, result.getLabelType());
    }
}
