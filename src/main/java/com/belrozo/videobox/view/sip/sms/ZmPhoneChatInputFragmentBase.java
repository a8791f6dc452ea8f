package com.belrozo.videobox.view.sip.sms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.CameraActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.sip.ZmPhoneToastMsgDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.module.api.businesscommon.IBusinessCommonService;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.BaseShortcutsAdapter;
import us.zoom.proguard.BlockedUsersExtra;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ContentFileInfo;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.EmojiProcessor;
import us.zoom.proguard.EmojiStickerInfo;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.EventAction;
import us.zoom.proguard.FileEntry;
import us.zoom.proguard.FileSizeChecker;
import us.zoom.proguard.FileValidationResult;
import us.zoom.proguard.FragmentResultBinder;
import us.zoom.proguard.FragmentTransactionRunner;
import us.zoom.proguard.IUIElement;
import us.zoom.proguard.ImageFileUtils;
import us.zoom.proguard.ImageLoaderScope;
import us.zoom.proguard.ImageSelectCallback;
import us.zoom.proguard.InfoBarrierDialog;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MaxLengthFilter;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.OnSingleClickListener;
import us.zoom.proguard.PermissionDeniedDialogs;
import us.zoom.proguard.PhoneChatInputCallback;
import us.zoom.proguard.PhoneShortcutsAdapter;
import us.zoom.proguard.PhoneStickerInputFragment;
import us.zoom.proguard.PhotoInfoUtils;
import us.zoom.proguard.PhotoPicker;
import us.zoom.proguard.SelectedPath;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ShortcutOptItem;
import us.zoom.proguard.SimpleMessageDialogHelper;
import us.zoom.proguard.StickerItem;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.SystemPickerUtils;
import us.zoom.proguard.ThreadUtils;
import us.zoom.proguard.ZmAlertDialog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.uicommon.widget.view.ZMKeyboardDetector;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.IMPhotoPickerActivity;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.mediaplayer.ZMMediaPlayerActivity;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.photopicker.PhotoInfo;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.callback.PrivateStickerUICallBack;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.mgr.MMPrivateStickerMgr;
import us.zoom.zmsg.view.CommandEditText;
import us.zoom.zmsg.view.adapter.composeBox.vos.LocalShortcutsOptItems;
import us.zoom.zmsg.view.mm.SelfEmojiSticker;
import us.zoom.zmsg.view.mm.sticker.StickerInputView;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/**
 * Acts as the click listener for the keyboard, more and emoji buttons, while the send button gets
 * its own listener. It also receives content committed by the soft keyboard and private-sticker
 * selections from the sticker view. Subclasses must implement isSendEnabled, handleSend and
 * onSendMessage.
 */
