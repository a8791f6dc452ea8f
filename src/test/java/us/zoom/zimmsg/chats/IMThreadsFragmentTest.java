/*
 * Tests a chat's own screen as a user reaches it. Each test signs in, seeds the shadow messenger
 * with buddies, groups, messages, files and cards, and opens the chat from the team chat tab
 * through ChatSteps. It then taps views or posts script and module messages, and checks the
 * presenter's data items, the laid-out rows and the started intents. ChatSteps keeps every screen
 * it builds, and the teardown closes them all after each test.
 */
package us.zoom.zimmsg.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.zoom.zimmsg.chats.ChatSteps.idle;
import static us.zoom.zimmsg.chats.ChatSteps.layout;
import static us.zoom.zimmsg.chats.ChatSteps.openChat;
import static us.zoom.zimmsg.chats.ChatSteps.signIn;
import static us.zoom.zimmsg.chats.ChatSteps.started;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import com.belrozo.videobox.ptapp.IMProtos;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import us.zoom.module.ZmModules;
import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.MenuItem;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.videomeetings.R;
import us.zoom.zapp.chatapp.smartsummary.IMSmartSummaryFragment;
import us.zoom.zapp.view.ZappViewContainer;
import us.zoom.zimmsg.fragment.IMCommentsFragment;
import us.zoom.zmsg.pinhistory.MMPinHistoryFragment;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.message.MMScheduleMeetingView;
import videobox.stub.ShadowZappCommonJni;
import videobox.stub.ShadowZoomMessenger;

