/*
 * Robolectric test of the message send chain: an Emitter built over a Request runs a list of
 * processors for a Task, and the outcome is read back from the messenger shadow's session. The
 * file helper writes a real file into the activity's cache. The request helper wraps files and
 * images into a Request for group g1, with a per-session folder under the files directory. The
 * tests check that a file and its text go out together, that two files plus text become three
 * messages, and that a draft with two pictures sends nothing while one picture is sent.
 */
package us.zoom.zmsg.message.send.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.Emitter;
import us.zoom.proguard.MediaFile;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.Request;
import us.zoom.proguard.Response;
import us.zoom.proguard.Task;
import videobox.stub.ShadowZoomMessenger;

/** The send chain: files are readied in the session's folder and sent with the text; a wrong mix is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FileAndTextProcessorTest {

    /**
     * Writes the content to a real cache file so the processor has bytes to copy; a file that
     * already has that name is overwritten.
     */
    private static MediaFile file(IMActivity activity, String name, String content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return new MediaFile(file.getPath());
    }

    private static Request request(IMActivity activity, String title, List<MediaFile> files, List<MediaFile> images) {
        // Passes the session folder under the files directory, which the first test expects the
        // sent file's copy to sit in.
        return new Request("req-1", "g1", activity, title, 0, false,
                new File(activity.getFilesDir(), "g1").getPath(), Long.MAX_VALUE, new ArrayList<>(files),
                new ArrayList<>(images), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    @Test
    public void fileIsCopiedToTheSessionAndSentWithTheText() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        MediaFile plan = file(activity, "plan.txt", "week 1: sketches");

        Emitter emitter = new Emitter(MessengerInstance.getInstance(), request(activity, "plan attached",
                List.of(plan), List.of()));
        Task task = new Task("req-1");
        // send hands back a Response straight away with code 2; the task state and the message are
        // checked only after the main looper is idled.
        Response response = emitter.send(task, List.of(new FileAndTextProcessorA(emitter)));
        assertEquals(2, response.getErrorCode());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Task.STATE_SENT, task.getState());
        ShadowZoomMessenger.Message sent = ShadowZoomMessenger.findSession("g1").messages.get(0);
        assertEquals("plan attached", sent.body);
        assertEquals("plan.txt", sent.files.get(0).name);
        File copy = new File(sent.files.get(0).localPath);
        // The sent file points to a copy inside the session folder, not to the cache original, and
        // the copy holds the same bytes.
        assertEquals(new File(activity.getFilesDir(), "g1"), copy.getParentFile());
        assertEquals("week 1: sketches", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void twoFilesAreSentWithTheTextAsAMessageOfItsOwn() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        List<MediaFile> files = List.of(file(activity, "plan.txt", "week 1"), file(activity, "notes.txt", "week 2"));

        Emitter emitter = new Emitter(MessengerInstance.getInstance(), request(activity, "both attached", files,
                List.of()));
        emitter.send(new Task("req-1"), List.of(new FileAndTextProcessorA(emitter)));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> bodies = new ArrayList<>();
        for (ShadowZoomMessenger.Message sent : ShadowZoomMessenger.findSession("g1").messages) {
            bodies.add(sent.body);
        }
        // The order shows that each file is sent first as its own message, with its name as the
        // body, and then the text goes alone.
        assertEquals(List.of("plan.txt", "notes.txt", "both attached"), bodies);
    }

    @Test
    public void draftWithTwoPicturesIsNotSent() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        List<MediaFile> pictures = List.of(file(activity, "a.png", "a"), file(activity, "b.png", "b"));

        Emitter emitter = new Emitter(MessengerInstance.getInstance(), request(activity, "two", List.of(), pictures));
        Response response = emitter.send(new Task("req-1"), List.of(new DraftItemProcessor(emitter)));
        shadowOf(Looper.getMainLooper()).idle();
        // With two pictures the draft processor gives code 2, and nothing is added to the session.
        assertEquals(2, response.getErrorCode());
        assertTrue(ShadowZoomMessenger.findSession("g1").messages.isEmpty());

        // one picture is sent
        emitter = new Emitter(MessengerInstance.getInstance(), request(activity, null, List.of(), pictures.subList(0, 1)));
        // A single picture with null text is sent without idling the looper: code 0, and the
        // picture goes out under its file name.
        response = emitter.send(new Task("req-2"), List.of(new DraftItemProcessor(emitter)));
        assertEquals(0, response.getErrorCode());
        assertEquals("a.png", ShadowZoomMessenger.findSession("g1").messages.get(0).files.get(0).name);
    }
}