public abstract class ZmPhoneChatInputFragmentBase extends us.zoom.uicommon.fragment.ZmBaseFragment implements View.OnClickListener,
        CommandEditText.OnCommitContentListener, StickerInputView.OnPrivateStickerSelectListener {

    /**
     * Text limit checked by updateSendEnabled and returned by getMaxMessageLength. The edit
     * field's own input filter allows 4096 characters, so a user can type past 500. Sending is
     * then disabled and the counter shows a negative remainder.
     */
    public static final int MAX_TEXT_LENGTH = 500;
    /**
     * Holds one of MODE_KEYBOARD, MODE_MORE or MODE_EMOJI. It is saved under "mMode" in
     * onSaveInstanceState and restored in onCreate, so the panel state survives the fragment being
     * recreated.
     */
    protected int inputMode = MODE_KEYBOARD;
    /**
     * Runs the delayed UI steps: panel reveals, sticker-panel toggles, keyboard re-show and the
     * preview refresh. onDestroy removes every pending callback and message from it.
     */
    protected Handler handler = new Handler();
    /**
     * When true, onResume clears the flag and forces keyboard mode before scheduling the keyboard
     * check.
     */
    protected boolean pendingModeReset = false;
    /**
     * Injected through setKeyboardDetector and possibly null. Every use checks for null, and where
     * the code needs to know whether the keyboard is open, a missing detector is treated
     * differently per method; see onBackPressed and scheduleKeyboardCheck.
     */
    protected ZMKeyboardDetector keyboardDetector;
    public static final String TAG = "ZmPhoneChatInputFragmentBase";

    protected ViewGroup actionsPanel;
    protected RecyclerView optsRecycler;
    protected View sendButtonsPanel;

    private TextView charCountText;
    /**
     * 2097152 bytes is 2 × 1024 × 1024. getAttachmentType returns GIF_OVERSIZE (4) for a GIF
     * strictly larger than this when conversion checking is requested.
     */
    protected static final int MAX_GIF_SIZE = 2097152;
    /**
     * Temporary copies made by onCommitContent start with this prefix. onImageRemove deletes a
     * file from disk only when its name starts with it, so photos the user picked from storage are
     * left alone.
     */
    public static final String TEMP_FILE_PREFIX = "temp_input";
    /**
     * The three input modes stored in inputMode: keyboard, the "more" shortcut panel, and the
     * emoji panel.
     */
    protected static final int MODE_KEYBOARD = 0;
    protected static final int MODE_MORE = 1;
    protected static final int MODE_EMOJI = 2;

    /**
     * Session identity; sessionJid or a non-empty sessionMembers list is required before either
     * send-enable check can turn the button on.
     */
    protected String sessionName;
    protected String sessionJid;

    /**
     * Host callback told when a panel expands, when the input layout changes (mode switch or focus
     * change) and when the view has been created.
     */
    protected PhoneChatInputCallback inputController;

    /**
     * Directory returned by getSessionDataPath, which creates it on demand.
     */
    protected String sessionDataDir;
    protected View toolbarGroup;
    /**
     * Destination of the system camera capture started with request code 135. It is persisted
     * under "mImageUri" so the result can still be located if the activity is recreated while the
     * camera is open.
     */
    private Uri cameraImageUri;

    /**
     * Source of the session's capabilities (emoji, attachments, input restriction). While it is
     * null, all three capability checks return false.
     */
    protected SenderNumberItem sessionHelper;

    /**
     * Chosen photo paths or content URIs, in display order. onPhotosChosen and
     * onPreviewPhotosChosen replace the whole list rather than appending, and updateSendEnabled
     * counts only this list as attachments.
     */
    protected ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    /**
     * Maps a selected photo path to the sticker it came from, so updateAttachmentList can pass the
     * sticker id into the preview. Insertion order is kept, and onPreviewPhotosChosen drops keys
     * that are no longer selected.
     */
    protected LinkedHashMap<String, StickerItem> photoMap = new LinkedHashMap<>();
    /**
     * Non-photo attachment paths accepted by addAttachments. This list and selectedPhotoPaths
     * together decide hasAttachments.
     */
    protected ArrayList<String> selectedFilePaths = new ArrayList<>();

    /**
     * Group recipients; a non-empty list lets updateSendEnabled enable sending even without a
     * sessionJid.
     */
    protected List<String> sessionMembers = null;

    // RxJava disposables management
    protected CompositeDisposable disposables = new CompositeDisposable();

    // Send enabled state
    protected boolean sendEnabled = true;

    /**
     * Kept as one instance so scheduleShowKeyboard can remove the pending post before adding a new
     * one, leaving at most one delayed keyboard show queued.
     */
    private final Runnable showKeyboardTask = this::showKeyboard;

    /**
     * Created in onCreateView through createStickerFragment and configured there. It is added to
     * the emojiPanel container lazily by showStickerFragment the first time the emoji button is
     * clicked.
     */
    protected PhoneStickerInputFragment stickerFragment;

    protected View inputBox;
    protected FrameLayout emojiPanel;
    protected CommandEditText messageEdit;
    protected ImageButton emojiButton;
    protected PhoneShortcutsAdapter optsAdapter;

    /**
     * Created lazily by ensureAttachmentAdapter once photoRecycler exists. Many methods treat a
     * null adapter as "no attachments shown".
     */
    protected PBXMultipartFilesAdapter attachmentsAdapter;

    protected View sendPanel;
    private View sendTextPanel;
    protected RecyclerView photoRecycler;
    protected ViewGroup previewContainer;

    private ImageView modeKeyboardButton;
    protected ImageView moreOptsButton;
    protected ImageView sendButton;

    /**
     * Optional observer notified from the edit field's focus-change listener after inputController
     * has been told.
     */
    private FocusListener focusListener;

    /**
     * The send button uses this listener instead of onClick, so the web sign-on check in onClick
     * does not apply to sending.
     */
    private final View.OnClickListener sendClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            ZmPhoneChatInputFragmentBase.this.onSendClick();
        }
    };

    /**
     * Registered with the messenger listener manager in onStart and removed in onStop. Each
     * callback forwards its arguments to the private method of the same purpose in this class.
     */
    private final IZoomMessengerUIListener messengerListener = new SimpleZoomMessengerUIListener() {

        @Override
        public void Indicate_BlockedUsersAdded(List<String> list, BlockedUsersExtra extra) {
            ZmPhoneChatInputFragmentBase.this.onBlockedUsersAdded(list);
        }

        @Override
        public void Indicate_BlockedUsersRemoved(List<String> list) {
            ZmPhoneChatInputFragmentBase.this.Indicate_BlockedUsersRemoved(list);
        }

        @Override
        public void Indicate_BlockedUsersUpdated() {
            ZmPhoneChatInputFragmentBase.this.Indicate_BlockedUsersUpdated();
        }

        @Override
        public void NotifyInfoBarriesMsg(String str1, String str2) {
            ZmPhoneChatInputFragmentBase.this.NotifyInfoBarriesMsg(str1, str2);
        }

        @Override
        public void Notify_ComposeShortcutsUpdate() {
            ZmPhoneChatInputFragmentBase.this.Notify_ComposeShortcutsUpdate();
        }
    };

    protected static final int MAX_IMAGE_COUNT = 1;

    public static final String KEY_SESSION_ID = "sessionId";

    /**
     * Timestamp from SystemClock.elapsedRealtime of the last mode switch that applyInputMode
     * accepted, used for its 400 ms debounce.
     */
    private long lastModeSwitchTime = 0L;

    private boolean showShortcuts = true;

    /**
     * Registered with PrivateStickerUICallBack in onStart and removed in onStop. Both download
     * callbacks route to OnStickerDownloaded, and the V2 variant discards its StickerInfo
     * argument.
     */
    private PrivateStickerUICallBack.IZoomPrivateStickerUIListener stickerListener = new PrivateStickerUICallBack.SimpleZoomPrivateStickerUIListener() {
        @Override
        public void OnDiscardPrivateSticker(int result, String stickerId) {
            ZmPhoneChatInputFragmentBase.this.OnDiscardPrivateSticker(result, stickerId);
        }

        @Override
        public void OnMakePrivateSticker(int result, String srcFileId, String pstFileId) {
            ZmPhoneChatInputFragmentBase.this.OnMakePrivateSticker(result, srcFileId, pstFileId);
        }

        @Override
        public void OnNewStickerUploaded(String stickerId, int filesize, String fileMimeType, int width, int height) {
            ZmPhoneChatInputFragmentBase.this.OnNewStickerUploaded(stickerId, filesize, fileMimeType, width, height);
        }

        @Override
        public void OnPrivateStickersUpdated() {
            ZmPhoneChatInputFragmentBase.this.OnPrivateStickersUpdated();
        }

        @Override
        public void OnStickerDownloaded(String stickerId, int type) {
            ZmPhoneChatInputFragmentBase.this.OnStickerDownloaded(stickerId, type);
        }

        @Override
        public void OnStickerDownloadedV2(String stickerId, int type, IMProtos.StickerInfo stickerInfo) {
            ZmPhoneChatInputFragmentBase.this.OnStickerDownloaded(stickerId, type);
        }
    };
    /**
     * Both callbacks are built on first request by their getters and reused afterwards, so the
     * adapter receives the same instance each time.
     */
    private FileItemView.FileItemListener attachmentClickCallback = null;
    private ImageSelectCallback attachmentActionCallback = null;
    /**
     * Timestamp from SystemClock.elapsedRealtime used by resetToKeyboardMode to drop calls less
     * than 200 ms apart.
     */
    private long lastResetTime = 0L;
    /**
     * Attached in initInputView. Only afterTextChanged acts: while the edit field reports it is
     * processing a command, the counter and the onTextEdited hook are skipped.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (messageEdit == null || !messageEdit.isProcessingCommand()) {

                refreshCharCounter();

                onTextEdited(editable);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Returns true when the press was consumed by closing a panel, and false when nothing handled
     * it or the edit field or sticker fragment is missing. From MORE or EMOJI it drops back to
     * keyboard mode; EMOJI also dismisses the sticker panel first. In keyboard mode a visible
     * sticker panel is dismissed, and the layout is reapplied with a keyboard request.
     */
    public boolean onBackPressed() {
        if (messageEdit != null) {
            StickerInputViewFragment fragment = stickerFragment;
            if (fragment != null) {
                int mode = this.inputMode;
                if (mode == MODE_MORE) {
                    this.inputMode = MODE_KEYBOARD;
                    setInputMode(MODE_KEYBOARD);
                    return true;
                }
                if (mode == MODE_EMOJI) {
                    this.inputMode = MODE_KEYBOARD;
                    fragment.dismissPanel();
                    setInputMode(this.inputMode);
                    return true;
                }
                if (mode == MODE_KEYBOARD) {
                    if (fragment.isPanelVisible()) {
                        stickerFragment.dismissPanel();
                        applyInputMode(this.inputMode, true);
                    } else {
                        // A closed keyboard with no panel lets the back press go through. With no
                        // detector the press is consumed and the keyboard layout reapplied.
                        if (keyboardDetector != null && !keyboardDetector.isKeyboardOpen()) {
                            return false;
                        }
                        setInputMode(this.inputMode);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Focus is requested before showKeyboard because the soft keyboard is shown for messageEdit;
     * focus is requested only when the field is on screen.
     */
    private void switchToKeyboardMode() {
        inputMode = MODE_KEYBOARD;
        setInputMode(MODE_KEYBOARD);
        if (messageEdit != null && messageEdit.isShown()) {
            messageEdit.requestFocus();
        }
        showKeyboard();
    }

    @Override
    public void onClick(View view) {
        // Nothing here works before web sign-on. The early return also skips the onViewClicked
        // hook.
        if (!ZmMessengerHolder.getInstance().isWebSignedOn()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnSetModeKeyboard) {
            switchToKeyboardMode();
        } else if (id == R.id.btnMoreOpts) {
            onMoreOptionsClick(view);
        } else if (id == R.id.btnEmoji) {
            onEmojiClick();
        }
        onViewClicked(view);
    }

    /**
     * Subclass hook that runs after the built-in button handling, for every click that passed the
     * sign-on check.
     */
    protected void onViewClicked(View view) {

    }

    /**
     * Toggles between MODE_MORE and MODE_KEYBOARD after hiding the soft keyboard. Opening rebuilds
     * the shortcut list and blocks finishing the activity by gesture; closing lifts that block.
     */
    private void onMoreOptionsClick(View view) {
        if (messageEdit == null) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(getActivity(), view);
        if (inputMode != MODE_MORE) {
            inputMode = MODE_MORE;
            refreshShortcuts(true);
            setFinishByGestureDisabled(true);
            // With spoken accessibility feedback on, opening announces the panel, applies the mode
            // and returns here. In that case the edit field keeps its focus and focus is not moved
            // to the shortcut row.
            if (moreOptsButton != null && AccessibilityHelper.isSpokenFeedbackEnabled(moreOptsButton.getContext())) {
                AccessibilityHelper.announce(moreOptsButton, getString(R.string.zm_description_mm_more_btn_is_showed_115414));
                setInputMode(inputMode);
                return;
            }
        } else {
            inputMode = MODE_KEYBOARD;
            setFinishByGestureDisabled(false);
            if (moreOptsButton != null && AccessibilityHelper.isSpokenFeedbackEnabled(moreOptsButton.getContext())) {
                AccessibilityHelper.announce(moreOptsButton, getString(R.string.zm_description_mm_more_btn_is_hided_115414));
            }
        }
        setInputMode(inputMode);
        // Focus leaves the edit field and goes to the shortcut row, so the focused view matches
        // the panel now on screen.
        messageEdit.clearFocus();
        if (optsRecycler != null) {
            optsRecycler.requestFocus();
        }
    }

    /**
     * Shows the send button, re-evaluates it, and shows the remaining character count once the
     * text reaches 480 characters. At 485 characters the counter reads 15. At 510 it reads -10,
     * and updateSendEnabled has disabled the button. Below 480 the counter is hidden.
     */
    private void updateCharCounter() {
        if (messageEdit != null && sendButton != null) {
            sendButton.setVisibility(View.VISIBLE);
            updateSendEnabled();
            if (charCountText != null) {
                // Show the remaining characters once the text gets close to the limit.
                if (messageEdit.length() >= MAX_TEXT_LENGTH - 20) {
                    charCountText.setVisibility(View.VISIBLE);
                    charCountText.setText(String.valueOf(MAX_TEXT_LENGTH - messageEdit.length()));
                    return;
                }
                charCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tapping the text field while the sticker panel is open switches back to keyboard mode.
     * Returning false leaves the touch unconsumed, so the EditText still places the cursor and
     * takes focus.
     */
    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (stickerFragment != null && stickerFragment.isPanelVisible()) {
                    inputMode = MODE_KEYBOARD;
                    setInputMode(MODE_KEYBOARD);
                }
                return false;
            }
        };
    }

    /**
     * The order matters: the capability source is stored first, so refreshSessionUi rebuilds the
     * shortcuts and the emoji button from the new session. initInputView runs only when requested.
     * refreshStickerInput then re-renders any existing text under the new emoji setting.
     */
    public void setSession(String sessionName, SenderNumberItem senderNumberItem, boolean initInput) {
        this.sessionName = sessionName;
        this.sessionHelper = senderNumberItem;
        refreshSessionUi();
        if (initInput) {
            initInputView();
        }
        refreshStickerInput();
    }

    /**
     * Same as applyInputMode with a keyboard request. The keyboard is only actually shown when
     * switching to keyboard mode while the sticker panel is visible.
     */
    protected void setInputMode(int inputMode) {
        applyInputMode(inputMode, true);
    }

    /**
     * Updates the whole layout for the given mode, and does nothing unless the fragment is added
     * and the more button, send button, sticker fragment and edit field all exist. Switches within
     * 400 ms of the last accepted one are ignored: a call at 1000 ms is applied and one at 1300 ms
     * is dropped. Every applied switch ends by notifying inputController.
     */
    protected void applyInputMode(int inputMode, boolean requestKeyboard) {
        if (isAdded() && (moreOptsButton != null) && (sendButton != null) && (stickerFragment != null) && (messageEdit != null)) {
            long now = SystemClock.elapsedRealtime();
            // Ignore mode switches that follow each other too closely.
            if (now - this.lastModeSwitchTime < 400L) {
                return;
            }
            this.lastModeSwitchTime = now;
            if (sendPanel != null) {
                sendPanel.setVisibility(View.VISIBLE);
            }
            if (sendTextPanel != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sendTextPanel.getLayoutParams();
                // Clears the text panel's start margin; every mode branch below calls
                // updateMoreButtonLayout, which sets the final start margin.
                params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
            }
            // Returns after the send panel and margin have been reset but before any mode-specific
            // change. The debounce timestamp has already been updated, so a retry within 400 ms is
            // still ignored.
            if (ZmBaseApplication.getAppContext() == null) {
                return;
            }
            if (inputMode != MODE_KEYBOARD) {
                if (inputMode == MODE_MORE) {
                    if (this.modeKeyboardButton != null) {
                        this.modeKeyboardButton.setVisibility(View.GONE);
                    }
                    // While the keyboard is still reported open, showing the shortcut row waits
                    // 200 ms; otherwise it appears at once. In the delayed case onPanelExpanded is
                    // posted twice, once after 200 ms and once after 100 ms below.
                    if (this.keyboardDetector != null && this.keyboardDetector.isKeyboardOpen()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (optsRecycler != null) {
                                    optsRecycler.setVisibility(View.VISIBLE);
                                }
                                if (inputController != null) {
                                    inputController.onPanelExpanded();
                                }
                            }
                        }, 200L);
                    } else {
                        if (this.optsRecycler != null) {
                            this.optsRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                    updateMoreButtonLayout();
                    moreOptsButton.setImageResource(R.drawable.zm_mm_less_btn);
                    moreOptsButton.setContentDescription(getString(R.string.zm_description_mm_more_btn_hide_115414));
                    // The sticker panel is hidden, so the shortcut row and the emoji panel are
                    // never open together after this branch.
                    toggleStickerPanel(false);
                    if (this.emojiButton != null) {
                        this.emojiButton.setImageResource(R.drawable.zm_mm_emoji_btn);
                        this.emojiButton.setContentDescription(getString(R.string.zm_description_mm_btn_mode_emoji_307509));
                    }
                    if (this.inputController != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputController.onPanelExpanded();
                            }
                        }, 100L);
                    }
                } else if (inputMode == MODE_EMOJI) {
                    // Emoji mode hides the keyboard and the shortcut row, then shows the sticker
                    // panel through showStickerPanel 50 ms later.
                    KeyboardUtils.hideSoftKeyboard(getActivity(), messageEdit);
                    if (modeKeyboardButton != null) {
                        modeKeyboardButton.setVisibility(View.GONE);
                    }
                    updateMoreButtonLayout();
                    if (optsRecycler != null) {
                        optsRecycler.setVisibility(View.GONE);
                    }
                    moreOptsButton.setImageResource(R.drawable.zm_mm_more_btn);
                    moreOptsButton.setContentDescription(getString(R.string.zm_description_mm_more_btn_show_115414));
                    handler.postDelayed(this::showStickerPanel, 50L);

                    if (this.emojiButton != null) {
                        // In emoji mode the emoji button shows a keyboard icon and description,
                        // since a second tap returns to the keyboard through onEmojiClick.
                        this.emojiButton.setImageResource(R.drawable.zm_mm_setmode_keyboard_btn);
                        this.emojiButton.setContentDescription(getString(R.string.zm_description_mm_btn_mode_keyboard_307509));
                    }
                    if (this.inputController != null) {
                        handler.postDelayed(() -> inputController.onPanelExpanded(), 100L);
                    }
                }
            } else {
                // Keyboard mode hides a visible sticker panel and collapses its sub-panel if
                // shown. On Android R and later this step is posted to the handler instead of
                // running inline. The keyboard is shown only when requested and only if the panel
                // was visible.
                StickerInputViewFragment fragment = stickerFragment;
                if (fragment != null && fragment.isPanelVisible()) {
                    if (ZmOsUtils.isAtLeastR()) {
                        handler.post(() -> {
                            toggleStickerPanel(false);
                            if (stickerFragment.isSubPanelShown()) {
                                stickerFragment.setSubPanelShown(false);
                            }
                        });
                    } else {
                        toggleStickerPanel(false);
                        if (stickerFragment.isSubPanelShown()) {
                            stickerFragment.setSubPanelShown(false);
                        }
                    }
                    if (requestKeyboard) {
                        showKeyboard();
                    }
                }
                if (this.modeKeyboardButton != null) {
                    this.modeKeyboardButton.setVisibility(View.GONE);
                }
                updateMoreButtonLayout();
                // The shortcut row is hidden with the same R-and-later posting as the sticker
                // panel above.
                if (ZmOsUtils.isAtLeastR()) {
                    handler.post(() -> {
                        if (optsRecycler != null) {
                            optsRecycler.setVisibility(View.GONE);
                        }
                    });
                } else if (optsRecycler != null) {
                    optsRecycler.setVisibility(View.GONE);
                }
                moreOptsButton.setImageResource(R.drawable.zm_mm_more_btn);
                moreOptsButton.setContentDescription(getString(R.string.zm_description_mm_more_btn_show_115414));
                if (this.emojiButton != null) {
                    this.emojiButton.setImageResource(R.drawable.zm_mm_emoji_btn);
                    this.emojiButton.setContentDescription(getString(R.string.zm_description_mm_btn_mode_emoji_307509));
                }
            }
            if (inputController != null) {
                inputController.onInputLayoutChanged();
            }
        }
    }

    /**
     * Any blocked-user update re-runs the state hook, whereas the added and removed callbacks
     * react only when their list contains sessionJid.
     */
    private void Indicate_BlockedUsersUpdated() {
        Logger2.info(TAG, "Indicate_BlockedUsersUpdated ");
        onInputStateChanged();
    }

    private void Indicate_BlockedUsersRemoved(List<String> blockedUsers) {
        Logger2.info(TAG, "Indicate_BlockedUsersRemoved ");
        if (blockedUsers != null && !StringUtil.isEmptyOrNull(this.sessionJid) && blockedUsers.contains(this.sessionJid)) {
            onInputStateChanged();
        }
    }

    /**
     * Pads the toolbar group to sit above the keyboard on tablets only. Tablet UI uses the full
     * keyboard height; otherwise the narrow navigation bar width is subtracted. For example, a 900
     * px keyboard and a 60 px dimension give 840 px of padding. The padding is 0 while the
     * keyboard is closed.
     */
    public void updateKeyboardPadding() {
        if (isAdded() && ZmDeviceUtils.isTabletNew(getContext()) && this.keyboardDetector != null) {
            int keyboardHeight = ZmDeviceUtils.isTabletUI(getContext()) ? this.keyboardDetector.getKeyboardHeight()
                    : this.keyboardDetector.getKeyboardHeight()
                    - getResources().getDimensionPixelSize(R.dimen.zm_tablet_navigation_bar_width_narrow);
            View view = this.toolbarGroup;
            if (view != null) {
                view.setPaddingRelative(0, 0, 0, !this.keyboardDetector.isKeyboardOpen() ? 0 : keyboardHeight);
            }
        }
    }

    /**
     * Rebuilds the shortcut items passing false, and only while the fragment is attached and the
     * shortcut row exists.
     */
    private void Notify_ComposeShortcutsUpdate() {
        if (!isAdded()) {
            return;
        }
        if (this.optsRecycler != null) {
            refreshShortcuts(false);
        }
    }

    /**
     * Set whether we are disabling the Finish by Gesture or not.
     *
     * @param disabled true if disable the finish by gesture.
     */
    private void setFinishByGestureDisabled(boolean disabled) {
        if (getActivity() == null) {
            return;
        }
        // A host activity of another type is reported to ErrorReporter as a ClassCastException,
        // and the gesture setting is left unchanged.
        if (!(getActivity() instanceof ZMActivity)) {
            ErrorReporter.report(new ClassCastException(StringBuilderFactory.create("ZmPhoneChatInputFragmentBase-> disableFinishActivityByGesture: ").append(getActivity()).toString()));
            return;
        }
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity != null) {
            zMActivity.disableFinishActivityByGesture(disabled);
        }
    }

    /**
     * Three outcomes: visible shows the container and the photo strip; not visible with
     * showRecycler true keeps the container but hides the strip; both false hides the whole
     * container.
     */
    protected void setAttachmentPreviewVisible(boolean visible, boolean showRecycler) {
        if (previewContainer == null) {
            return;
        }
        if (visible) {
            previewContainer.setVisibility(View.VISIBLE);
            if (photoRecycler != null) {
                photoRecycler.setVisibility(View.VISIBLE);
            }
        } else if (showRecycler) {
            previewContainer.setVisibility(View.VISIBLE);
            if (photoRecycler != null) {
                photoRecycler.setVisibility(View.GONE);
            }
        } else {
            previewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the sticker fragment into emojiPanel the first time only; the isAdded check avoids
     * adding a fragment twice, which FragmentManager rejects. 4097 is
     * FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
     */
    private void showStickerFragment() {
        if (this.emojiPanel == null) {
            return;
        }
        FragmentManager childFragmentManager = getFragmentManagerByType(2);
        if (childFragmentManager != null) {
            new FragmentTransactionRunner(childFragmentManager).run(fragmentTransaction -> {
                fragmentTransaction.setReorderingAllowed(true);
                DialogFragment fragment = stickerFragment;
                if (fragment != null && !fragment.isAdded()) {
                    fragmentTransaction.setTransition(4097);
                    fragmentTransaction.add(R.id.emojiPanel, stickerFragment);
                }
            });
        }
    }

    /**
     * Clears the text, the pending commands in the edit field and every attachment list, in that
     * order.
     */
    public void clearInput() {
        if (this.messageEdit == null) {
            return;
        }
        this.messageEdit.setText("");
        this.messageEdit.clearCommands();
        clearAttachments();
    }

    /**
     * Places the cursor after the new text so typing continues at the end.
     */
    public void setMessageText(String str) {
        if (this.messageEdit != null) {
            this.messageEdit.setText(str);
            this.messageEdit.setSelection(this.messageEdit.getText().length());
        }
    }

    /**
     * Drops any attachments before replacing the text; unlike setMessageText the cursor is not
     * moved.
     */
    public void setDraftText(String str) {
        if (this.messageEdit != null) {
            clearAttachments();
            this.messageEdit.setText(str);
        }
    }

    @Override
    public void onStickerSelected(EmojiStickerInfo sticker) {
    }

    @Override
    public void onStickerPageChanged(int i) {
    }

    /**
     * Subclass hook called from the text watcher after each edit that is not part of command
     * processing, after the counter has been refreshed.
     */
    protected void onTextEdited(Editable s) {

    }

    /**
     * Ensures the attachment adapter is created when the preview panel is
     * available.
     */
    private void ensureAttachmentAdapter() {
        // requireContext throws if the fragment is not attached, so callers use this only while
        // the view is alive.
        if (this.attachmentsAdapter == null && this.photoRecycler != null) {
            this.attachmentsAdapter = new PBXMultipartFilesAdapter(requireContext(), this.photoRecycler);
        }
    }

    public void setOnFocusListener(FocusListener listener) {
        this.focusListener = listener;
    }

    public void showKeyboard() {
        KeyboardUtils.showSoftKeyboard(getActivity(), this.messageEdit);
    }

    /**
     * Configures the new fragment before initPanel runs: emoji container and edit field, sticker
     * tab off, emoji tab on, search bar set to View.GONE (8), and this fragment as the
     * private-sticker listener.
     */
    private void initStickerFragment() {
        this.stickerFragment = createStickerFragment();
        this.stickerFragment.setEmojiContainer(this.emojiPanel);
        this.stickerFragment.setEditText(this.messageEdit);
        this.stickerFragment.setShowStickerTab(false);
        this.stickerFragment.setShowEmojiTab(true);
        this.stickerFragment.setSearchBarVisibility(8);
        this.stickerFragment.setOnPrivateStickerSelectListener(this);
        this.stickerFragment.initPanel();
    }

    /**
     * Override point for subclasses that need another sticker fragment; the default one is put in
     * PBX mode.
     */
    protected PhoneStickerInputFragment createStickerFragment() {
        PhoneStickerInputFragment fragment = new PhoneStickerInputFragment();
        fragment.setPbxMode(true);
        return fragment;
    }

    /**
     * The button is enabled only when sending is allowed, there is text or at least one selected
     * photo, the text is at most 500 characters, and there are session members or a jid. One photo
     * with empty text and a jid gives enabled; 501 characters gives disabled. This check ignores
     * selectedFilePaths and does not trim whitespace, unlike updateSendButton; whichever runs last
     * decides the button state.
     */
    public void updateSendEnabled() {
        if (this.sendButton != null && this.messageEdit != null) {
            boolean enabled = this.sendEnabled
                    && (this.messageEdit.length() > 0 || this.selectedPhotoPaths.size() > 0)
                    && this.messageEdit.length() <= MAX_TEXT_LENGTH
                    && (!CollectionUtil.isEmpty(this.sessionMembers) || !TextUtils.isEmpty(this.sessionJid));
            this.sendButton.setEnabled(enabled);
        }
    }

    private void OnNewStickerUploaded(String stickerId, int result, String stickerPath, int duration, int filesize) {
        Logger2.info(TAG, "OnNewStickerUploaded req_id:%s result:%d  ", stickerId, Integer.valueOf(result));
        // Upload results are passed on only while resumed; the other sticker callbacks below
        // forward whenever the fragment exists.
        if (this.stickerFragment != null && isResumed()) {
            this.stickerFragment.OnNewStickerUploaded(stickerId, result, stickerPath, duration, filesize);
        }
    }

    private void OnPrivateStickersUpdated() {
        Logger2.info(TAG, "OnPrivateStickersUpdated ");
        if (this.stickerFragment != null) {
            this.stickerFragment.OnPrivateStickersUpdated();
        }
    }

    private void OnStickerDownloaded(String stickerId, int type) {
        Logger2.info(TAG, "OnStickerDownloaded req_id:%s result:%d  ", stickerId, Integer.valueOf(type));
        if (this.stickerFragment != null) {
            this.stickerFragment.onStickerDownloaded(stickerId, type);
        }
    }

    private void OnDiscardPrivateSticker(int result, String stickerId) {
        Logger2.info(TAG, "OnDiscardPrivateSticker stickerId:%s result:%d  ", stickerId, Integer.valueOf(result));
        if (this.stickerFragment != null) {
            this.stickerFragment.OnDiscardPrivateSticker(result, stickerId);
        }
    }

    private void OnMakePrivateSticker(int result, String srcFileId, String pstFileId) {
        Logger2.info(TAG, "OnMakePrivateSticker src_file_id:%s result:%d  ", srcFileId, Integer.valueOf(result));
        if (this.stickerFragment != null) {
            this.stickerFragment.OnMakePrivateSticker(result, srcFileId, pstFileId);
        }
    }

    /**
     * With the attachment capability on, the list holds a photo item that asks for storage
     * permission and a camera item that asks for camera permission. Subclasses can edit it in
     * onShortcutsBuilt. An empty result makes isShortcutsHidden true, which hides the more button.
     */
    private List<ShortcutOptItem> buildShortcutList() {
        ArrayList<ShortcutOptItem> shortcutList = new ArrayList<>();
        if (isAttachmentEnabled()) {
            Logger2.debug(TAG, "initShortcutsList: isEnableSMSAttachment is true");
            ShortcutOptItem photoItem = new ShortcutOptItem(LocalShortcutsOptItems.PHOTO.getOptItem(), this::requestStoragePermissionAndPick);
            photoItem.setEnabled(true);
            shortcutList.add(photoItem);

            ShortcutOptItem cameraItem = new ShortcutOptItem(LocalShortcutsOptItems.CAMERA.getOptItem(), this::requestCameraAndOpen);
            cameraItem.setEnabled(true);
            shortcutList.add(cameraItem);
        }
        onShortcutsBuilt(shortcutList);
        return shortcutList;
    }

    /**
     * Each capability check below returns false while no session helper has been set.
     */
    protected boolean isEmojiEnabled() {
        SenderNumberItem senderNumberItem = this.sessionHelper;
        return senderNumberItem != null && senderNumberItem.getSessionCapability().isEmojiEnabled();
    }

    protected boolean isAttachmentEnabled() {
        SenderNumberItem senderNumberItem = this.sessionHelper;
        return senderNumberItem != null && senderNumberItem.getSessionCapability().isAttachmentEnabled();
    }

    protected boolean isInputRestricted() {
        SenderNumberItem senderNumberItem = this.sessionHelper;
        return senderNumberItem != null && senderNumberItem.getSessionCapability().isInputRestricted();
    }

    /**
     * Subclass hook called after attachment, blocked-user, keyboard, resume and shortcut changes.
     */
    protected void onInputStateChanged() {
    }

    /**
     * Creates the directory if it is missing. A failed mkdirs is only logged, and the path is
     * returned either way. A null or empty path is returned unchanged without touching the file
     * system.
     */
    public final String getSessionDataPath() {
        String path = this.sessionDataDir;
        if (!StringUtil.isEmptyOrNull(path)) {
            File file = new File(path);
            if (!file.exists() && !file.mkdirs()) {
                Logger2.info(TAG, "getSessionDataPath, mkdirs failed. path=%s", path);
            }
        }
        Logger2.info(TAG, "getSessionDataPath, path=%s", path);
        return path;
    }

    protected void onShortcutsBuilt(ArrayList<ShortcutOptItem> shortcutList) {
    }

    /**
     * Also controls openPhotoPicker: only when this returns true are the current photos and
     * stickers preselected in the picker.
     */
    public abstract boolean isSendEnabled();

    /**
     * onRemoveClick looks for the entry's path first in selectedFilePaths, then in
     * selectedPhotoPaths, and removes the first match. The removed row's adapter position comes
     * from the clicked view's Integer tag. After removal an empty adapter hides the preview, and
     * the counter, send button and state hook are refreshed.
     */
    protected FileItemView.FileItemListener getAttachmentClickListener() {
        if (this.attachmentClickCallback == null) {
            this.attachmentClickCallback = new FileItemView.FileItemListener() {
                @Override
                public void onRemoveClick(View view, FileEntry fileEntry) {
                    if (CollectionUtil.isEmpty(selectedFilePaths) && CollectionUtil.isEmpty(selectedPhotoPaths)) {
                        return;
                    }
                    if (previewContainer != null && attachmentsAdapter != null && fileEntry != null) {
                        boolean isRemoved = false;
                        String path = fileEntry.getPath();
                        Iterator<String> it = selectedFilePaths.iterator();
                        // The loop breaks right after removing from the list, so the iterator is
                        // not advanced over the changed list.
                        while (it.hasNext()) {
                            String filePath = it.next();
                            if (StringUtil.isSameString(filePath, path)) {
                                selectedFilePaths.remove(filePath);
                                isRemoved = true;
                                break;
                            }
                        }
                        if (!isRemoved) {
                            Iterator<String> it2 = selectedPhotoPaths.iterator();
                            while (it2.hasNext()) {
                                String photoPath = it2.next();
                                if (StringUtil.isSameString(photoPath, path)) {
                                    selectedPhotoPaths.remove(photoPath);
                                    isRemoved = true;
                                    break;
                                }
                            }
                        }
                        // A path found in neither list leaves the adapter and both lists
                        // untouched.
                        if (!isRemoved) {
                            return;
                        }
                        Object tag = view.getTag();
                        // Without an Integer tag no adapter row is removed; the list is only
                        // redrawn by notifyDataSetChanged.
                        if (tag instanceof Integer) {
                            attachmentsAdapter.removeItem(((Integer) tag).intValue());
                        }
                        attachmentsAdapter.notifyDataSetChanged();
                        if (attachmentsAdapter.getItemCount() == 0) {
                            setAttachmentPreviewVisible(false, false);
                        }
                        updateCharCounter();
                        updateSendButton();
                        onInputStateChanged();
                    }
                }

                @Override
                public void onItemClick(FileEntry fileEntry) {
                    if (fileEntry == null) {
                        return;
                    }
                    String path = fileEntry.getPath();
                    if (StringUtil.isEmptyOrNull(path)) {
                        return;
                    }
                    Context context = ZmBaseApplication.getAppContext();
                    if (context == null) {
                        return;
                    }
                    if (path.startsWith("content://")) {
                        int fileType = ZmMimeTypeUtils.c(MediaScannerUtils.getMimeType(context, Uri.parse(path)));
                        if (fileType == 5) {
                            ZMMediaPlayerActivity.launch(context, path);
                        } else {
                            ZmMimeTypeUtils.viewContentUri(context, path, fileType == 7);
                        }
                    } else {
                        ZmMimeTypeUtils.MimeTypeInfo type = ZmMimeTypeUtils.getMimeTypeInfo(fileEntry.getName());
                        if (type != null) {
                            int fileType = type.fileType;
                            if (fileType == 7) {
                                ZmMimeTypeUtils.viewFile(context, new File(fileEntry.getPath()), true);
                            } else if (fileType == 5) {
                                ZMMediaPlayerActivity.launch(context, path);
                            } else {
                                ZmMimeTypeUtils.openFile(context, new File(fileEntry.getPath()));
                            }
                        }
                    }
                }
            };
        }
        return this.attachmentClickCallback;
    }

    /**
     * Called from setSession, setSessionJid and setSessionMembers. It refreshes the send button
     * and the more-button layout, sets the hint and attaches the text watcher.
     */
    public void initInputView() {
        updateSendEnabled();
        updateMoreButtonLayout();
        if (this.messageEdit != null) {
            this.messageEdit.setHint(R.string.zm_sip_sms_input_hint_136896);
            this.messageEdit.addTextChangedListener(this.textWatcher);
        }
    }

    public CommandEditText getMessageEdit() {
        return this.messageEdit;
    }

    protected ImageSelectCallback getAttachmentActionListener() {
        if (this.attachmentActionCallback == null) {
            this.attachmentActionCallback = new ImageSelectCallback() {
                @Override
                public void onImageClick(View view, String path, int position) {
                    // Valid positions are 0 to size - 1; with one selected photo only position 0
                    // opens the preview. The picker opens on the tapped photo with request code
                    // 134, so an edited selection returns through onActivityResult.
                    if (position >= 0 && position <= selectedPhotoPaths.size() - 1) {
                        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setShowGif(true)
                                .setSelectedPhotos(new ArrayList<PhotoInfo>(CollectionsKt.map(selectedPhotoPaths,
                                        PhotoInfo::new)))
                                .setStickerPhotos(new ArrayList<PhotoInfo>(CollectionsKt.map(photoMap.keySet(),
                                        PhotoInfo::new))).setPreviewMode(true).setCurrentItem(position).setPreviewEnabled(true)
                                .setSessionId(ZmPhoneChatInputFragmentBase.this.sessionJid)
                                .start(ZmPhoneChatInputFragmentBase.this, 134, IMPhotoPickerActivity.class);
                    }
                }

                @Override
                public boolean onImageLongClick(String path, int position) {
                    return true;
                }

                // With no selected photos the preview keeps its container but hides the strip,
                // then refreshes. Otherwise, for a valid position, the sticker mapping is dropped,
                // a temp_input copy is deleted on a background thread, and the photo is removed by
                // index. refreshAttachmentPreview then decides the final visibility.
                @Override
                public void onImageRemove(String path, int position) {
                    if (previewContainer != null && attachmentsAdapter != null && path != null) {
                        if (CollectionUtil.isEmpty(selectedPhotoPaths)) {
                            setAttachmentPreviewVisible(false, true);
                            updateCharCounter();
                            onInputStateChanged();
                            refreshAttachmentPreview();
                            return;
                        }
                        if (position >= 0 && position < selectedPhotoPaths.size()) {
                            photoMap.remove(path);
                            ThreadUtils.runInBackground(() -> {
                                File file = new File(path);
                                if (file.exists() && file.getName().startsWith(TEMP_FILE_PREFIX)) {
                                    file.delete();
                                }
                            });
                            selectedPhotoPaths.remove(position);
                            if (attachmentsAdapter.getItemCount() == 0) {
                                setAttachmentPreviewVisible(false, true);
                            }
                            updateCharCounter();
                            onInputStateChanged();
                            refreshAttachmentPreview();
                        }
                    }
                }
            };
        }
        return this.attachmentActionCallback;
    }

    /**
     * Exact, case-sensitive match against three MIME types; null or any other type gives false.
     */
    public boolean isSupportedImageType(String str) {
        return "image/gif".equals(str) || "image/png".equals(str) || "image/jpeg".equals(str);
    }

    /**
     * Rebuilds the items from the current capabilities. Nothing happens until the shortcuts
     * adapter exists.
     */
    protected void refreshShortcuts(boolean isShow) {
        BaseShortcutsAdapter adapter = optsAdapter;
        if (adapter != null) {
            adapter.setItems(buildShortcutList());
            setShowShortcuts(isShow);
        }
    }

    /**
     * With no shortcut items, the more button is hidden and the text panel gets a 16 dp start
     * margin. Otherwise the button shows and the margin is 0. The send-button panel is made
     * visible either way.
     */
    protected void updateMoreButtonLayout() {
        if (this.moreOptsButton != null && this.sendTextPanel != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.sendTextPanel.getLayoutParams();
            if (moreOptsButton != null) {
                this.moreOptsButton.setVisibility(isShortcutsHidden() ? View.GONE : View.VISIBLE);
            }
            if (sendButtonsPanel != null) {
                sendButtonsPanel.setVisibility(View.VISIBLE);
            }
            int marginStart = isShortcutsHidden() ? DensityUtil.dip2px(getContext(), 16.0f) : 0;
            params.setMargins(marginStart, params.topMargin, params.rightMargin, params.bottomMargin);
        }
    }

    private void setShowShortcuts(boolean showShortcuts) {
        this.showShortcuts = showShortcuts;
    }

    /**
     * A missing adapter counts as hidden, the same as an empty one.
     */
    protected boolean isShortcutsHidden() {
        BaseShortcutsAdapter adapter = this.optsAdapter;
        return adapter == null || adapter.getItemCount() == 0;
    }

    public void refreshSessionUi() {
        if (isAdded() && this.optsAdapter != null) {
            refreshShortcuts(false);
            updateMoreButtonLayout();
            // If the new session no longer allows attachments while some are on screen, they are
            // cleared and a toast dialog explains why. The dialog is shown only when the context
            // is a FragmentActivity.
            if (!isAttachmentEnabled() && this.previewContainer != null && this.previewContainer.getVisibility() == View.VISIBLE && this.attachmentsAdapter != null && this.attachmentsAdapter.getItemCount() > 0) {
                clearAttachments();
                Context context = getContext();
                if (context instanceof FragmentActivity) {
                    ZmPhoneToastMsgDialog.newInstanceWithMessage(getString(R.string.zm_mm_sms_cannot_send_attachment_toast_content_734694))
                            .show(((FragmentActivity) context).getSupportFragmentManager(), ZmPhoneToastMsgDialog.class.getName());
                }
            }
        }
    }

    /**
     * The system picker is used only on Android Q or later, and only when SystemPickerUtils allows
     * it for this activity.
     */
    private boolean isPickerAvailable() {
        return ZmOsUtils.isAtLeastQ() && SystemPickerUtils.shouldUseSystemPicker(getActivity());
    }

    /**
     * Showing first makes emojiPanel visible, while hiding leaves that container's visibility as
     * is and only hides the fragment. Both need the fragment to be added already. 8194 and 4097
     * are FragmentTransaction.TRANSIT_FRAGMENT_CLOSE and TRANSIT_FRAGMENT_OPEN.
     */
    protected void toggleStickerPanel(final boolean show) {
        if (emojiPanel != null && this.stickerFragment != null) {
            FragmentManager childFragmentManager = getFragmentManagerByType(2);
            if (childFragmentManager == null) {
                return;
            }
            if (show) {
                emojiPanel.setVisibility(View.VISIBLE);
            }
            new FragmentTransactionRunner(childFragmentManager).run(fragmentTransaction -> {
                fragmentTransaction.setReorderingAllowed(true);
                DialogFragment fragment = stickerFragment;
                if (fragment != null && fragment.isAdded()) {
                    if (!show) {
                        fragmentTransaction.setTransition(8194);
                        fragmentTransaction.hide(stickerFragment);
                    } else {
                        fragmentTransaction.setTransition(4097);
                        fragmentTransaction.show(stickerFragment);
                    }
                }
            });
        }
    }

    private boolean isSelectedPhotosEmpty() {
        return this.selectedPhotoPaths.size() < 1;
    }

    /**
     * Requests camera permission and opens the device camera when ready.
     */
    private void requestCameraAndOpen() {
        if (hasCameraPermission()) {
            openCamera();
        } else {
            // Only the missing permissions are requested. Camera is added only when the business
            // service exists and does not report a device without a camera, and write storage is
            // added only when not granted. Code 138 comes back through handlePermissionResult.
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission("android.permission.CAMERA") != 0) {
                IBusinessCommonService iBusinessCommonService = ServiceLocator.getInstance().getService(IBusinessCommonService.class);
                if (iBusinessCommonService != null && !iBusinessCommonService.isDeviceNoCamera()) {
                    permissions.add("android.permission.CAMERA");
                }
            }
            if (!ZmPermissionUIUtils.isWriteStoragePermissionGranted((Fragment) this)) {
                String[] requiredStorages = ZmPermissionUIUtils.getWriteStoragePermissions();
                if (requiredStorages != null) {
                    permissions.addAll(Arrays.asList(requiredStorages));
                }
            }
            zm_requestPermissions(permissions.toArray(new String[permissions.size()]), 138);
        }
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. Both camera and write-storage access are needed
     * before the in-app camera opens.
     */
    private boolean hasCameraPermission() {
        return checkSelfPermission("android.permission.CAMERA") == 0 && ZmPermissionUIUtils.isWriteStoragePermissionGranted((Fragment) this);
    }

    /**
     * Starts the in-app camera with request code 146. Its result either carries an "imagePath"
     * extra or uses result code 10, which onActivityResult answers by falling back to the system
     * capture.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
        cameraIntent.putExtra("argNeedConfirm", true);
        ActivityLauncher.startActivityForResult(this, cameraIntent, 146);
    }

    /**
     * Shows a warning dialog when camera permission was denied.
     */
    protected void showCameraDeniedDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PermissionDeniedDialogs.createCameraDeniedDialog(activity).show(getFragmentManagerByType(1), com.belrozo.videobox.fragment.SimpleMessageDialogFragment.class.getName());
    }

    /**
     * Shows a warning dialog when storage permission was denied.
     */
    protected void showStorageDeniedDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PermissionDeniedDialogs.createStorageDeniedDialog(activity).show(getFragmentManagerByType(1), com.belrozo.videobox.fragment.SimpleMessageDialogFragment.class.getName());
    }

    /**
     * The buddyJid argument is not read; the reason is shown in the dialog, and the keyboard is
     * hidden so it does not cover it.
     */
    private void NotifyInfoBarriesMsg(String buddyJid, String reason) {
        if (getActivity() != null && this.messageEdit != null) {
            InfoBarrierDialog.show(getActivity(), reason);
            KeyboardUtils.hideSoftKeyboard(getActivity(), this.messageEdit);
        }
    }

    /**
     * On Android Q and later, when the system picker is allowed, the document picker is used;
     * otherwise the in-app picker.
     */
    public void choosePhoto() {
        if (isPickerAvailable()) {
            choosePhotoFromGallery();
        } else {
            openPhotoPicker();
        }
    }

    private void choosePhotoFromGallery() {
        choosePhotoViaDocumentPicker();
    }

    private void choosePhotoViaDocumentPicker() {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png", "image/gif"});
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            ActivityLauncher.startActivityForResult(this, intent, 134);
        } catch (ActivityNotFoundException ex) {
            Logger2.error(TAG, ex, "EMUI choosePhoto failed");
            openPhotoPicker();
        }
    }

    /**
     * Opens the in-app picker for one photo, without camera or video, with GIFs and the
     * original-size option. The current selection is preselected only when isSendEnabled is true.
     * The result arrives with request code 134.
     */
    private void openPhotoPicker() {
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> stickers = new ArrayList<>();
        if (isSendEnabled()) {
            photos.addAll(selectedPhotoPaths);
            stickers.addAll(photoMap.keySet());
        }
        PhotoPicker.builder().setPhotoCount(1).setSelectedPhotos(new ArrayList<PhotoInfo>(CollectionsKt.map(photos, PhotoInfo::new)))
                .setStickerPhotos(new ArrayList<PhotoInfo>(CollectionsKt.map(stickers, PhotoInfo::new))).setShowCamera(false)
                .setShowGif(true).setPreviewEnabled(true).setShowOriginal(true).setShowVideo(false).setSessionId(sessionJid)
                .start(this, 134, IMPhotoPickerActivity.class);
    }

    /**
     * Requests storage permission and launches the picker when granted.
     */
    protected void requestStoragePermissionAndPick() {
        // The picker opens at once only when this check returns true; request code 7001 is also
        // handled in handlePermissionResult, which opens the picker once read access is granted.
        if (ZmPermissionUIUtils.b(this, 7001, ZmPermissionUIUtils.StorageType.READ)) {
            choosePhoto();
        }
    }

    public void openCameraCapture() {
        if (getActivity() == null) {
            return;
        }
        String fileName = ImageFileUtils.createCameraImagePath();
        Uri cameraUri;
        if (ZmOsUtils.isAtLeastQ()) {
            cameraUri = ImageFileUtils.createCameraImageUri();
            this.cameraImageUri = cameraUri;
        } else if (ZmOsUtils.isAtLeastN()) {
            cameraUri = FileProvider.getUriForFile(getActivity(), MediaScannerUtils.getFileProviderAuthority(getActivity()), new File(fileName));
            this.cameraImageUri = Uri.parse("file://" + fileName);
        } else {
            cameraUri = Uri.parse("file://" + fileName);
            this.cameraImageUri = cameraUri;
        }
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (ZmOsUtils.isAtLeastN()) {
            // Flag value 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
            // FLAG_GRANT_WRITE_URI_PERMISSION (2), so the camera app may write to the content URI.
            cameraIntent.addFlags(3);
        }
        cameraIntent.putExtra("output", cameraUri);
        try {
            // A missing capture activity is only logged; no fallback is tried.
            ActivityLauncher.startActivityForResult(this, cameraIntent, 135);
        } catch (Exception ex) {
            Logger2.error(TAG, ex, "action android.media.action.IMAGE_CAPTURE is not supported");
        }
    }

    public void setSessionJid(String jid) {
        this.sessionJid = jid;
        initInputView();
    }

    public void setSessionMembers(List<String> members) {
        this.sessionMembers = members;
        initInputView();
        updateSendEnabled();
    }

    private boolean hasSelectedPhotos() {
        return this.selectedPhotoPaths.size() > 0;
    }

    private boolean hasSelectedFiles() {
        return this.selectedFilePaths.size() > 0;
    }

    /**
     * True when either a photo or a non-photo file is selected.
     */
    protected boolean hasAttachments() {
        return hasSelectedPhotos() || hasSelectedFiles();
    }

    /**
     * Hides the preview, empties the photo, sticker and file selections and the adapter, runs the
     * state hook and allows gesture finishing again.
     */
    protected void clearAttachments() {
        if (this.previewContainer != null) {
            setAttachmentPreviewVisible(false, false);
        }
        this.selectedPhotoPaths.clear();
        this.photoMap.clear();
        if (this.attachmentsAdapter != null) {
            this.attachmentsAdapter.clear2();
        }
        this.selectedFilePaths.clear();
        onInputStateChanged();
        setFinishByGestureDisabled(false);
    }

    /**
     * Enabled only with non-blank text or an attachment of any kind, a length within
     * getMaxMessageLength, and a non-empty jid. Session members do not count here. Text of three
     * spaces with no attachment gives disabled.
     */
    protected void updateSendButton() {
        if (this.messageEdit == null) {
            return;
        }
        boolean enable = canSendMessage() && this.messageEdit.length() <= getMaxMessageLength() && !TextUtils.isEmpty(this.sessionJid);
        if (this.sendButton != null) {
            this.sendButton.setVisibility(View.VISIBLE);
            this.sendButton.setEnabled(enable);
        }
    }

    private boolean canSendMessage() {
        if (this.messageEdit == null) {
            return false;
        }
        boolean isTextBlank = StringUtil.isEmptyOrNull(StringUtil.safeTrim(this.messageEdit.getText().toString()));
        // Whitespace-only text does not count as content, even though its length is above zero.
        return (this.messageEdit.length() > 0 && !isTextBlank) || hasAttachments();
    }

    /**
     * Override point for the length used by updateSendButton; updateSendEnabled and the counter
     * use MAX_TEXT_LENGTH directly.
     */
    protected int getMaxMessageLength() {
        return MAX_TEXT_LENGTH;
    }

    /**
     * Reapplies the tablet keyboard padding and runs the state hook while the fragment is attached
     * and its edit field exists.
     */
    public void onKeyboardOpen() {
        if (isAdded() && this.messageEdit != null) {
            if (this.keyboardDetector != null) {
                updateKeyboardPadding();
            }
            onInputStateChanged();
        }
    }

    /**
     * Refreshes the emoji button and clears the tablet padding once the keyboard has closed; it
     * does nothing until the sticker fragment exists.
     */
    public void onKeyboardClosed() {
        if (isAdded() && this.stickerFragment != null) {
            refreshEmojiButton();
            updateKeyboardPadding();
        }
    }

    protected void setEmojiButtonVisible(boolean visible) {
        if (this.emojiButton != null) {
            this.emojiButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pushes the session's emoji and restriction settings into the shared EmojiProcessor. When
     * emoji is disabled or there is no sticker fragment, the button is hidden and emoji mode falls
     * back to keyboard mode.
     */
    protected void refreshEmojiButton() {
        boolean enableEmoji = isEmojiEnabled();
        EmojiProcessor.getInstance().setEmojiEnabled(enableEmoji);
        if (this.stickerFragment != null && enableEmoji) {
            if (this.emojiButton != null) {
                this.emojiButton.setVisibility(View.VISIBLE);
            }
            boolean restricted = isInputRestricted();
            this.stickerFragment.setStickerEnabled(!restricted);
            EmojiProcessor.getInstance().setInputRestricted(restricted);
        } else {
            if (this.emojiButton != null) {
                this.emojiButton.setVisibility(View.GONE);
            }
            if (this.inputMode == MODE_EMOJI) {
                this.inputMode = MODE_KEYBOARD;
                setInputMode(MODE_KEYBOARD);
            }
        }
    }

    /**
     * Re-renders existing text with the current emoji settings. setText runs only when the string
     * actually changes, since setText triggers the text watcher and resets the field.
     */
    protected void refreshStickerInput() {
        refreshEmojiButton();
        if (this.messageEdit != null) {
            CharSequence text = this.messageEdit.getText();
            if (text != null && text.length() != 0) {
                CharSequence newText = EmojiProcessor.getInstance().processEmoji(text, getContext());
                if (newText != null && !StringUtil.isSameString(text.toString(), newText.toString())) {
                    this.messageEdit.setText(newText);
                }
            }
        }
    }

    public void setMessageFocusable(boolean focusable) {
        if (this.messageEdit != null) {
            this.messageEdit.setFocusable(focusable);
        }
    }

    /**
     * Displays a warning when the selected GIF exceeds the supported size.
     *
     * @param overSizedPaths file validation results collected during selection.
     */
    public void showOversizedGifWarning(HashSet<FileValidationResult> overSizedPaths) {
        if (ZmBaseApplication.getAppContext() == null) {
            return;
        }
        // One dialog is shown for each GIF_OVERSIZE (4) entry; entries of other types are skipped
        // with no message. Two oversized GIFs produce two dialogs.
        if (!CollectionUtil.isEmpty(overSizedPaths)) {
            for (FileValidationResult file : overSizedPaths) {
                if (file == null || file.getType() != 4) {
                    continue;
                }
                SimpleMessageDialogHelper.show(getActivity(), (String) null, getString(R.string.zm_pbx_mms_gif_too_large_187397));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 134 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photosList;
            // A system-picker result has no "SELECTED_PHOTOS" extra. It carries one URI in getData
            // or several in ClipData, and each is validated here. Any result other than VALID goes
            // to the warning set, but only GIF_OVERSIZE entries show a dialog. The in-app picker's
            // parcelable list is used as is.
            if (isPickerAvailable() && !data.hasExtra("SELECTED_PHOTOS")) {
                HashSet<FileValidationResult> oversizedImages = new HashSet<>();
                photosList = new ArrayList<>();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int index = 0; index < clipData.getItemCount(); index++) {
                        ClipData.Item item = clipData.getItemAt(index);
                        if (item != null) {
                            Uri uri = item.getUri();
                            if (uri != null) {
                                int type = getAttachmentType(uri.toString(), true);
                                if (type == 1) {
                                    photosList.add(uri.toString());
                                } else {
                                    oversizedImages.add(new FileValidationResult(type, uri.toString()));
                                }
                            }
                        }
                    }
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        int type = getAttachmentType(uri.toString(), true);
                        if (type == 1) {
                            photosList.add(uri.toString());
                        } else {
                            oversizedImages.add(new FileValidationResult(type, uri.toString()));
                        }
                    }
                }
                showOversizedGifWarning(oversizedImages);
            } else {
                photosList = new ArrayList(PhotoInfoUtils.toPathList(data.getParcelableArrayListExtra("SELECTED_PHOTOS")));
            }
            if (!photosList.isEmpty()) {
                onPhotosChosen(photosList);
            } else {
                Logger2.debug(TAG, "onActivityResult, requestCode = REQUEST_CHOOSE_PICTURE, photos empty");
            }
            // The state hook runs even when no usable photo came back.
            onInputStateChanged();
        } else if (requestCode == 135 && resultCode == Activity.RESULT_OK) {
            // Uses the URI stored before the system camera started. On Q and later the URI string
            // is passed on; earlier versions pass the file path.
            if (this.cameraImageUri != null) {
                if (!StringUtil.isEmptyOrNull(this.cameraImageUri.getPath())) {
                    ZmMimeTypeUtils.a(getActivity(), new File(this.cameraImageUri.getPath()));
                }
                onPhotosChosen(new ArrayList(Collections.singletonList(ZmOsUtils.isAtLeastQ() ? this.cameraImageUri.toString() : this.cameraImageUri.getPath())));
            }
        } else if (requestCode == 146) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String imagePath = data.getStringExtra("imagePath");
                    if (!StringUtil.isEmptyOrNull(imagePath)) {
                        onPhotosChosen(new ArrayList(Collections.singletonList(imagePath)));
                    }
                }
            } else if (resultCode == 10) {
                openCameraCapture();
            }
        } else if (requestCode == 137 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList selectedItems = (ArrayList) data.getSerializableExtra("selectedItems");
            if (selectedItems != null && selectedItems.size() == 1) {
                ZmBuddyMetaInfo selectedItem = (ZmBuddyMetaInfo) selectedItems.get(0);
            }
        } else if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            refreshShortcuts(false);
        }
    }

    /**
     * Removing the earlier post first means repeated calls push the show later instead of stacking
     * several.
     */
    private void scheduleShowKeyboard(long delayMillis) {
        this.handler.removeCallbacks(this.showKeyboardTask);
        this.handler.postDelayed(this.showKeyboardTask, delayMillis);
    }

    protected void onSendClick() {
        // Zero-width spaces are replaced before handleSend, so the subclass sees the final text.
        // onSendMessage runs only when handleSend returns true.
        replaceZeroWidthSpaces(this.messageEdit);
        if (handleSend(this.messageEdit, this.selectedPhotoPaths, this.selectedFilePaths)) {
            onSendMessage();
        }
    }

    // Zero-width spaces are turned into regular spaces before sending.
    protected void replaceZeroWidthSpaces(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable editableText = editText.getText();
        for (int i = 0; i < editableText.length(); i++) {
            if (editableText.charAt(i) == '\u200b') {
                // The replacement is one character for one, so the length stays the same and the
                // index i remains valid for the rest of the loop.
                editableText.replace(i, i + 1, " ");
            }
        }
    }

    /**
     * Receives the edit field plus the selected photo and file lists; returning true makes
     * onSendClick call onSendMessage.
     */
    public abstract boolean handleSend(CommandEditText commandEditText, List<String> list, List<String> list2);

    protected abstract void onSendMessage();

    public void setInputController(PhoneChatInputCallback controller) {
        this.inputController = controller;
    }

    private void addAttachments(List<String> paths) {
        if (CollectionUtil.isEmpty(paths)) {
            return;
        }
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        ArrayList<FileEntry> entries = new ArrayList<>();
        ArrayList<String> acceptedPaths = new ArrayList<>();
        for (String path : paths) {
            if (StringUtil.isEmptyOrNull(path)) {
                continue;
            }
            FileEntry file = new FileEntry();
            if (path.startsWith("content://")) {
                ContentFileInfo contentResolverFileInfo = ZmMimeTypeUtils.getContentFileInfo(context, Uri.parse(path));
                if (contentResolverFileInfo == null) {
                    continue;
                }
                file.setType(1);
                file.setPath(path);
                file.setName(contentResolverFileInfo.getDisplayName());
                file.setSize(contentResolverFileInfo.getSize());
            }
            if (!FileSizeChecker.getInstance().isAllowedSize(file.getSize())) {
                FileSizeChecker.getInstance().showSizeLimitDialog(getActivity());
                continue;
            }
            entries.add(file);
            acceptedPaths.add(path);
        }
        ensureAttachmentAdapter();
        if (this.previewContainer != null && this.attachmentsAdapter != null) {
            setAttachmentPreviewVisible(true, false);
            this.attachmentsAdapter.addFiles(entries, getAttachmentClickListener());
            refreshAttachmentPreview();
            this.selectedFilePaths.clear();
            this.selectedFilePaths.addAll(acceptedPaths);
            updateSendButton();
            onInputStateChanged();
        }
    }

    public void onPreviewPhotosChosen(List<String> paths) {
        Logger2.debug(TAG, "onResultChoosePhotoForPreview() called");
        if (paths != null && !paths.isEmpty()) {
            // More than MAX_IMAGE_COUNT (1) paths shows a tip and keeps only the first: three
            // paths give a dialog and one kept path.
            if (paths.size() > MAX_IMAGE_COUNT) {
                com.belrozo.videobox.fragment.SimpleMessageDialogFragment.newInstance(getString(R.string.zm_picker_over_max_count_tips, Integer.valueOf(MAX_IMAGE_COUNT)))
                        .show(getFragmentManager(), com.belrozo.videobox.fragment.SimpleMessageDialogFragment.class.getName());
                paths = paths.subList(0, MAX_IMAGE_COUNT);
            }
            PBXMultipartFilesAdapter adapter = this.attachmentsAdapter;
            // When the adapter has some free slots but fewer than requested, the list is trimmed
            // to the free slots and a toast names the adapter's maximum.
            if (adapter != null && adapter.getRemainingSlots() > 0 && this.attachmentsAdapter.getRemainingSlots() < paths.size()) {
                paths = paths.subList(0, this.attachmentsAdapter.getRemainingSlots());
                this.attachmentsAdapter.showToast(getResources().getQuantityString(R.plurals.zm_lbl_chat_preview_card_number_416255,
                        this.attachmentsAdapter.getMaxCount(), Integer.valueOf(this.attachmentsAdapter.getMaxCount())));
            }
            this.selectedPhotoPaths.clear();
            this.selectedPhotoPaths.addAll(paths);
            // Iterates over a copy of the keys so entries can be removed from photoMap while
            // looping; sticker mappings for paths no longer selected are dropped.
            for (String uri : new ArrayList<>(this.photoMap.keySet())) {
                if (!this.selectedPhotoPaths.contains(uri)) {
                    this.photoMap.remove(uri);
                }
            }
            setFinishByGestureDisabled(true);
            updateSendButton();
            onInputStateChanged();
            updateAttachmentList(paths);
        }
    }

    /**
     * Replaces the photo selection and redraws the preview. Unlike onPreviewPhotosChosen it does
     * no count clamp and does not prune photoMap.
     */
    public void onPhotosChosen(List<String> paths) {
        Logger2.debug(TAG, "onResultChoosePhoto() called");
        if (paths != null && !paths.isEmpty()) {
            this.selectedPhotoPaths.clear();
            this.selectedPhotoPaths.addAll(paths);
            updateSendEnabled();
            updateAttachmentList(paths);
        }
    }

    @Override
    public void onResume() {
        // Refreshes stickers and runs the state hook, applies any pending reset to keyboard mode,
        // then re-shows the keyboard if needed. The preview refresh is posted 100 ms later.
        super.onResume();
        if (this.stickerFragment != null) {
            this.stickerFragment.refreshStickers();
        }
        onInputStateChanged();
        if (this.pendingModeReset) {
            this.pendingModeReset = false;
            this.inputMode = MODE_KEYBOARD;
            setInputMode(MODE_KEYBOARD);
        }
        scheduleKeyboardCheck();
        this.handler.postDelayed(this::refreshAttachmentPreview, 100L);
    }

    @Override
    public void onStart() {
        // Listener registration is paired with onStop, so events are received only while the
        // fragment is started.
        super.onStart();
        PrivateStickerUICallBack.getInstance().addListener(this.stickerListener);
        ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().addListener(this.messengerListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        PrivateStickerUICallBack.getInstance().removeListener(this.stickerListener);
        ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().removeListener(this.messengerListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the mode and the camera output URI saved in onSaveInstanceState, with
            // keyboard mode as the default.
            this.inputMode = savedInstanceState.getInt("mMode", MODE_KEYBOARD);
            String imageUri = savedInstanceState.getString("mImageUri");
            if (imageUri != null) {
                this.cameraImageUri = Uri.parse(imageUri);
            }
        }
        FragmentResultBinder.bind(this, getFragmentResultTargetId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.zm_pbx_chat_input, container, false);
        this.sendPanel = view.findViewById(R.id.panelSend);
        this.modeKeyboardButton = (ImageView) view.findViewById(R.id.btnSetModeKeyboard);
        this.moreOptsButton = (ImageView) view.findViewById(R.id.btnMoreOpts);
        this.sendButton = (ImageView) view.findViewById(R.id.btnSend);
        this.sendTextPanel = view.findViewById(R.id.panelSendText);
        this.actionsPanel = (ViewGroup) view.findViewById(R.id.panelActions);
        this.optsRecycler = (RecyclerView) view.findViewById(R.id.recyclerViewOpts);
        this.sendButtonsPanel = view.findViewById(R.id.panelSendbtns);
        this.previewContainer = (ViewGroup) view.findViewById(R.id.preview_container);
        this.photoRecycler = (RecyclerView) view.findViewById(R.id.photoHorizontalRecycler);
        this.emojiPanel = (FrameLayout) view.findViewById(R.id.emojiPanel);
        this.emojiButton = (ImageButton) view.findViewById(R.id.btnEmoji);
        this.charCountText = (TextView) view.findViewById(R.id.txtCharatersLeft);
        this.toolbarGroup = view.findViewById(R.id.toolbarGroup);
        this.inputBox = view.findViewById(R.id.inputBox);
        this.messageEdit = (CommandEditText) view.findViewById(R.id.edtMessage);
        if (this.modeKeyboardButton != null) {
            this.modeKeyboardButton.setOnClickListener(this);
        }
        if (this.moreOptsButton != null) {
            this.moreOptsButton.setOnClickListener(this);
        }
        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(this.sendClickListener);
        }
        if (this.messageEdit != null) {
            // The 4096-character filter is far above MAX_TEXT_LENGTH, so longer text can be typed
            // but not sent.
            this.messageEdit.setFilters(new InputFilter[]{new MaxLengthFilter(getContext(), 4096)});
            this.messageEdit.setOnTouchListener(createTouchListener());
        }
        if (this.emojiButton != null) {
            this.emojiButton.setOnClickListener(this);
        }
        initStickerFragment();
        applyInputMode(this.inputMode, false);
        refreshEmojiButton();
        if (this.messageEdit != null) {
            // Ctrl+Enter sends the message.
            this.messageEdit.setOnKeyListener((v, keyCode, event) -> {
                // 66 is KeyEvent.KEYCODE_ENTER and 0 is KeyEvent.ACTION_DOWN, so Ctrl+Enter sends
                // once per press and the key-up is not handled here.
                if (keyCode == 66 && event.getAction() == 0 && event.isCtrlPressed()) {
                    onSendClick();
                    return true;
                }
                return false;
            });
        }
        // On each focus change the host is told about the layout first, then the optional focus
        // listener.
        this.messageEdit.setOnFocusChangeListener((v, hasFocus) -> {
            PhoneChatInputCallback controller = inputController;
            if (controller != null) {
                controller.onInputLayoutChanged();
            }
            FocusListener listener = focusListener;
            if (listener != null) {
                listener.onFocusChanged(hasFocus);
            }
        });
        if (this.inputController != null) {
            this.inputController.onInputViewCreated();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Disposes the subscriptions and removes every pending handler callback (a null token
        // matches all) before the base class tears down.
        disposeDisposables();
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void disposeDisposables() {
        this.disposables.dispose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones read in onCreate.
        outState.putInt("mMode", this.inputMode);
        if (this.cameraImageUri != null) {
            outState.putString("mImageUri", this.cameraImageUri.toString());
        }
    }

    /**
     * Called when the fragment receives permission callbacks and routes them to
     * the permission handling of this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is queued on the event task manager under "MMChatFragmentPermissionResult"
        // instead of being handled inline. The queued action calls handlePermissionResult on the
        // UI element it receives, if that element is this fragment type.
        getNonNullEventTaskManagerOrThrowException().pushLater("MMChatFragmentPermissionResult", new EventAction("MMChatFragmentPermissionResult") {
            @Override
            public void run(IUIElement iUIElement) {
                if (iUIElement instanceof ZmPhoneChatInputFragmentBase) {
                    ((ZmPhoneChatInputFragmentBase) iUIElement).handlePermissionResult(requestCode, permissions, grantResults);
                }
            }
        });
    }

    /**
     * The decision re-reads the actual permission state and does not read grantResults beyond
     * checking it is non-null. 138 opens the camera or shows the camera-denied dialog; 7001 opens
     * the photo picker or shows the storage-denied dialog.
     */
    protected void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions != null && grantResults != null) {
            if (requestCode == 138) {
                if (hasCameraPermission()) {
                    openCamera();
                } else {
                    showCameraDeniedDialog();
                }
            } else if (requestCode == 7001) {
                if (ZmPermissionUIUtils.isStoragePermissionGranted(this, ZmPermissionUIUtils.StorageType.READ)) {
                    choosePhoto();
                } else {
                    showStorageDeniedDialog();
                }
            }
        }
    }

    /**
     * With items in the adapter, the preview is shown and scrolled to the last item, the sticker
     * fragment is told an attachment exists, and gesture finishing is blocked. Otherwise
     * visibility comes from hasAttachments and focus: with no attachments and the field focused,
     * the container stays but the strip is hidden. Gesture finishing is then allowed again.
     */
    private void refreshAttachmentPreview() {
        ViewGroup viewGroup = this.previewContainer;
        if (viewGroup != null) {
            PBXMultipartFilesAdapter pBXMultipartFilesAdapter = this.attachmentsAdapter;
            if (pBXMultipartFilesAdapter != null && pBXMultipartFilesAdapter.getItemCount() > 0) {
                setAttachmentPreviewVisible(true, false);
                StickerInputViewFragment stickerInputViewFragment = this.stickerFragment;
                if (stickerInputViewFragment != null) {
                    stickerInputViewFragment.setHasAttachment(true);
                }
                RecyclerView recyclerView = this.photoRecycler;
                if (recyclerView != null) {
                    this.attachmentsAdapter.attachToRecyclerView(recyclerView);
                }
                this.photoRecycler.scrollToPosition(this.attachmentsAdapter.getItemCount() - 1);
                setFinishByGestureDisabled(true);
                return;
            }
        }
        ViewGroup viewGroup2 = this.previewContainer;
        if (viewGroup2 != null) {
            boolean hasAttachments = hasAttachments();
            EditText editText = this.messageEdit;
            setAttachmentPreviewVisible(hasAttachments, editText != null && editText.hasFocus());
        }
        StickerInputViewFragment stickerInputViewFragment2 = this.stickerFragment;
        if (stickerInputViewFragment2 != null) {
            stickerInputViewFragment2.setHasAttachment(false);
        }
        setFinishByGestureDisabled(false);
    }

    /**
     * Redraws the preview strip from the given paths, tagging each path that came from a sticker
     * with that sticker's id through photoMap. An empty or null list leaves the preview as it is.
     */
    protected void updateAttachmentList(List<String> pathList) {
        if (CollectionUtil.isEmpty(pathList)) {
            return;
        }
        ensureAttachmentAdapter();
        if (this.previewContainer != null && this.attachmentsAdapter != null) {
            if (pathList.isEmpty()) {
                setAttachmentPreviewVisible(false, false);
                return;
            }
            setAttachmentPreviewVisible(true, false);
            ArrayList<SelectedPath> items = new ArrayList<>();
            for (String originalPath : pathList) {
                StickerItem stickerItem = this.photoMap.get(originalPath);
                if (stickerItem != null) {
                    items.add(new SelectedPath(originalPath, stickerItem.getId()));
                    continue;
                }
                items.add(new SelectedPath(originalPath, null));
            }
            this.attachmentsAdapter.replaceImages(items, ImageLoaderScope.from(this), 2, true, null, getAttachmentActionListener());
            refreshAttachmentPreview();
            updateCharCounter();
        }
    }

    /**
     * Returns INVALID (0) with no app context or no resolver info, GIF_OVERSIZE (4) for a GIF over
     * MAX_GIF_SIZE when isConvert is true, and VALID (1) otherwise. A 3,000,000-byte GIF gives 4,
     * while exactly 2,097,152 bytes gives 1 because the check is strictly greater. For a plain
     * path, File.length returns 0 for a missing file, so a missing file is VALID.
     */
    public int getAttachmentType(String filePath, boolean isConvert) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return 0;
        }
        long fileSize;
        String fileMime;
        if (filePath.startsWith("content:")) {
            ContentFileInfo contentResolverFileInfo = ZmMimeTypeUtils.getContentFileInfo(context, Uri.parse(filePath));
            if (contentResolverFileInfo == null) {
                return 0;
            }
            fileSize = contentResolverFileInfo.getSize();
            fileMime = contentResolverFileInfo.getMimeType();
        } else {
            fileSize = new File(filePath).length();
            ZmMimeTypeUtils.MimeTypeInfo phoneSupportMimeType = ZmMimeTypeUtils.getMimeTypeInfo(filePath);
            fileMime = phoneSupportMimeType != null ? phoneSupportMimeType.mimeType : "";
        }
        if (isConvert && "image/gif".equals(fileMime) && fileSize > (long) MAX_GIF_SIZE) {
            return 4;
        }
        return 1;
    }

    /**
     * The emoji fragment is added first, so the panel exists before any toggle. If emoji is
     * disabled for the session the button is hidden and keyboard mode is forced. Otherwise the
     * private sticker list is synced and the mode flips between EMOJI and KEYBOARD.
     */
    protected void onEmojiClick() {
        if (!ZmMessengerHolder.getInstance().isWebSignedOn()) {
            Logger2.info(TAG, "onClickBtnEmoji before web sign on, ignore");
            return;
        }
        showStickerFragment();
        if (this.stickerFragment != null && !isEmojiEnabled()) {
            if (this.emojiButton != null) {
                this.emojiButton.setVisibility(View.GONE);
            }
            this.inputMode = MODE_KEYBOARD;
            setInputMode(MODE_KEYBOARD);
            return;
        }
        if (this.messageEdit == null) {
            return;
        }
        MMPrivateStickerMgr ms = ZmMessengerHolder.getInstance().getPrivateStickerMgr();
        if (ms != null) {
            ms.syncStickerList();
        }
        if (this.messageEdit.isShown()) {
            this.messageEdit.requestFocus();
        }
        if (this.inputMode == MODE_EMOJI) {
            this.inputMode = MODE_KEYBOARD;
            setInputMode(MODE_KEYBOARD);
        } else {
            this.inputMode = MODE_EMOJI;
            setInputMode(MODE_EMOJI);
        }
    }

    /**
     * Makes the send panel visible and shows the sticker fragment; on Android R and later this is
     * posted to the handler rather than run inline.
     */
    private void showStickerPanel() {
        if (ZmOsUtils.isAtLeastR()) {
            handler.post(() -> {
                if (sendPanel != null) {
                    sendPanel.setVisibility(View.VISIBLE);
                }
                toggleStickerPanel(true);
            });
        } else {
            if (this.sendPanel != null) {
                this.sendPanel.setVisibility(View.VISIBLE);
            }
            toggleStickerPanel(true);
        }
    }

    /**
     * Only a block that includes this session's jid re-runs the state hook.
     */
    private void onBlockedUsersAdded(List<String> blockedUsers) {
        Logger2.info(TAG, "Indicate_BlockedUsersAdded ");
        if (blockedUsers != null && !StringUtil.isEmptyOrNull(this.sessionJid) && blockedUsers.contains(this.sessionJid)) {
            onInputStateChanged();
        }
    }

    public void setKeyboardDetector(ZMKeyboardDetector detector) {
        this.keyboardDetector = detector;
    }

    /**
     * Drops calls less than 200 ms apart, then applies keyboard mode without asking for the soft
     * keyboard. The 400 ms debounce in applyInputMode can still skip the layout change.
     */
    public void resetToKeyboardMode() {
        long now = SystemClock.elapsedRealtime();
        if (now - this.lastResetTime < 200L) {
            return;
        }
        this.lastResetTime = now;
        this.inputMode = MODE_KEYBOARD;
        applyInputMode(MODE_KEYBOARD, false);
    }

    /**
     * Reapplies keyboard mode to the views without assigning inputMode, so the stored mode keeps
     * its earlier value.
     */
    public void resetInputPanel() {
        setInputMode(MODE_KEYBOARD);
    }

    /**
     * On phones only: if the keyboard is still open in keyboard mode, it is shown again after 100
     * ms.
     */
    private void scheduleKeyboardCheck() {
        if (!ZmDeviceUtils.isTabletNew()) {
            if (this.keyboardDetector != null && this.keyboardDetector.isKeyboardOpen() && this.inputMode == MODE_KEYBOARD) {
                scheduleShowKeyboard(100L);
            }
        }
    }

    @Override
    public void onShortcutSelected(String path, boolean isCreate, String mimeType) {
        if (!isAdded()) {
            return;
        }
        if (!isAttachmentEnabled()) {
            Logger2.debug(TAG, "generateAttachmentShortcutList: isEnableSMSAttachment is false");
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                ZmPhoneToastMsgDialog.newInstanceWithMessage(getString(R.string.zm_mm_sms_cannot_send_attachment_toast_content_734694))
                        .show(((FragmentActivity) context).getSupportFragmentManager(), ZmPhoneToastMsgDialog.class.getName());
            }
            return;
        }
        boolean isPhotoSelected = hasSelectedPhotos();
        boolean hasFile = hasSelectedFiles();
        boolean isSelectedPhotosEmpty = isSelectedPhotosEmpty();
        boolean isGif = hasSelectedPhotos() && this.selectedPhotoPaths.size() > 0
                ? ZmMimeTypeUtils.isGifFile(this.selectedPhotoPaths.get(0), requireContext()) : false;
        boolean isFileAdded = hasFile || isGif;
        ArrayList<String> list = new ArrayList<>(this.selectedPhotoPaths);
        if (!this.selectedPhotoPaths.contains(path)) {
            list.add(path);
        }
        if (isCreate && !isFileAdded && isSelectedPhotosEmpty) {
            onPreviewPhotosChosen(list);
        } else if (!isPhotoSelected && !isFileAdded) {
            addAttachments(list);
        }
        onInputStateChanged();
    }

    @Override
    public void onCommitContent(Uri uri, ClipDescription description) {
        // On an IO thread, copies the committed URI into a temp_input file, taking the extension
        // from the resolver info or else from the resolver's MIME type. An empty string is emitted
        // when the copy fails.
        Disposable disposable = Observable.<String>create(emitter -> {
            Context context = ZmBaseApplication.getAppContext();
            if (context == null) {
                return;
            }
            ContentFileInfo fileInfo = ZmMimeTypeUtils.getContentFileInfo(context, uri);
            String extension;
            if (fileInfo != null) {
                extension = fileInfo.getExtension();
            } else {
                extension = "";
            }
            String tempPath = AppUtil.createTempFile(TEMP_FILE_PREFIX, null,
                    StringUtil.isEmptyOrNull(extension) ? ZmMimeTypeUtils.getExtensionFromMime(context.getContentResolver().getType(uri)) : extension);
            if (MediaScannerUtils.copyUriToFile(context, uri, tempPath)) {
                emitter.onNext(tempPath);
            } else {
                emitter.onNext("");
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            if (StringUtil.isEmptyOrNull(path)) {
                return;
            }
            int type = getAttachmentType(path, true);
            if (type != 1) {
                showOversizedGifWarning(new HashSet<FileValidationResult>(Collections.singletonList(new FileValidationResult(type, path))));
                return;
            }
            if (isSupportedImageType(ImageFileUtils.getMimeType(path))) {
                onPhotosChosen(new ArrayList(Collections.singletonList(path)));
            }
        }, throwable -> Logger2.error(TAG, throwable, "onCommitContent failed"));
        disposables.add(disposable);
    }

    private void refreshCharCounter() {
        updateCharCounter();
    }

    /**
     * Lays the shortcut row out horizontally with this fragment passed to the adapter, then fills
     * it without changing the row's visibility flag.
     */
    protected void initShortcutsAdapter() {
        this.optsAdapter = new PhoneShortcutsAdapter(requireContext(), this);
        if (this.optsRecycler != null) {
            this.optsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            this.optsRecycler.setAdapter(this.optsAdapter);
        }
        refreshShortcuts(false);
    }

    /**
     * Works only while no photo is selected and the sticker's file object can be found. The size
     * limit is checked first. Without a sticker file path, the downloaded preview is used when it
     * exists on disk, otherwise the local file path, and a path already listed shows the same-GIF
     * error. The sticker is mapped by that path and the file object is released before the preview
     * is updated.
     */
    private void addWebSticker(EmojiStickerInfo sticker) {
        if (isSelectedPhotosEmpty() && sticker != null) {
            MMFileContentMgr contentMgr = ZmMessengerHolder.getInstance().getFileContentMgr();
            if (contentMgr == null) {
                return;
            }
            ZoomFile zoomFile = contentMgr.getFileWithWebFileID(sticker.getFileId());
            if (zoomFile != null) {
                FileSizeChecker fileUtil = FileSizeChecker.getInstance();
                if (!fileUtil.isAllowedSize(zoomFile.getFileSize())) {
                    fileUtil.showSizeLimitDialog(getActivity());
                    return;
                }
                LinkedList<String> photosList = new LinkedList<>(this.selectedPhotoPaths);
                String stickerPath = sticker.getFilePath();
                String filePath = zoomFile.getLocalPath();
                String thumbPath = zoomFile.getPicturePreviewPath();
                if (StringUtil.isEmptyOrNull(stickerPath)) {
                    if (!StringUtil.isEmptyOrNull(thumbPath) && zoomFile.isPreviewDownloaded()
                            && MediaScannerUtils.isFileExist(thumbPath)) {
                        stickerPath = thumbPath;
                    } else {
                        stickerPath = filePath;
                    }
                    if (photosList.contains(stickerPath)) {
                        showSameGifError();
                        return;
                    }
                    photosList.add(stickerPath);
                }
                this.photoMap.put(stickerPath, new SelfEmojiSticker(sticker));
                contentMgr.destroyFileObject(zoomFile);
                onPreviewPhotosChosen(photosList);
            }
        }
    }

    /**
     * Shows a cancellable alert whose OK button only dismisses it; nothing happens without an
     * activity.
     */
    private void showSameGifError() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String message = getString(R.string.zm_lbl_select_same_gif_error_327492);
        new ZmAlertDialog.Builder(activity).setCancelable(true).setMessage(message)
                .setPositiveButton(getString(R.string.zm_btn_ok), (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Set through setOnFocusListener and called by the edit field's focus-change listener after
     * inputController has been told.
     */
    public interface FocusListener {

        /**
         * Called when the message box focus changes.
         *
         * @param hasFocus {@code true} when the input gains focus, {@code false} otherwise.
         */
        void onFocusChanged(boolean hasFocus);
    }

    /**
     * SOURCE retention keeps these constants for compile-time checks only. getAttachmentType
     * returns INVALID, VALID or GIF_OVERSIZE, and showOversizedGifWarning reacts to GIF_OVERSIZE
     * alone.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PBXFileValidationType {
        int INVALID = 0;
        int VALID = 1;
        int NOT_SUPPORT = 2;
        int OVERSIZE = 3;
        int GIF_OVERSIZE = 4;
        int EXT_OVERSIZE = 5;
        int EXT_NOT_SUPPORT = 6;
    }
}