/** A chat's own screen, opened from the Team Chat tab after a sign-in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class IMThreadsFragmentTest {

    /**
     * Runs after every test, passing or failing, and closes the screens in reverse order of
     * opening.
     */
    @After
    public void tearDown() {
        ChatSteps.closeAll();
    }

    static List<String> shown(IMThreadsFragment chat) {
        // Reads the adapter's data items rather than views, so it needs no layout and also sees
        // items that are off screen.
        return shown(chat.getPresenter().getListAdapter().getDataItems());
    }

    static List<String> shown(List<MMMessageItem> items) {
        List<String> texts = new ArrayList<>();
        for (MMMessageItem item : items) {
            // Each line is the sender's display name, a colon and a space, then the body; for
            // example, a sender named X who sent hi gives X: hi.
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
        IMThreadsFragment chat = openChat("Bob Roy");
        // Both received messages appear, oldest first.
        assertEquals(List.of("Bob Roy: hi", "Bob Roy: lunch at noon?"), shown(chat));
        layout(chat.requireView());
        RecyclerView rows = chat.requireView().findViewById(R.id.threadsRecyclerView);
        assertEquals("Bob Roy", ((TextView) chat.requireView().findViewById(R.id.txtTitle)).getText().toString());
        // Once the chat is laid out, row 1 holds the second message.
        assertEquals("lunch at noon?", ((TextView) rows.getChildAt(1).findViewById(R.id.txtMessage)).getText().toString());

        ((EditText) chat.requireView().findViewById(R.id.edtMessage)).setText("sure, see you");
        chat.requireView().findViewById(R.id.btnSend).performClick();
        idle();
        // The sent text is added after the received ones under the signed-in user's name, and the
        // compose box is emptied.
        assertEquals(List.of("Bob Roy: hi", "Bob Roy: lunch at noon?", "Ann Lee: sure, see you"), shown(chat));
        assertEquals("", ((EditText) chat.requireView().findViewById(R.id.edtMessage)).getText().toString());
    }

    @Test
    public void starredMessagesJumpOpensTheChatAtTheMessage() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        List<String> ids = new ArrayList<>();
        // Forty messages make the chat long, so message 3 is far from the latest one and off
        // screen when the chat opens at the end.
        for (int i = 0; i < 40; i++) {
            ids.add(ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "message " + i));
        }
        // Starring goes by the message's server time, read from the shadow's stored message, not
        // by its id.
        MessengerInstance.getInstance().getZoomMessenger().starMessage("bob@xmpp",
                ShadowZoomMessenger.message("bob@xmpp", ids.get(3)).serverTime);
        IMThreadsFragment chat = openChat("Bob Roy");
        chat.requireView().findViewById(R.id.btnStarred).performClick();
        MMBookmarkFragment starred = started(chat.requireActivity(), MMBookmarkFragment.class);
        RecyclerView rows = starred.requireView().findViewById(R.id.cmlListView);
        layout(rows);
        // Tapping the starred row opens a dialog menu. Its list view is found by walking the
        // dialog's view tree.
        rows.getChildAt(0).performClick();
        idle();
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The menu item is matched by its label, so its position does not matter. The click
            // passes a view from the adapter, as a real row tap would.
            if ("Jump to message".equals(((MenuItem) menu.getAdapter().getItem(i)).getLabel())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        idle();

        // The jump starts a new chat screen from the starred screen rather than returning to the
        // first one.
        IMThreadsFragment atMessage = started(starred.requireActivity(), IMThreadsFragment.class);
        layout(atMessage.requireView());
        // After layout the jump target is visible, the newest message is not, and the target
        // carries the jump highlight flag.
        assertTrue(atMessage.getPresenter().isItemVisible(ids.get(3)));
        assertFalse(atMessage.getPresenter().isItemVisible(ids.get(39)));
        assertTrue(atMessage.getPresenter().findMessageItem(ids.get(3)).isJumpHighlighted);
    }

    @Test
    public void aStarredMessageIsStarredWhenItsChatOpens() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        String kept = ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "keep this");
        String other = ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "and not this");
        MessengerInstance.getInstance().getZoomMessenger().starMessage("bob@xmpp",
                ShadowZoomMessenger.message("bob@xmpp", kept).serverTime);
        IMThreadsFragment chat = openChat("Bob Roy");
        // A star set before opening shows in the item's flag, while an unstarred message in the
        // same chat stays false.
        assertTrue(chat.getPresenter().findMessageItem(kept).isStarred);
        assertFalse(chat.getPresenter().findMessageItem(other).isStarred);
    }

    /** Taps the link in the text of the row. */
    private static void tapLink(RecyclerView rows, int row) {
        // Clicks the first clickable span in the row's message text, so the row must hold at least
        // one link.
        TextView text = rows.getChildAt(row).findViewById(R.id.txtMessage);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        idle();
    }

    @Test
    public void aChatLinkInAMessageOpensItsChatAgainAfterItClosedAndAMalformedOneOpensAsAWebLink() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addBuddy("cid@xmpp", "Cid Moe", "cid@example.com");
        // The first message links to a chat through a percent-encoded jid parameter. The second
        // message's link has no jid parameter, only an empty one under another name.
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp",
                "ask Cid: https://chat.videobox.example/launch/chat?jid=cid%40xmpp");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "or https://chat.videobox.example/launch/chat?jd=");
        IMThreadsFragment chat = openChat("Bob Roy");
        layout(chat.requireView());
        RecyclerView rows = chat.requireView().findViewById(R.id.threadsRecyclerView);

        tapLink(rows, 0);
        IMThreadsFragment cid = started(chat.requireActivity(), IMThreadsFragment.class);
        // The linked chat opens with the decoded jid as its session id and the contact's name as
        // its title.
        assertEquals("cid@xmpp", cid.getCurrentSessionId());
        assertEquals("Cid Moe", ((TextView) cid.requireView().findViewById(R.id.txtTitle)).getText().toString());
        // Back closes the linked chat's screen, and tapping the same link again must open it once
        // more.
        ChatSteps.back();
        tapLink(rows, 0);
        assertEquals("cid@xmpp", started(chat.requireActivity(), IMThreadsFragment.class).getCurrentSessionId());

        tapLink(rows, 1);
        // A link that does not name a chat falls back to a view intent that carries the URL
        // unchanged.
        Intent web = shadowOf(chat.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://chat.videobox.example/launch/chat?jd=", web.getDataString());
    }

    @Test
    public void aLinkToAPublicChannelIAmNotInOpensItsPreviewToJoin() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.Group launch = ShadowZoomMessenger.addGroup("launch@conference", "Launch", true, "bob@xmpp",
                "bob@xmpp");
        // The channel is made public and every member except the buddy is removed, so the
        // signed-in user can see the channel but is not in it.
        launch.publicRoom = true;
        launch.members.removeIf(member -> !member.jid.equals("bob@xmpp"));
        ShadowZoomMessenger.receiveMessage("launch@conference", "bob@xmpp", "we ship friday");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp",
                "join us: https://chat.videobox.example/launch/chat?jid=launch%40conference");
        IMThreadsFragment chat = openChat("Bob Roy");
        layout(chat.requireView());
        tapLink(chat.requireView().findViewById(R.id.threadsRecyclerView), 0);

        IMThreadsFragment preview = started(chat.requireActivity(), IMThreadsFragment.class);
        assertEquals(List.of("Bob Roy: we ship friday"), shown(preview));
        // The preview shows the channel's messages, with the compose panel hidden until the user
        // joins.
        assertEquals(View.GONE, preview.requireView().findViewById(R.id.panelCompose).getVisibility());
        preview.requireView().findViewById(R.id.btnJoinChannel).performClick();
        idle();
        assertEquals(View.VISIBLE, preview.requireView().findViewById(R.id.panelCompose).getVisibility());
        // Joining adds the user, taking the member count from one to two.
        assertTrue(launch.members.size() == 2);
    }

    @Test
    public void aChatAppsComposedTextLandsInTheChatsComposeBox() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        String lunch = ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "lunch at noon?");
        ShadowZappCommonJni.putApp("iq", "Zoom IQ", "https://iq.example.test/summary", "", 0, true);
        IMThreadsFragment chat = openChat("Bob Roy");

        // The model's data ties the app and action to this chat's session, with the message
        // serving as both message id and thread id.
        ZmChatAppModel.Data data = new ZmChatAppModel.Data();
        data.appId = "iq";
        data.actionId = "summarize";
        data.url = "https://iq.example.test/summary";
        data.sessionId = "bob@xmpp";
        data.messageId = lunch;
        data.threadId = lunch;
        Bundle args = new Bundle();
        args.putString(ZmChatAppModel.KEY_TITLE, "Summary");
        args.putSerializable(ZmChatAppModel.KEY_DATA, data);
        ZmChatAppModel model = new ZmChatAppModel();
        model.setFragmentManager(chat.getParentFragmentManager());
        model.setBundle(args);
        // Sent like the other module messages, by enum ordinals. The sheet opens in the chat's
        // parent fragment manager under its class-name tag.
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY.ordinal(), model));
        idle();
        DialogFragment sheet = (DialogFragment) chat.getParentFragmentManager()
                .findFragmentByTag(IMSmartSummaryFragment.class.getName());
        ZappViewContainer container = sheet.requireView().findViewById(R.id.zapp_view_container);
        // The sheet's container shows the app as its current tab, and that tab's WebView exposes
        // the script bridge.
        WebView page = container.getZappViewManager().getCurrentTab().getWebView();
        ((ZappJsInterface) shadowOf(page).getJavascriptInterface("zmJsBridge"))
                .postMessage("{\"api\":\"composeText\",\"text\":\"Sure, 12:00 at the usual place\"}");
        idle();
        // After one idle, the app's composed text is in the chat's compose box.
        assertEquals("Sure, 12:00 at the usual place",
                ((EditText) chat.requireView().findViewById(R.id.edtMessage)).getText().toString());
    }

    @Test
    public void aThreadsRepliesOpenItsCommentsOverTheChat() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        String plan = ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "the plan?");
        ShadowZoomMessenger.receiveComment("bob@xmpp", plan, "bob@xmpp", "week 1: sketches");
        ShadowZoomMessenger.receiveComment("bob@xmpp", plan, "bob@xmpp", "week 2: mockups");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "ok?");
        IMThreadsFragment chat = openChat("Bob Roy");
        // Replies are not rows of the main list; only the two top-level messages show.
        assertEquals(List.of("Bob Roy: the plan?", "Bob Roy: ok?"), shown(chat));
        layout(chat.requireView());
        TextView replies = ((RecyclerView) chat.requireView().findViewById(R.id.threadsRecyclerView)).getChildAt(0)
                .findViewById(R.id.txtCommentsCount);
        // The reply count label reads 2 replies for the two comments received.
        assertEquals("2 replies", replies.getText().toString());

        replies.performClick();
        idle();
        IMCommentsFragment comments = (IMCommentsFragment) chat.getParentFragmentManager()
                .findFragmentByTag(IMCommentsFragment.class.getName());
        List<String> texts = new ArrayList<>();
        for (MMMessageItem item : comments.getRows()) {
            texts.add(item.body);
        }
        // The comments screen lists the thread's head first, then its replies in the order
        // received.
        assertEquals(List.of("the plan?", "week 1: sketches", "week 2: mockups"), texts);
        assertTrue(comments.isResumed());
        // Back closes the comments fragment and leaves the chat visible, so the comments were
        // added over the chat in the same fragment manager.
        chat.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(chat.isVisible());
    }

    @Test
    public void aNamelessContactsChatShowsItsEmailAsTitleAndSender() {
        signIn();
        // An empty display name makes the contact's email stand in for the name: in the title, in
        // the list row used to open the chat, and in the sender prefix.
        ShadowZoomMessenger.addBuddy("dee@xmpp", "", "dee@example.com");
        ShadowZoomMessenger.receiveMessage("dee@xmpp", "dee@xmpp", "hello");
        IMThreadsFragment chat = openChat("dee@example.com");
        assertEquals("dee@example.com", ((TextView) chat.requireView().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(List.of("dee@example.com: hello"), shown(chat));
    }

    @Test
    public void aFileMessageDownloadsOnATapAndOpensOnTheNextAndAMeetingShowsAsItsCard() throws Exception {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.receiveFile("bob@xmpp", "bob@xmpp", "notes.txt",
                "agenda: logo".getBytes(StandardCharsets.UTF_8), 1);
        // The meeting card starts 3,600,000 milliseconds (one hour) after the shadow clock's
        // current time, so it is a future meeting.
        ShadowZoomMessenger.receiveMeetingCard("bob@xmpp", "bob@xmpp", IMProtos.ScheduleMeetingInfo.newBuilder()
                .setNumber(111).setTopic("Logo review").setHostId("bob@xmpp").setMeetingType(0)
                .setStartTime(ShadowSystem.currentTimeMillis() + 3_600_000).build());
        IMThreadsFragment chat = openChat("Bob Roy");
        layout(chat.requireView());
        RecyclerView rows = chat.requireView().findViewById(R.id.threadsRecyclerView);
        // A file message's row shows the file name as its text.
        assertEquals("notes.txt", ((TextView) rows.getChildAt(0).findViewById(R.id.txtMessage)).getText().toString());
        assertTrue(rows.getChildAt(1) instanceof MMScheduleMeetingView);
        assertEquals("Logo review",
                ((TextView) rows.getChildAt(1).findViewById(R.id.txtMeetingTitle)).getText().toString());

        // The first tap downloads the file, which sets the data item's flag. A second tap on the
        // downloaded file starts a view intent whose data path ends in the file name.
        rows.getChildAt(0).performClick();
        idle();
        assertTrue(chat.getPresenter().getListAdapter().getDataItems().get(0).isFileDownloaded);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(chat.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().getPath().endsWith("notes.txt"));
    }

    /** The user taps File in the compose box and picks the documents in the system's picker (its provider reads them). */
    private static void pick(IMThreadsFragment chat, String... names) throws Exception {
        // Tapping attach must start an open-document picker; the rest of this method plays the
        // picker's part.
        Activity activity = chat.requireActivity();
        chat.requireView().findViewById(R.id.btnAttach).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File folder = new File(activity.getCacheDir(), "documents");
        // The folder may already exist from an earlier pick, so the result of mkdirs is not
        // checked.
        folder.mkdirs();
        ClipData picked = null;
        for (String name : names) {
            File document = new File(folder, name);
            // Each document's content is "the " plus its name; for example, plan.txt holds "the
            // plan.txt", which sent() later reads back.
            Files.write(document.toPath(), ("the " + name).getBytes(StandardCharsets.UTF_8));
            // The URI comes from the app's file provider authority. The shadow content resolver is
            // given an input stream for that URI so that reading it returns the file.
            Uri uri = FileProvider.getUriForFile(activity, "us.zoom.videomeetings.fileprovider", document);
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(document));
            // The first document creates the clip data, with its name as the label; later ones are
            // added as extra items, so several picks come back as one result.
            if (picked == null) {
                picked = ClipData.newRawUri(name, uri);
            } else {
                picked.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the result as if the picker had returned, so the fragment's result handling
        // runs for the pick intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** The user types the text and taps Send. */
    private static void send(IMThreadsFragment chat, String text) {
        ((EditText) chat.requireView().findViewById(R.id.edtMessage)).setText(text);
        chat.requireView().findViewById(R.id.btnSend).performClick();
        idle();
    }

    /** What the chat server holds of the session: each message's text, and the content of its file. */
    private static List<String> sent(String sessionId) throws Exception {
        List<String> sent = new ArrayList<>();
        for (ShadowZoomMessenger.Message message : ShadowZoomMessenger.findSession(sessionId).messages) {
            // A message's line is its body, plus a space and the content of its first file if it
            // has any. For example, body plan.txt with content "the plan.txt" gives "plan.txt the
            // plan.txt".
            sent.add(message.body + (message.files.isEmpty() ? ""
                    : " " + new String(Files.readAllBytes(new File(message.files.get(0).localPath).toPath()),
                    StandardCharsets.UTF_8)));
        }
        return sent;
    }

    @Test
    public void twoPickedFilesAreSentWithTheText() throws Exception {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "the plan?");
        IMThreadsFragment chat = openChat("Bob Roy");
        pick(chat, "plan.txt", "notes.txt");
        // Picked files show in the compose box as their names joined by a comma and a space, in
        // pick order.
        assertEquals("plan.txt, notes.txt",
                ((TextView) chat.requireView().findViewById(R.id.txtAttachments)).getText().toString());
        send(chat, "both attached");
        // Each file is sent as its own message in pick order, and the typed text follows as a
        // separate, last message.
        assertEquals(List.of("the plan?", "plan.txt the plan.txt", "notes.txt the notes.txt", "both attached"),
                sent("bob@xmpp"));
    }

    @Test
    public void aBlankTextGoesWithPickedFilesAsNoText() throws Exception {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "the plan?");
        IMThreadsFragment chat = openChat("Bob Roy");
        pick(chat, "plan.txt", "notes.txt");
        // Text of only spaces sent with files yields no text message, and the second pick and send
        // show the same holds for a later batch.
        send(chat, "   ");
        pick(chat, "logo.txt");
        send(chat, "  ");
        assertEquals(List.of("the plan?", "plan.txt the plan.txt", "notes.txt the notes.txt", "logo.txt the logo.txt"),
                sent("bob@xmpp"));
        layout(chat.requireView());
        RecyclerView rows = chat.requireView().findViewById(R.id.threadsRecyclerView);
        // Row 3 is the last file message, showing its name.
        assertEquals("logo.txt", ((TextView) rows.getChildAt(3).findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void aTextRightUnderItsSendersMeetingCardShowsTheSender() {
        signIn();
        ShadowZoomMessenger.addBuddy("eli@xmpp", "Eli Stone", "eli@example.com");
        ShadowZoomMessenger.receiveMeetingCard("eli@xmpp", "eli@xmpp", IMProtos.ScheduleMeetingInfo.newBuilder()
                .setNumber(222).setTopic("Budget").setHostId("eli@xmpp").setMeetingType(0)
                .setStartTime(ShadowSystem.currentTimeMillis() + 3_600_000).build());
        // The text comes right after the card, from the same sender.
        ShadowZoomMessenger.receiveMessage("eli@xmpp", "eli@xmpp", "the numbers are in");
        IMThreadsFragment chat = openChat("Eli Stone");
        layout(chat.requireView());
        TextView sender = ((RecyclerView) chat.requireView().findViewById(R.id.threadsRecyclerView)).getChildAt(1)
                .findViewById(R.id.txtSenderName);
        // The text's row shows the sender's name, even though the row above it is that sender's
        // card.
        assertEquals(View.VISIBLE, sender.getVisibility());
        assertEquals("Eli Stone", sender.getText().toString());
    }

    @Test
    public void pinHistoryOpensFromTheChatWithItsPinsTheirLinksTappable() {
        signIn();
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        String plan = ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "plan: https://docs.example.com/plan");
        String lunch = ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "lunch at noon?");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "ok");
        // Pins are made by server time, the plan first and lunch second; the third message stays
        // unpinned.
        for (String pin : List.of(plan, lunch)) {
            MessengerInstance.getInstance().getZoomMessenger().topPinMessage("bob@xmpp",
                    ShadowZoomMessenger.message("bob@xmpp", pin).serverTime);
        }
        IMThreadsFragment chat = openChat("Bob Roy");
        chat.requireView().findViewById(R.id.btnPinHistory).performClick();
        MMPinHistoryFragment pins = started(chat.requireActivity(), MMPinHistoryFragment.class);
        // Pin history lists the most recently pinned message first and leaves out the unpinned
        // one.
        assertEquals(List.of("Bob Roy: lunch at noon?", "Bob Roy: plan: https://docs.example.com/plan"),
                shown(pins.getMessageList()));

        RecyclerView rows = pins.requireView().findViewById(R.id.cmlListView);
        layout(rows);
        // Row 1 is the earlier pin; its link opens as a view intent with the URL unchanged.
        tapLink(rows, 1);
        Intent web = shadowOf(pins.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://docs.example.com/plan", web.getDataString());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The loop condition also checks for a view group, so a leaf view runs no iterations and
        // the method returns null. The search is depth first in child order and stops at the first
        // list view found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
