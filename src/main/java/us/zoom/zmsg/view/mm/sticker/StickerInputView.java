package us.zoom.zmsg.view.mm.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import android.view.View;

import us.zoom.proguard.EmojiStickerInfo;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.videomeetings.R;

/**
 * The emoji and sticker panel under a compose box: a subclass inflates its layout; the panel finds its sticker tab,
 * emoji tab, sticker panel, the panel of selected emojis and the full emoji panel in it and shows one panel at a time.
 */
public abstract class StickerInputView extends LinearLayout {

    /** Hears whether the panel can be used (shown) at all. */
    public interface OnAvailableStatusChangedListener {
        void onAvailableStatusChanged(boolean available);
    }

    protected final MessengerInstance messengerInst;
    protected final NavContext navContext;
    protected boolean emojiPanelShown;
    protected boolean selectedEmojisEnabled;
    @Nullable
    protected View stickerTabView;
    @Nullable
    protected View emojiTabView;
    @Nullable
    protected View stickerPanel;
    @Nullable
    protected View selectedEmojisPanel;
    @Nullable
    protected View emojiPanel;

    public StickerInputView(MessengerInstance msgIns, NavContext nav, Context context) {
        this(msgIns, nav, context, null);
    }

    public StickerInputView(MessengerInstance msgIns, NavContext nav, Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.messengerInst = msgIns;
        this.navContext = nav;
        setOrientation(VERTICAL);
        inflateLayout();
        stickerTabView = findViewById(R.id.stickerTabView);
        emojiTabView = findViewById(R.id.emojiTabView);
        stickerPanel = findViewById(R.id.stickerPanel);
        selectedEmojisPanel = findViewById(R.id.selectedEmojisPanel);
        emojiPanel = findViewById(R.id.emojiPanel);
        showEmojiPanel();
    }

    /** Told of what is picked in the panel: a sticker, a page of it, or a picture of the user's own to send. */
    public interface OnPrivateStickerSelectListener {
        void onStickerSelected(EmojiStickerInfo sticker);

        void onStickerPageChanged(int page);

        void onShortcutSelected(String path, boolean isCreate, String mimeType);
    }

    protected abstract void inflateLayout();

    /** Shows or hides the tab of stickers. */
    public void setStickerTabVisible(boolean visible) {
        if (stickerTabView != null) {
            stickerTabView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    protected void showEmojiPanel() {
        emojiPanelShown = true;
        setStickerPanelVisible(false);
        if (emojiPanel != null) {
            emojiPanel.setVisibility(VISIBLE);
        }
    }

    protected void setStickerPanelVisible(boolean visible) {
        if (stickerPanel != null) {
            stickerPanel.setVisibility(visible ? VISIBLE : GONE);
        }
        if (stickerTabView != null) {
            stickerTabView.setSelected(visible);
        }
    }
}
