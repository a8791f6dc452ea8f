package us.zoom.zmsg.view.mm.sticker.stickerV2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.zmsg.view.mm.sticker.StickerInputView;

/**
 * The emoji (and sticker) panel of a compose box as a fragment: it is shown in the panel container under the box and
 * types what is picked into the box's edit text.
 */
public class StickerInputViewFragment extends Fragment {

    @Nullable
    protected EditText inputEditText;
    @Nullable
    private View panelContainer;
    protected boolean emojiOnly;
    protected boolean stickersEnabled = true;
    @Nullable
    private StickerInputView.OnAvailableStatusChangedListener availableListener;

    public void setEmojiOnly(boolean emojiOnly) {
        this.emojiOnly = emojiOnly;
    }

    public void setPanelContainer(@Nullable View panelContainer) {
        this.panelContainer = panelContainer;
    }

    public void setInputEditText(@Nullable EditText inputEditText) {
        this.inputEditText = inputEditText;
    }

    public void setStickersEnabled(boolean stickersEnabled) {
        this.stickersEnabled = stickersEnabled;
    }

    public void setOnAvailableStatusChangedListener(@Nullable StickerInputView.OnAvailableStatusChangedListener l) {
        availableListener = l;
        if (l != null) {
            l.onAvailableStatusChanged(inputEditText != null && panelContainer != null);
        }
    }

    /** Ties the panel to its container and edit text; the panel starts closed. */
    public void setupViews() {
        closePanel();
    }

    public void preparePanel() {
        if (panelContainer != null) {
            panelContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasOpenPanel() {
        return panelContainer != null && panelContainer.getVisibility() == View.VISIBLE;
    }

    public void closePanel() {
        if (panelContainer != null) {
            panelContainer.setVisibility(View.GONE);
        }
    }
}
