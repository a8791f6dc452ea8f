/*
 * Signs in a server account and shows that the Caller ID label row appears only while the SIP
 * shadow reports the phone system loaded; Settings is opened again after the flag flips. The test
 * then walks the label page: picking Other reveals the target option, and its custom-label screen
 * rejects an empty save and accepts a typed label. The label is checked in three places that each
 * read it separately: the page's state text, the row summary after Back, and the summary of a
 * freshly opened Settings.
 */
package com.belrozo.videobox.fragment.tablet.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.belrozo.videobox.fragment.settings.SettingsSteps.openSettings;
import static com.belrozo.videobox.fragment.settings.SettingsSteps.row;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.signin.SignInSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowCmmSIPModuleManager;
import videobox.stub.ShadowZmLoginApp;

/**
 * The caller-ID label of the phone, from its row in Settings: a label type is picked, a custom label is typed on its
 * own page, and the row shows the label kept when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingCallOutSelectLabelTest {

    /**
     * Throws NullPointerException when the row is absent, so it is called only after the phone
     * system is loaded.
     */
    private static String summary(IMActivity home) {
        return ((TextView) row(home, "Caller ID label").findViewById(R.id.zm_settings_menu_summary)).getText()
                .toString();
    }

    @Test
    public void theUserPicksACustomLabelThatSettingsKeeps() {
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        ShadowCmmSIPModuleManager.setPbxLoaded(false);
        assertNull("no phone, no row", row(openSettings(), "Caller ID label"));
        ShadowCmmSIPModuleManager.setPbxLoaded(true);
        IMActivity home = openSettings();
        assertEquals("None", summary(home));

        row(home, "Caller ID label").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label page is a child of the settings fragment in the home page container, tagged
        // with its class name.
        Fragment settings = home.getSupportFragmentManager().findFragmentById(R.id.zm_home_page);
        PhoneSettingCallOutSelectLabelFragment page = (PhoneSettingCallOutSelectLabelFragment) settings
                .getChildFragmentManager().findFragmentByTag(PhoneSettingCallOutSelectLabelFragment.class.getName());
        View root = page.requireView();
        RadioGroup types = root.findViewById(R.id.radioGroupCallOutType);
        assertEquals(R.id.radioCallOutNone, types.getCheckedRadioButtonId());
        assertEquals("Caller ID label", ((TextView) root.findViewById(R.id.txtTitle)).getText().toString());
        View target = root.findViewById(R.id.catCallOutLabelTarget);
        // The target option stays hidden while None is checked, and shows once Other is picked.
        assertEquals(View.GONE, target.getVisibility());

        root.findViewById(R.id.radioCallOutOther).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, target.getVisibility());

        // This starts the custom-label screen as a separate activity, which the test builds itself
        // from the started intent.
        root.findViewById(R.id.optionCallOutLabelTargetNoSetTip).performClick();
        ActivityController<SimpleActivity> custom = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View customRoot = custom.get().findViewById(android.R.id.content);
        EditText edit = customRoot.findViewById(R.id.edtLabel);
        // Saving with the field empty sets an error on it instead of saving.
        customRoot.findViewById(R.id.btnSave).performClick();
        assertNotNull(edit.getError());

        edit.setText("Desk");
        customRoot.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved label reaches the still-open label page once the looper runs.
        assertEquals("Desk", ((TextView) root.findViewById(R.id.txtLabelState)).getText().toString());

        root.findViewById(R.id.btnBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Desk", summary(home));
        // A new home screen shows the same label, so the choice outlives the page's own state.
        assertEquals("Desk", summary(openSettings()));
    }
}
