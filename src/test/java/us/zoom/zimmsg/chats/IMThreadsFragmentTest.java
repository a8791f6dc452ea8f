package us.zoom.zimmsg.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.signin.SignInSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MMMessageItem;
import videobox.stub.ShadowZmLoginApp;
import videobox.stub.ShadowZoomMessenger;

/** A chat's own screen, opened from the Team Chat tab after a sign-in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class IMThreadsFragmentTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signIn() {
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }

    /** The screen that the activity started last shows (built as the system would). */
    static <T> T started(android.app.Activity from, Class<T> type) {
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return type.cast(screen.findMainFragment());
    }

    static List<String> shown(IMThreadsFragment chat) {
        List<String> texts = new ArrayList<>();
        for (MMMessageItem item : chat.getPresenter().getListAdapter().getDataItems()) {
            texts.add(item.getSenderName() + ": " + item.body);
        }
        return texts;
    }

    @Test
    public void aChatOfTheTeamChatTabOpensWithItsMessagesAndSendsWhatIsTyped() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "hi");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "lunch at noon?");
        IMActivity home = Robolectric.buildActivity(IMActivity.class,
                new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup().get();
        idle();
        RecyclerView chats = home.findViewById(R.id.chatsListView);
        layout(chats);
        chats.getChildAt(1).performClick();

        IMThreadsFragment chat = started(home, IMThreadsFragment.class);
        assertEquals(List.of("Bob Roy: hi", "Bob Roy: lunch at noon?"), shown(chat));
        layout(chat.requireView());
        RecyclerView rows = chat.requireView().findViewById(R.id.threadsRecyclerView);
        assertEquals("Bob Roy", ((TextView) chat.requireView().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("lunch at noon?", ((TextView) rows.getChildAt(1).findViewById(R.id.txtMessage)).getText().toString());

        ((EditText) chat.requireView().findViewById(R.id.edtMessage)).setText("sure, see you");
        chat.requireView().findViewById(R.id.btnSend).performClick();
        idle();
        assertEquals(List.of("Bob Roy: hi", "Bob Roy: lunch at noon?", "Ann Lee: sure, see you"), shown(chat));
        assertEquals("", ((EditText) chat.requireView().findViewById(R.id.edtMessage)).getText().toString());
    }
}
