package us.zoom.zimmsg.chats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.signin.SignInSteps;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/** The user's steps to a chat: sign in on the login screen (as Ann Lee), and open a chat from the Team Chat tab. */
public final class ChatSteps {

    /** The screens opened, closed by closeAll: a screen left open would take the next test's events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private ChatSteps() {
    }

    public static void closeAll() {
        // Closed top screen first, in reverse of opening.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** The user goes back from the screen on top: it closes. */
    public static void back() {
        // Throws when no screen is open.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void signIn() {
        // The reset drops accounts left by earlier tests before this one is added.
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
    }

    /** Lays the view out on a phone's screen. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }

    /** The fragment of the screen that the activity started last (built as the system would). */
    public static <T> T started(Activity from, Class<T> type) {
        // Takes the next started intent, and registers the screen so closeAll closes it.
        ActivityController<SimpleActivity> screen = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        opened.add(screen);
        idle();
        // Throws ClassCastException if the main fragment is of another type.
        return type.cast(screen.get().findMainFragment());
    }

    /** Taps the chat with the title in the Team Chat tab's list, and gives its screen. */
    public static IMThreadsFragment openChat(String title) {
        ActivityController<IMActivity> controller = Robolectric.buildActivity(IMActivity.class,
                new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup();
        opened.add(controller);
        IMActivity home = controller.get();
        idle();
        RecyclerView chats = home.findViewById(R.id.chatsListView);
        layout(chats);
        // Child 0 is not a chat row. findViewsWithText matches a case-insensitive substring, and
        // every matching row is clicked. The title must therefore match one row only, or several
        // chats start.
        for (int i = 1; i < chats.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            chats.getChildAt(i).findViewById(R.id.sessionListItemTitleView).findViewsWithText(found, title,
                    View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                chats.getChildAt(i).performClick();
            }
        }
        return started(home, IMThreadsFragment.class);
    }
}
