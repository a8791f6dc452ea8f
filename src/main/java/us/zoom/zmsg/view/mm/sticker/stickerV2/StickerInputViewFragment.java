package us.zoom.zmsg.view.mm.sticker.stickerV2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.zmsg.view.mm.sticker.StickerInputView;

/**
 * The emoji and sticker panel of a compose box, shown in the box's emoji container: the box says which tabs it
 * has, the text field the emojis go into and who hears what is picked. The tab of stickers shows only where
 * stickers are on and may be sent. The share input names the same settings differently (panel container, input
 * edit text, emoji only).
 */
public class StickerInputViewFragment extends ZMDialogFragment {

    @Nullable
    protected View emojiContainer;
    @Nullable
    protected EditText editText;
    @Nullable
    protected StickerInputView.OnPrivateStickerSelectListener selectListener;
    @Nullable
    protected StickerInputView inputView;
    private boolean showStickerTab = true;
    private boolean showEmojiTab = true;
    private boolean stickerEnabled = true;
    private boolean hasAttachment;
    private boolean subPanelShown;
    private int searchBarVisibility = View.VISIBLE;

    @Nullable
    private StickerInputView.OnAvailableStatusChangedListener availableListener;

    /** The panel's view; a panel that builds its own view in onCreateView has none. */
    @Nullable
    protected StickerInputView createInputView(@NonNull Context context) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inputView = createInputView(inflater.getContext());
        refreshStickers();
        return inputView;
    }

    public void setEmojiContainer(@Nullable FrameLayout container) {
        this.emojiContainer = container;
    }

    public void setPanelContainer(@Nullable View container) {
        this.emojiContainer = container;
    }

    public void setEditText(@Nullable EditText editText) {
        this.editText = editText;
    }

    public void setInputEditText(@Nullable EditText editText) {
        this.editText = editText;
    }

    public void setEmojiOnly(boolean emojiOnly) {
        this.showStickerTab = !emojiOnly;
    }

    public void setOnAvailableStatusChangedListener(@Nullable StickerInputView.OnAvailableStatusChangedListener l) {
        availableListener = l;
        if (l != null) {
            l.onAvailableStatusChanged(editText != null && emojiContainer != null);
        }
    }

    public void setShowStickerTab(boolean show) {
        this.showStickerTab = show;
    }

    public void setShowEmojiTab(boolean show) {
        this.showEmojiTab = show;
    }

    public void setSearchBarVisibility(int visibility) {
        this.searchBarVisibility = visibility;
    }

    public void setOnPrivateStickerSelectListener(@Nullable StickerInputView.OnPrivateStickerSelectListener listener) {
        this.selectListener = listener;
    }

    public void setStickerEnabled(boolean enabled) {
        this.stickerEnabled = enabled;
        refreshStickers();
    }

    public void setStickersEnabled(boolean enabled) {
        setStickerEnabled(enabled);
    }

    /** Whether the message being written has an attachment (a sticker then can't be added). */
    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public boolean isSubPanelShown() {
        return subPanelShown;
    }

    public void setSubPanelShown(boolean shown) {
        this.subPanelShown = shown;
    }

    /** Readies the panel in its container: hidden until the box opens it. */
    public void initPanel() {
        dismissPanel();
    }

    public void setupViews() {
        initPanel();
    }

    public void preparePanel() {
        if (emojiContainer != null) {
            emojiContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasOpenPanel() {
        return emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE;
    }

    public void closePanel() {
        dismissPanel();
    }

    public boolean isPanelVisible() {
        return emojiContainer != null && emojiContainer.getVisibility() == View.VISIBLE && isAdded() && !isHidden();
    }

    public void dismissPanel() {
        if (emojiContainer != null) {
            emojiContainer.setVisibility(View.GONE);
        }
    }

    /** Shows the tab of stickers as the settings now say. */
    public void refreshStickers() {
        if (inputView != null) {
            inputView.setStickerTabVisible(showStickerTab && stickerEnabled && !hasAttachment);
        }
    }

    public void OnPrivateStickersUpdated() {
        refreshStickers();
    }

    public void OnNewStickerUploaded(String stickerId, int result, String stickerPath, int duration, int filesize) {
        refreshStickers();
    }

    public void onStickerDownloaded(String stickerId, int type) {
        refreshStickers();
    }

    public void OnDiscardPrivateSticker(int result, String stickerId) {
        refreshStickers();
    }

    public void OnMakePrivateSticker(int result, String srcFileId, String pstFileId) {
        refreshStickers();
    }
}
