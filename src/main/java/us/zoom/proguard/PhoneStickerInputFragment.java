package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.sip.sms.sticker.ZmPhoneStickerInputView;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.view.mm.sticker.StickerInputView;
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment;

/** The emoji panel of the SMS compose bar; in PBX mode it offers the short list of emojis first. */
public class PhoneStickerInputFragment extends StickerInputViewFragment {

    private boolean pbxMode;

    public void setPbxMode(boolean pbxMode) {
        this.pbxMode = pbxMode;
    }

    @NonNull
    @Override
    protected StickerInputView createInputView(@NonNull Context context) {
        ZmPhoneStickerInputView view = new ZmPhoneStickerInputView(ZmMessengerHolder.getInstance(), IMNavContext.getInstance(), context);
        view.setSelectedEmojisEnable(pbxMode);
        return view;
    }
}
