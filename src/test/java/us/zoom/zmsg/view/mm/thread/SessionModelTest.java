/*
 * Feeds a SessionModel sessions from ShadowZoomMessenger and checks what it reports after its
 * lifecycle resumes. It checks whether the session is loaded, pinned, available and external, the
 * peer's screen name, and the alerts it raises. Changes made after the first load, such as a pin
 * or a new session, are checked only after the lifecycle has gone from STARTED back to RESUMED. A
 * listener with mask 5 (1 | 4) counts the alerts.
 */
package us.zoom.zmsg.view.mm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MessengerInstance;
import videobox.stub.ShadowZoomMessenger;

/** A chat body's session model follows the core each time the chat comes back on screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionModelTest {

    /**
     * Attaches the model to a fresh registry first and only then moves it to RESUMED, so the model
     * observes that move. The registry is returned so the test can replay STARTED then RESUMED.
     */
    private static LifecycleRegistry resumed(SessionModel model) {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        // The cast holds because the anonymous owner's getLifecycle returns its own
        // LifecycleRegistry.
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        model.observe(registry);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return registry;
    }

    @Test
    public void modelShowsTheSessionAndItsPeerAsTheCoreHasThem() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("eve@xmpp", "Eve Out", "eve@partner.example").external = true;
        MessengerInstance messenger = MessengerInstance.getInstance();
        String hi = ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");

        SessionModel model = new SessionModel();
        List<Integer> alerts = new ArrayList<>();
        model.addListener(new ListenerRegistry.Listener() {
            @Override
            public void onAlert() {
                alerts.add(1);
            }

            @Override
            public int getMask() {
                return 1 | 4;
            }
        });
        model.updateSession(messenger, "ann@xmpp", false);
        LifecycleRegistry lifecycle = resumed(model);
        assertTrue(model.isLoaded());
        assertFalse(model.isPinned());
        assertTrue(model.isAvailable());
        assertFalse(model.isExternal());
        assertEquals("Ann Lee", model.getBuddyMetaInfo().getScreenName());
        // Loading ann's session and resuming have raised two alerts for this listener.
        assertEquals(2, alerts.size());

        // pinned since, and seen again
        messenger.getZoomMessenger().topPinMessage("ann@xmpp", ShadowZoomMessenger.message("ann@xmpp", hi).serverTime);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        // Dropping to STARTED and back to RESUMED gives the model the chance to read the core
        // again, as it does each time the chat returns to screen.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        assertTrue(model.isPinned());

        // a session with an external contact that has no messages yet
        model.updateSession(messenger, "eve@xmpp", false);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        assertFalse(model.isLoaded());
        assertTrue(model.isExternal());
        assertFalse(model.isGuest());
    }
}
