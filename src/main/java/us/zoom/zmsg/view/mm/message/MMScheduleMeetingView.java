package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.MeetingRecordingInfo;
import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The row of a message that is a meeting card: the card of the meeting, whose actions go to the row's listener.
 */
public class MMScheduleMeetingView extends AbsMessageView {

    @NonNull
    private final MMScheduleMeetingImprovementView cardView;

    public MMScheduleMeetingView(Context context) {
        this(context, null);
    }

    public MMScheduleMeetingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cardView = new MMScheduleMeetingImprovementView(context);
        addView(cardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(@NonNull MMMessageItem messageItem, boolean hideAvatar) {
        cardView.setScheduleMeetingCallback(getOnMessageActionListener());
        cardView.bindMeeting(messageItem, MeetingRecordingInfo.NONE);
    }

    /**
     * Shows the avatars of the first attendees (at most limit of them) and, when there are more (attendeeCount may
     * count more than the list holds), their number.
     */
    public static void showAttendeeAvatars(@NonNull MessengerInstance messengerInst, @NonNull LinearLayout avatarsPanel,
                                           @NonNull TextView moreCountText, @NonNull List<String> attendees,
                                           int attendeeCount, int limit) {
        Context context = avatarsPanel.getContext();
        int shown = Math.min(limit, attendees.size());
        avatarsPanel.removeAllViews();
        int size = DensityUtil.dp2px(context, 24);
        for (int i = 0; i < shown; i++) {
            AvatarView avatarView = new AvatarView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DensityUtil.dp2px(context, 4);
            avatarsPanel.addView(avatarView, params);
            messengerInst.getAvatarLoader().loadAvatar(attendees.get(i), avatarView);
        }
        int more = Math.max(attendeeCount, attendees.size()) - shown;
        moreCountText.setVisibility(more > 0 ? VISIBLE : GONE);
        moreCountText.setText(more > 0 ? "+" + more : "");
    }
}
