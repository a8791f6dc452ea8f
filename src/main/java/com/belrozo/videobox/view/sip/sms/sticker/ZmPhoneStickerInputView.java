/*
 * Phone-messaging sticker input view that inflates its own layout and turns the emoji panel into
 * an emoji-only view. showEmojiPanel hides both the sticker and emoji tabs and the sticker panel.
 * It then shows exactly one of the selected-emojis panel or the full emoji panel, chosen by the
 * inherited selectedEmojisEnabled flag. setSelectedEmojisEnable changes that flag and reapplies
 * the layout.
 */
package com.belrozo.videobox.view.sip.sms.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.sticker.StickerInputView;

public class ZmPhoneStickerInputView extends StickerInputView {

    public ZmPhoneStickerInputView(MessengerInstance msgIns, NavContext nav, Context context) {
        super(msgIns, nav, context);
    }

    public ZmPhoneStickerInputView(MessengerInstance msgIns, NavContext nav, Context context, AttributeSet attrs) {
        super(msgIns, nav, context, attrs);
    }

    @Override
    protected void inflateLayout() {
        // Replaces the parent layout. The tab and panel fields used below are expected to be found
        // in this layout and may be null, hence the checks.
        View.inflate(getContext(), R.layout.zm_pbx_mm_emoji_input_view, this);
    }

    @Override
    protected void showEmojiPanel() {
        // Records the emoji state before any views change, so the flag is set even when every view
        // is null.
        emojiPanelShown = true;
        View view = stickerTabView;
        if (view != null) {
            view.setVisibility(GONE);
        }
        View view0 = emojiTabView;
        if (view0 != null) {
            view0.setVisibility(GONE);
            // The tab stays marked as selected while hidden, which keeps the parent's selection
            // state consistent.
            emojiTabView.setSelected(true);
        }
        setStickerPanelVisible(false);

        // the selected-emojis panel and the full emoji panel are shown exclusively
        if(selectedEmojisEnabled){
            if(selectedEmojisPanel != null){
                selectedEmojisPanel.setVisibility(VISIBLE);
            }
            if(emojiPanel != null){
                emojiPanel.setVisibility(GONE);
            }
        }else{
            if(selectedEmojisPanel != null){
                selectedEmojisPanel.setVisibility(GONE);
            }
            if(emojiPanel != null){
                emojiPanel.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * The panels are re-laid out only when the value actually changes; repeated calls with the
     * same value do nothing.
     */
    public void setSelectedEmojisEnable(boolean enable) {
        if(selectedEmojisEnabled != enable){
            selectedEmojisEnabled = enable;
            showEmojiPanel();
        }
    }
}
