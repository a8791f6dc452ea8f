package us.zoom.zmeetingmsg;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.zmeetingmsg.emoji.ZmMeetChatEmojiPanelView;
import us.zoom.zmeetingmsg.emoji.ZmMeetEmojiPanelView;

@RunWith(RobolectricTestRunner.class)
public class ZmMeetChatEmojiPanelViewTest {

    @Test
    public void theChatPanelHasNoAnimatedCategoryAndGivesTheTappedEmoji() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        assertEquals(Arrays.asList("Smileys", "Animals", "Food", "Travel", "Animated"),
                tabs(new ZmMeetEmojiPanelView(meeting.screen)));
        ZmMeetChatEmojiPanelView chat = new ZmMeetChatEmojiPanelView(meeting.screen);
        assertEquals(Arrays.asList("Smileys", "Animals", "Food", "Travel"), tabs(chat));

        List<String> picked = new ArrayList<>();
        chat.setOnEmojiClickListener(picked::add);
        GridView grid = (GridView) chat.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        ((LinearLayout) chat.getChildAt(0)).getChildAt(2).performClick();
        grid.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("😀", "🍆"), picked);
    }

    private static List<String> tabs(ZmMeetEmojiPanelView panel) {
        LinearLayout tabs = (LinearLayout) panel.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
