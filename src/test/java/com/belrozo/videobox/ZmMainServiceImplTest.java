/*
 * Opens the Zoom Apps Events page through the module message bus instead of a tap. Once the home
 * activity is set up, a message carrying a URL in its bundle is sent through ServiceLocator to the
 * internal Zoom Apps module. The main looper is then drained so any work the message posts has
 * run. The fragment is found by its class name tag and must sit in the home page container. Back
 * must remove it without finishing the activity.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.videomeetings.R;
import us.zoom.zapp.onzoom.entrance.ZMEventsEntryFragment;

/** The main module's service shows the Zoom Apps module's Events page over the home tabs; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ZmMainServiceImplTest {

    @Test
    public void theEventsPageOpensOverTheHomeTabsAndBackClosesIt() {
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "https://events.example.test/signage");
        // Module and message type are sent as enum ordinals, so the receiver matches on those
        // integers rather than on the enum constants.
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                ZmZappMsgType.OPEN_EVENTS_ENTRANCE.ordinal(), args));
        // Without draining the main looper, work posted while handling the message would not have
        // run, and the tag lookup below could find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment events = home.getSupportFragmentManager().findFragmentByTag(ZMEventsEntryFragment.class.getName());
        assertEquals(R.id.zm_home_page, events.getId());
        // the home screen has no Events tab: the page shows its back chevron
        assertEquals(View.VISIBLE, events.requireView().findViewById(R.id.ze_btn_chevron).getVisibility());

        // Back must pop the page and leave the activity open; the looper is drained again so the
        // pop has run before the lookup.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(ZMEventsEntryFragment.class.getName()));
        assertFalse(home.isFinishing());
    }
}
