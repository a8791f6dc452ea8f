/*
 * Tests two compose-bar pieces directly in a bare Activity. The attachment test builds a
 * PBXMultipartFilesAdapter with a limit of 2, adds three files, then removes one through a
 * listener that calls back into the adapter. The emoji test builds the sticker panel and records
 * what its emoji view reports.
 */
package com.belrozo.videobox.view.sip.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.sip.sms.sticker.ZmPhoneStickerInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.FileEntry;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.ReactionEmojiSampleView;

/**
 * The SMS compose bar's pieces (no page of the slice hosts the abstract bar): its attachment list takes files up to
 * its limit and removes one from its tile; its emoji panel hands on the emoji tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PBXMultipartFilesAdapterTest {

    /**
     * Builds a FileEntry with a path under /sdcard and the given name and size in bytes; no file
     * is written to disk.
     */
    private static FileEntry file(String name, long size) {
        FileEntry entry = new FileEntry();
        entry.setPath("/sdcard/" + name);
        entry.setName(name);
        entry.setSize(size);
        return entry;
    }

    @Test
    public void attachFilesUpToTheLimitAndRemoveOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new FrameLayout.LayoutParams(800, 400));
        // The last argument, 2, caps the attachments, and the toast below repeats that limit.
        PBXMultipartFilesAdapter adapter = new PBXMultipartFilesAdapter(activity, list, 2);
        List<FileEntry> removed = new ArrayList<>();
        // The listener does the removal itself: the tile's tag holds its position, removeItem
        // drops that entry and notifyDataSetChanged redraws the list.
        FileItemView.FileItemListener listener = new FileItemView.FileItemListener() {
            @Override
            public void onRemoveClick(View view, FileEntry fileEntry) {
                removed.add(fileEntry);
                adapter.removeItem((Integer) view.getTag());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(FileEntry fileEntry) {
            }
        };
        FileEntry first = file("a.pdf", 2048);
        // Three files against a limit of 2: a.pdf and b.txt are kept, c.doc is dropped, and a
        // toast states the limit.
        adapter.addFiles(Arrays.asList(first, file("b.txt", 10), file("c.doc", 5)), listener);
        assertEquals("You can add up to 2 attachments.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getFileCount());
        // Attaching after the files are added, then measuring and laying out at 800 by 400 pixels,
        // makes the RecyclerView create the tiles read below.
        adapter.attachToRecyclerView(list);
        list.measure(800, 400);
        list.layout(0, 0, 800, 400);

        FileItemView tile = (FileItemView) list.getChildAt(0);
        ((View) ((android.view.ViewGroup) tile).getChildAt(1)).performClick();
        assertSame(first, removed.get(0));
        assertEquals(1, adapter.getItemCount());
        assertEquals("b.txt", adapter.getFileItems().get(0).getFileEntry().getName());
    }

    @Test
    public void emojiPanelHandsOnTheTappedEmoji() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ZmPhoneStickerInputView panel = new ZmPhoneStickerInputView(null, null, activity);
        ReactionEmojiSampleView emojis = panel.findViewById(R.id.emojiPanel);
        assertEquals(View.VISIBLE, emojis.getVisibility());
        StringBuilder typed = new StringBuilder();
        // The listener appends each tapped emoji, so two taps give the two emoji in tap order.
        emojis.setOnEmojiClickListener(typed::append);
        emojis.findViewById(R.id.emoji2).performClick();
        emojis.findViewById(R.id.emoji5).performClick();
        assertEquals("\uD83D\uDC4D\u2764", typed.toString());

        // Enabling selected emojis hides the sample panel, and the selected-emojis panel shows its
        // own first emoji.
        panel.setSelectedEmojisEnable(true);
        assertEquals(View.GONE, emojis.getVisibility());
        assertEquals("\uD83D\uDC4F", ((TextView) panel.findViewById(R.id.selectedEmojisPanel)
                .findViewById(R.id.emoji1)).getText().toString());
    }
}
