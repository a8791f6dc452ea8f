/*
 * Builds two message-row views in a plain ZMActivity and drives them by hand. The first is a
 * template card made of a header, a top-level message and a section holding a message and a
 * button. The second is the row that notes removed history. Visible text is gathered by a
 * depth-first walk of the view tree, so the card's text assertion depends on child order as well
 * as on content. The button is checked through the listener passed at binding, and the history
 * notice through the dialog its link opens.
 */
package us.zoom.zmsg.view.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.CommandDataHolder;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.TemplateElement;
import us.zoom.proguard.TemplateHeader;
import us.zoom.proguard.TemplateSection;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MMMessageItem;

/** Message rows: a bot's card in sections, and the notice of removed history. */
@RunWith(RobolectricTestRunner.class)
public class MMMessageRowsTest {

    /**
     * Collects the text of every TextView under the view, in depth-first, child-index order. A
     * Button is a TextView, so its label is collected too. Only ViewGroups are searched further.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void botCardShowsItsSectionsAndRaisesButtonEvents() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMMessageItem item = new MMMessageItem(MessengerInstance.getInstance(), null);
        item.sessionId = "g1";
        item.messageId = "m1";
        TemplateSection poll = new TemplateSection("s2");
        poll.setElements(List.of(new TemplateElement("message", "e2", "Lunch?"),
                new TemplateElement("button", "yes", "Yes")));
        CommandDataHolder card = new CommandDataHolder(new TemplateHeader("Team bot"),
                List.of(new TemplateElement("message", "e1", "Build passed"), poll));
        List<String> events = new ArrayList<>();

        MMMessageTemplateSectionGroupView view = new MMMessageTemplateSectionGroupView(activity);
        // The listener formats each event as "elementId=value in messageId". The single click
        // below therefore proves that the button's element id, its value and the item's message id
        // all reach the event.
        view.bindSections(item, card, 0, event -> events.add(event.getContent().getElementId() + "="
                + event.getContent().getValue() + " in " + event.getContent().getMessageId()));
        // Two children for three parts. Child 1 is the poll section, because its child 1 is the
        // Yes button. So the header and the top-level "Build passed" both sit under child 0.
        assertEquals(2, view.getChildCount());
        assertEquals(List.of("Team bot", "Build passed", "Lunch?", "Yes"), texts(view, new ArrayList<>()));
        ((ViewGroup) view.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(List.of("yes=Yes in m1"), events);
        assertTrue(((ViewGroup) view.getChildAt(1)).getChildAt(1) instanceof Button);
    }

    @Test
    public void removedHistoryNoticeExplainsItself() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMMessageItem item = new MMMessageItem(MessengerInstance.getInstance(), null);
        item.message = "Messages older than 7 days were removed";
        MMMessageRemoveHistory row = new MMMessageRemoveHistory(activity);
        row.setMessageItem(item, false);
        assertEquals(item.message, ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        // With a message present, the link next to the notice is shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.timeChatPop).getVisibility());
        row.findViewById(R.id.timeChatPop).performClick();
        // Idling the main looper runs any work the click posted, so the latest dialog can be
        // checked after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        item.message = null;
        // setMessageItem reads item.message again on each call. Clearing the message and binding
        // the same row again hides the link.
        row.setMessageItem(item, false);
        assertEquals(View.GONE, row.findViewById(R.id.timeChatPop).getVisibility());
    }
}
