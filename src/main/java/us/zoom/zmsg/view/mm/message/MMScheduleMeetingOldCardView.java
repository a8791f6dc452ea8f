/*
 * Renders a chat message carrying scheduled-meeting info as a card showing status, date and time,
 * topic, attendee avatars, an action button and a chat-with-everyone button. setMmMessageItem
 * stores the message's meeting info, status bits and session id, then bindMeetingInfo fills every
 * sub-view from them. setStatus runs first because it may fill attendeeList, which the members
 * panel and bindAvatars then read. The nested CountdownTimer posts one-second ticks on the main
 * looper to update either a minutes-remaining label or an elapsed-time label. Clicks are forwarded
 * to the ActionListener as MessageItemAction events, except join/start, which first calls
 * ScheduleChannelMeetingMgr.joinMeeting.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.proguard.AvatarDataFactory;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingActionParams;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ScheduleChannelMeetingMgr;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringResUtils;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.cmmlib.CmmTime;
import us.zoom.zmsg.model.ScheduleMeetingBean;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

public class MMScheduleMeetingOldCardView extends ConstraintLayout implements View.OnClickListener {

    private static final String LOG_TAG = "MMScheduleMeetingOldCardView";

    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_FLAG_THREE = 0x03;
    // max number of avatars to show in list
    public static final int MAX_AVATARS = 7;
    private TextView statusText;
    private View timerPanel;
    private TextView durationText;
    private TextView joinedCountText;
    private TextView dateText;
    private TextView meetingTimeText;
    private TextView meetingTitleText;
    private LinearLayout membersPanel;
    private TextView moreCountText;
    private LinearLayout avatarsPanel;
    private TextView actionButton;
    private ImageView chatIcon;
    private ImageView recurringIcon;
    private View unreadBubble;
    private View chatButtonLayout;
    private ColorStateList dateTextColors;
    private ColorStateList meetingTimeTextColors;

    private CountdownTimer countdownTimer;
    private IMProtos.ScheduleMeetingInfo meetingInfo;
    private MessengerInstance messageContext;
    private AbsMessageView.ActionListener actionListener;
    private List<String> attendeeList;
    private int meetingStatus;
    private String sessionId;
    /**
     * Field initializers run after super() returns but before the constructor body, so this value
     * is already set when initViews applies it as padding on all four sides.
     */
    int padding = getResources().getDimensionPixelSize(R.dimen.zm_padding_smaller_size);


    public MMScheduleMeetingOldCardView(Context context) {
        super(context);
        initViews();
    }

    public MMScheduleMeetingOldCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMScheduleMeetingOldCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MMScheduleMeetingOldCardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }


    /**
     * Every constructor calls this after super(), so the inflated child views are looked up once
     * per instance; any of them may be null if the layout lacks the id, which is why each later
     * use is null-checked.
     */
    protected void initViews() {
        inflate(getContext(), R.layout.zm_meeting_schedule_for_old_card, this);

        statusText = findViewById(R.id.txtStatus);
        timerPanel = findViewById(R.id.timerPanel);
        durationText = findViewById(R.id.txtDuration);
        joinedCountText = findViewById(R.id.txtJoinedCount);
        dateText = findViewById(R.id.txtDate);
        recurringIcon = findViewById(R.id.recurring);
        meetingTimeText = findViewById(R.id.txtMeetingTime);
        meetingTitleText = findViewById(R.id.txtMeetingTitle);
        membersPanel = findViewById(R.id.panelMembers);
        moreCountText = findViewById(R.id.txtMoreCount);
        avatarsPanel = findViewById(R.id.panelAvatars);
        actionButton = findViewById(R.id.btnAction);
        chatIcon = findViewById(R.id.ivChatWithEveryone);
        unreadBubble = findViewById(R.id.unreadBubble);
        chatButtonLayout = findViewById(R.id.rlChatBtn);
        // The layout's original color lists are kept so each bind can restore them, because the
        // one-on-one instant meeting path overwrites these colors with a fixed color.
        if (dateText != null) {
            dateTextColors = dateText.getTextColors();
        }
        if (meetingTimeText != null) {
            meetingTimeTextColors = meetingTimeText.getTextColors();
        }

        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
        if (membersPanel != null) {
            membersPanel.setOnClickListener(this);
        }
        if (recurringIcon != null) {
            recurringIcon.setOnClickListener(this);
        }
        if (chatIcon != null) {
            chatIcon.setOnClickListener(this);
        }
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Clearing attendeeList here stops a reused card from showing the previous message's
     * attendees; setStatus or startCountdown fills it again only for the matching status bits.
     */
    public void setMmMessageItem(MMMessageItem mMessageItem) {
        messageContext = mMessageItem.getMessengerInstance();
        meetingInfo = mMessageItem.getScheduleMeetingInfo();
        attendeeList = null;
        sessionId = mMessageItem.sessionId;
        if (meetingInfo == null) {
            return;
        }

        // The status is kept as a set of bit flags that setStatus, bindMeetingInfo and the timer
        // test with masks such as 0x10, 1, 2, 4 and 8.
        meetingStatus = (int) meetingInfo.getStatus();
        bindMeetingInfo(messageContext);
    }

    public void setMmScheduleMeetingCallback(AbsMessageView.ActionListener callback) {
        actionListener = callback;
    }

    /**
     * Order matters here: status first (it may load attendees and start the timer), then the chat
     * button, date, title, members and avatars, and the one-on-one override last so its hiding
     * wins over what came before.
     */
    private void bindMeetingInfo(MessengerInstance mMsgCtx) {
        if (meetingInfo == null) {
            return;
        }

        Logger2.log(LOG_TAG, "mScheduleMeetingInfo _type:" + meetingInfo.getType());
        //status
        setStatus(mMsgCtx);
        setChatWithEveryOneBtn(mMsgCtx);

        //date
        if (meetingTimeText != null && dateText != null && recurringIcon != null) {
            // A start and end time that are both zero get the recurring label in place of a date,
            // and the time range is made INVISIBLE, not GONE, so it still keeps its space in the
            // layout.
            if (meetingInfo.getStartTime() == 0 && meetingInfo.getEndTime() == 0) {
                dateText.setText(getContext().getString(R.string.zm_schedule_meeting_recurring_397534));
                meetingTimeText.setVisibility(View.INVISIBLE);
            } else {
                // With recurringType -1, or with status bit 0x10 set, the date of the start time
                // is shown; otherwise the label spans from the formatted start time to the
                // recurring end time.
                if (meetingInfo.getRecurringType() == -1) {
                    dateText.setText(TimeFormatUtils.formatDate(getContext(), meetingInfo.getStartTime()));
                } else {
                    if (((meetingStatus & 0x10) == 0x10)) {
                        dateText.setText(TimeFormatUtils.formatDate(getContext(), meetingInfo.getStartTime()));
                    } else {
                        dateText.setText(TimeFormatUtils.formatTime(getContext(), meetingInfo.getStartTime())
                                + " - " + TimeFormatUtils.formatTime(getContext(), meetingInfo.getRecurringEndTime()));
                    }
                }


                meetingTimeText.setVisibility(View.VISIBLE);
                String startTime = TimeFormatUtils.formatTimeOnly(getContext(), meetingInfo.getStartTime());
                String endTime = TimeFormatUtils.formatTimeOnly(getContext(), meetingInfo.getEndTime());
                // For example, a start and end formatted as 10:00 and 11:00 go into the
                // zm_time_duration_format_287600 pattern as its two arguments.
                meetingTimeText.setText(getContext().getString(R.string.zm_time_duration_format_287600, startTime, endTime));
            }


            boolean isRecurring = false;
            // The recurring icon uses two tests: with bit 0x10 set it follows meetingType == 3,
            // otherwise any recurringType other than -1 counts as recurring.
            if (((meetingStatus & 0x10) == 0x10)) {
                isRecurring = meetingInfo.getMeetingType() == 3;
            } else {
                isRecurring = meetingInfo.getRecurringType() != -1;
            }

            if (isRecurring) {
                recurringIcon.setVisibility(View.VISIBLE);
            } else {
                recurringIcon.setVisibility(View.GONE);
            }

        }

        //title
        if (meetingTitleText != null) {
            meetingTitleText.setVisibility(View.VISIBLE);
            meetingTitleText.setText(meetingInfo.getTopic());
        }
        // Re-applying the saved colors undoes the instant-meeting color that a previous bind on
        // this same view may have set.
        if (dateText != null && dateTextColors != null) {
            dateText.setTextColor(dateTextColors);
        }
        if (meetingTimeText != null && meetingTimeTextColors != null) {
            meetingTimeText.setTextColor(meetingTimeTextColors);
        }

        //members
        if (membersPanel != null) {
            // attendeeList is filled only by setStatus or startCountdown, so for other statuses
            // the members panel stays hidden.
            if (CollectionUtil.isEmpty(attendeeList)) {
                membersPanel.setVisibility(View.GONE);
            } else {
                membersPanel.setVisibility(View.VISIBLE);
                if (joinedCountText != null) {
                    // The plural resource gets the attendee count both as the quantity and as the
                    // format argument, e.g. 3 attendees gives the plural form for 3 with 3 filled
                    // in.
                    final String joinedText = getContext().getResources().getQuantityString(R.plurals.zm_schedule_meeting_member_joined_311995, attendeeList.size(), attendeeList.size());
                    joinedCountText.setText(joinedText);
                    joinedCountText.setAccessibilityDelegate(new AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host,
                                                                      AccessibilityNodeInfo info) {
                            // Screen readers get the elapsed duration and the joined count as one
                            // phrase, because the duration label itself is taken out of
                            // accessibility in the timer callback. The duration is read when the
                            // node info is built, so it reflects the latest tick.
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            if (durationText != null && !StringUtil.isEmpty((CharSequence) durationText.getText())) {
                                info.setText(durationText.getText() + ", " + joinedText);
                            } else {
                                info.setText(joinedText);
                            }
                        }
                    });
                }
            }
        }
        bindAvatars(mMsgCtx);

        // Meeting type 1 takes the one-on-one path, which runs last so it can hide what the steps
        // above made visible.
        if(meetingInfo.getMeetingType()==1){
            setOneOneInstantMeetingCardInfo(mMsgCtx);
        }
    }

    /**
     * Applies only when the card's session is a one-to-one chat; group sessions, a missing
     * messenger or a missing session leave the normal card untouched.
     */
    private void setOneOneInstantMeetingCardInfo(MessengerInstance mMsgCtx) {
        if (meetingInfo == null) {
            return;
        }

        ZoomMessenger zoomMessenger = mMsgCtx.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null || session.isGroup()) {
            return;
        }

        // Hiding also stops the countdown timer, so no tick can later rewrite labels on this card.
        hideMeetingViews();
        Context context = getContext();
        if (meetingTimeText == null || context == null) {
            return;
        }
        // The label defaults to zm_mm_unknow_call_35364 and switches to zm_msg_calling_out_54639
        // only when the current user is the meeting host.
        int strRes = R.string.zm_mm_unknow_call_35364;
        if(zoomMessenger.isMyself(meetingInfo.getHostId())){
            strRes = R.string.zm_msg_calling_out_54639;
        }
        // The result is the chosen string, then the " - " separator, then the formatted real
        // duration of the meeting.
        String startTime = StringResUtils.getString(context, strRes, new StringBuilder(), " - ").append(
                TimeFormatUtils.formatDuration(meetingInfo.getRealDuration())).toString();

        meetingTimeText.setVisibility(VISIBLE);
        meetingTimeText.setTextColor(context.getColor(R.color.zm_v2_one_one_instant_meeting_card_txt));
        meetingTimeText.setText(startTime);

        if (dateText != null) {
            dateText.setVisibility(VISIBLE);
            dateText.setTextColor(context.getColor(R.color.zm_v2_one_one_instant_meeting_card_txt));
        }
    }

    /**
     * Used by the one-on-one path to strip the card down to just the date and time lines.
     */
    private void hideMeetingViews() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        if (timerPanel != null) {
            timerPanel.setVisibility(GONE);
        }
        if (actionButton != null) {
            actionButton.setVisibility(GONE);
        }
        if (statusText != null) {
            statusText.setVisibility(GONE);
        }
        if (meetingTitleText != null) {
            meetingTitleText.setVisibility(GONE);
        }
        if (membersPanel != null) {
            membersPanel.setVisibility(GONE);
        }
        if (recurringIcon != null) {
            recurringIcon.setVisibility(GONE);
        }
    }

    /**
     * Ticks once per second through a main-looper Handler. Callers must call setListener,
     * setStartTime and setStatusFlags before start, because the tick handler does nothing without
     * a listener and measures from the time set in setStartTime.
     */
    static class CountdownTimer {
        public static final int MSG_COUNTDOWN = 1;
        public static final int MSG_ELAPSED = 2;

        private final Handler handler;

        /**
         * Reference instant: the scheduled start when counting down, or the actual start when
         * counting elapsed time.
         */
        private long targetTime;

        /**
         * The timer's own clock, seeded from CmmTime in setStartTime and then advanced by exactly
         * 1000 ms per tick instead of being re-read.
         */
        private long currentTime;

        private TimerCallback listener;

        private int statusFlags;

        CountdownTimer() {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The first message is sent with no delay and already adds a second to
                    // currentTime, so the first value shown is one second ahead of the seed.
                    switch (msg.what) {
                        case MSG_COUNTDOWN: {
                            if (listener != null) {
                                currentTime += 1000;
                                long diff = targetTime - currentTime;
                                // Minutes are rounded to the nearest one, e.g. 90,500 ms left
                                // gives 1.508, which shows as 2; rescheduling stops once diff is
                                // zero or less.
                                float min = diff * 1.0f / (60 * 1000);
                                listener.onMinutesRemaining(Math.round(min));
                                if (diff > 0) {
                                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                                }
                            }

                            break;
                        }
                        case MSG_ELAPSED:
                            if (listener != null) {
                                currentTime += 1000;
                                long diff = currentTime - targetTime;
                                // Elapsed time of an hour or more gets an hours field, e.g.
                                // 3,725,000 ms gives 01:02:05; under an hour, 125,000 ms gives
                                // 02:05. This branch reschedules itself with no end until stop is
                                // called.
                                if (diff >= 60 * 60 * 1000) {
                                    listener.onElapsedTextChanged(String.format("%02d:%02d:%02d", diff / (60 * 60 * 1000), (diff % (60 * 60 * 1000)) / (60 * 1000), (diff % (60 * 1000)) / 1000));
                                } else {
                                    listener.onElapsedTextChanged(String.format("%02d:%02d", diff / (60 * 1000), (diff % (60 * 1000)) / 1000));
                                }
                                handler.sendEmptyMessageDelayed(MSG_ELAPSED, 1000);
                            }

                            break;
                    }
                }
            };
        }


        public void stop() {
            // Passing null removes every pending tick of both kinds from this handler.
            handler.removeCallbacksAndMessages(null);
        }

        public void setListener(TimerCallback listener) {
            this.listener = listener;
        }

        public void setStartTime(long startTime) {
            this.targetTime = startTime;
            this.currentTime = CmmTime.currentTimeMillis();
        }


        public void setStatusFlags(int statusFlags) {
            this.statusFlags = statusFlags;
        }

        /**
         * Pending ticks are cleared first so repeated starts never run two tick chains at once;
         * bit 0x10 takes precedence over the ongoing bit when both are set.
         */
        public void start() {
            handler.removeCallbacksAndMessages(null);
            if ((statusFlags & 0x10) == 0x10) {
                handler.sendEmptyMessage(MSG_COUNTDOWN);
            } else if ((statusFlags & STATUS_ONGOING) == STATUS_ONGOING) {
                handler.sendEmptyMessage(MSG_ELAPSED);
            }
        }
    }

    private interface TimerCallback {
        void onElapsedTextChanged(String elapsedText);

        void onMinutesRemaining(int count);
    }

    /**
     * Set status for scheduled meeting
     */

    private void setStatus(MessengerInstance mMsgCtx) {
        // Status text, timer panel and strike-through are reset first so a reused card does not
        // keep the previous message's state before the flags are applied below.
        if (meetingInfo == null) {
            return;
        }

        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }
        if (timerPanel != null) {
            timerPanel.setVisibility(View.GONE);
        }


        if (meetingTitleText != null) {
            meetingTitleText.setPaintFlags(meetingTitleText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        if (actionButton != null) {
            // The action button is hidden when bit 2 or bit 8 is set; otherwise its enabled state
            // and text are updated only when the meeting manager, messenger and current user are
            // all available, and the previous text stays if any of them is missing.
            if ((meetingStatus & 2) == 2
                    || (meetingStatus & 8) == 8) {
                actionButton.setVisibility(GONE);
            } else {
                actionButton.setVisibility(VISIBLE);

                ScheduleChannelMeetingMgr schmgr = mMsgCtx.getScheduleChannelMeetingMgr();
                if (schmgr != null) {
                    ZoomMessenger zoomMessenger = mMsgCtx.getZoomMessenger();
                    if (zoomMessenger != null) {
                        ZoomBuddy myself = zoomMessenger.getMyself();
                        if (myself != null) {
                            // The button is disabled while the current user is already in this
                            // meeting, and its text depends on both that state and whether the
                            // user is the host.
                            boolean inMeeting = schmgr.isUserInMeeting(myself.getJid(), meetingInfo.getNumber());
                            actionButton.setEnabled(!inMeeting);
                            if (mMsgCtx.isMyself(meetingInfo.getHostId())) {
                                actionButton.setText(inMeeting ? getContext().getString(R.string.zm_lbl_start_a_meeting_403153) : getContext().getString(R.string.zm_btn_start));
                            } else {
                                actionButton.setText(inMeeting ? getContext().getString(R.string.zm_lbl_join_a_meeting_403153) : getContext().getString(R.string.zm_lbl_join_a_meeting_21854));
                            }
                        }
                    }
                }
            }

        }

        if (statusText == null) {
            return;
        }

        if (meetingStatus != STATUS_NONE) {
            if ((meetingStatus & 0x10) == 0x10) {
                statusText.setVisibility(View.VISIBLE);
                // Once the scheduled start has passed the label reads "now" directly; before that
                // the countdown timer keeps the label updated every second.
                if (CmmTime.currentTimeMillis() - meetingInfo.getStartTime() > 0) {
                    statusText.setText(R.string.zm_schedule_meeting_status_now_404978);
                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_now));
                } else {
                    startCountdown(mMsgCtx);
                }

            }
            // The ongoing bit shows the elapsed-time panel instead of the status label and also
            // loads the live attendee list inside startCountdown.
            if ((meetingStatus & STATUS_ONGOING) == STATUS_ONGOING) {
                statusText.setVisibility(View.GONE);
                if (timerPanel != null) {
                    timerPanel.setVisibility(View.VISIBLE);
                }

                startCountdown(mMsgCtx);
            } else if ((meetingStatus & 2) == 2) {
                // For bit 2 the timer is stopped and the attendee list comes from the meeting info
                // itself, not from a live search.
                statusText.setVisibility(View.GONE);
                if (countdownTimer != null) {
                    countdownTimer.stop();
                }

                this.attendeeList = meetingInfo.getAttendeeListList();
            }

            // The changed label takes precedence; the cancelled label and the strike-through title
            // apply only when bit 4 is clear and bit 8 is set.
            if ((meetingStatus & 4) == 4) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.zm_schedule_meeting_status_changed_311995);
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_changed));
            } else if ((meetingStatus & 8) == 8) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.zm_schedule_meeting_status_cancelled_311995);
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_now));
                if (meetingTitleText != null) {
                    meetingTitleText.setPaintFlags(meetingTitleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
    }

    /**
     * Creates the timer lazily and reuses it across binds; it does nothing without a meeting
     * manager.
     */
    private void startCountdown(MessengerInstance mMsgCtx) {
        ScheduleChannelMeetingMgr schmgr = mMsgCtx.getScheduleChannelMeetingMgr();
        if (schmgr == null || meetingInfo == null) {
            return;
        }

        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
        }

        if ((this.meetingStatus & STATUS_ONGOING) == STATUS_ONGOING) {
            // An empty search string is passed together with the meeting number to get the current
            // attendees of an ongoing meeting.
            this.attendeeList = schmgr.searchMeetingAttendees("", meetingInfo.getNumber());
        }

        countdownTimer.setListener(new TimerCallback() {
            @Override
            public void onElapsedTextChanged(String elapsedText) {
                // The duration label is made non-focusable and hidden from accessibility because
                // the joined-count delegate already reads it out together with the count.
                if (durationText != null) {
                    durationText.setFocusable(false);
                    durationText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    durationText.setText(elapsedText);
                }

            }

            @Override
            public void onMinutesRemaining(int count) {
                // A count of zero or less shows "now"; otherwise the plural countdown string gets
                // the count as both quantity and argument.
                if (statusText != null) {
                    if (count <= 0) {
                        statusText.setText(getResources().getString(R.string.zm_schedule_meeting_status_now_404978));
                    } else {
                        statusText.setText(getResources().getQuantityString(R.plurals.zm_schedule_meeting_count_donw_404978, count, count));
                    }

                    statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_schedule_meeting_now));
                }
            }
        });

        if ((meetingStatus & STATUS_ONGOING) == STATUS_ONGOING) {
            // Elapsed time is measured from the actual started time, while a countdown targets the
            // scheduled start time.
            countdownTimer.setStartTime(meetingInfo.getStartedTime());
        } else if ((meetingStatus & 0x10) == 0x10) {
            countdownTimer.setStartTime(meetingInfo.getStartTime());
        }
        countdownTimer.setStatusFlags(meetingStatus);
        countdownTimer.start();
    }

    /**
     * Shows up to MAX_AVATARS attendee avatars by reusing the panel's existing child views, adding
     * more as needed and hiding any surplus.
     */
    private void bindAvatars(MessengerInstance mMsgCtx) {
        if (avatarsPanel == null || membersPanel == null) {
            return;
        }

        if (meetingInfo == null) {
            return;
        }

        if (CollectionUtil.isEmpty(attendeeList)) {
            return;
        }
        int avatarWidth = DensityUtil.dp2px(getContext(), 24);
        int avatarHeight = DensityUtil.dp2px(getContext(), 24);
        // For example, 10 attendees give 7 avatars here and "+3" in the more-count label below.
        int maxSize = Math.min(MAX_AVATARS, attendeeList.size());
        int childCount = avatarsPanel.getChildCount();
        // New avatars are 24 dp square with a 4 dp right margin; when the panel already has more
        // children than needed, the extras are set GONE instead of removed.
        if (childCount < maxSize) {
            for (int i = 0; i < maxSize - childCount; i++) {
                LayoutParams layoutParams = new LayoutParams(avatarWidth, avatarHeight);
                layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 4);
                avatarsPanel.addView(new AvatarView(getContext()), layoutParams);
            }
        } else if (avatarsPanel.getChildCount() > maxSize) {
            for (int i = maxSize; i < avatarsPanel.getChildCount(); i++) {
                View child = avatarsPanel.getChildAt(i);
                if (child != null) {
                    child.setVisibility(GONE);
                }
            }
        }
        for (int i = 0; i < maxSize; i++) {
            AvatarView avatarView = (AvatarView) avatarsPanel.getChildAt(i);
            // Each shown avatar is set visible again because an earlier bind with fewer attendees
            // may have hidden it.
            avatarView.setVisibility(VISIBLE);

            String account = this.attendeeList.get(i);
            AvatarView.AvatarOptions options = null;
            String name = "";
            // An attendee whose buddy is not in the cache gets the default no-avatar drawable and
            // an empty name in its description.
            if (!StringUtil.isEmptyOrNull(account)) {
                ZmBuddyMetaInfo buddy = mMsgCtx.getBuddyMetaCache().getBuddyByJid(account, true);
                if (buddy != null) {
                    options = AvatarDataFactory.create(buddy);
                    name = buddy.getScreenName();
                }
            }
            if (options != null) {
                avatarView.setAvatarOptions(options);
            } else {
                avatarView.setAvatarOptions(new AvatarView.AvatarOptions(0, true).setFallbackDrawable(R.drawable.zm_no_avatar, null));
            }

            final String finalName = name;
            final int fi = i;
            final int size = maxSize;
            avatarView.setFocusable(true);
            avatarView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // The description gets the name, the 1-based position and the number of avatars shown,
            // e.g. the second of 7 gets 2 and 7.
            avatarView.setContentDescription(String.format(getContext().getString(R.string.zm_sub_cmc_meeting_card_ax_participant_list_589214), finalName, fi + 1, size));
        }

        if (moreCountText != null) {
            // The overflow count is the list size minus MAX_AVATARS; above 106 attendees it would
            // pass 99, so it is shown as "99+" (107 gives "99+", 106 gives "+99").
            if (this.attendeeList.size() > MAX_AVATARS) {
                moreCountText.setVisibility(VISIBLE);
                if (this.attendeeList.size() > 106) {
                    moreCountText.setText("99+");
                } else
                    moreCountText.setText(StringBuilderFactory.create("+").append(this.attendeeList.size() - MAX_AVATARS).toString());
            } else {
                moreCountText.setVisibility(GONE);
            }


        }
    }

    /**
     * Stopping the timer when the view leaves the window removes pending main-looper ticks so they
     * no longer update this detached card.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }

    }

    /**
     * The click is routed by comparing the view's identity with the four views that received this
     * listener in initViews.
     */
    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            joinOrStartMeeting();
        } else if (v == membersPanel) {
            showMemberList();
        } else if (v == recurringIcon) {
            showRecurringTip();
        } else if (v == chatIcon) {
            chatWithEveryone();
        }
    }

    /**
     * Host and non-host both call joinMeeting with the session id, meeting number and password;
     * they differ only in the action reported, and the listener is told only when the call returns
     * true.
     */
    private void joinOrStartMeeting() {
        if (messageContext == null) {
            return;
        }
        ScheduleChannelMeetingMgr schmgr = messageContext.getScheduleChannelMeetingMgr();
        if (schmgr == null) {
            return;
        }
        if (meetingInfo == null) {
            return;
        }
        boolean start = false;
        if (messageContext.isMyself(meetingInfo.getHostId())) {
            start = schmgr.joinMeeting(sessionId, meetingInfo.getNumber(), meetingInfo.getPassword());
            if (actionListener != null && start) {
                actionListener.onMessageAction(MessageItemAction.ScheduleMeetingStartMeeting, new MeetingActionParams(meetingInfo, sessionId));
            }

        } else {
            start = schmgr.joinMeeting(sessionId, meetingInfo.getNumber(), meetingInfo.getPassword());
            if (actionListener != null && start) {
                actionListener.onMessageAction(MessageItemAction.ScheduleMeetingJoinMeeting, new MeetingActionParams(meetingInfo, sessionId));
            }

        }

    }

    private void chatWithEveryone() {
        if (actionListener != null) {
            // This action carries the meeting info without the session id, unlike the member-list
            // and join actions.
            actionListener.onMessageAction(MessageItemAction.ScheduleMeetingChatWithEveryOne, new MeetingActionParams(meetingInfo));
        }
    }

    private void showMemberList() {
        if (actionListener != null) {
            actionListener.onMessageAction(MessageItemAction.ScheduleMeetingShowMemberList, new MeetingActionParams(meetingInfo, sessionId));
        }
    }

    private void showRecurringTip() {
        // The tip is requested only when a ScheduleMeetingBean built from the meeting info has a
        // non-empty string form.
        if (actionListener != null && !StringUtil.isEmptyOrNull(new ScheduleMeetingBean(meetingInfo).toString())) {
            actionListener.onMessageAction(MessageItemAction.ScheduleMeetingShowRecurringTip, new MeetingActionParams(meetingInfo));
        }
    }

    /**
     * The chat button container, icon and unread bubble are always set together; the caller may
     * then override the bubble alone.
     */
    private void setChatIconAndUnreadBubbleVisibility(int visibility) {
        if (chatButtonLayout != null) {
            chatButtonLayout.setVisibility(visibility);
        }
        if (chatIcon != null) {
            chatIcon.setVisibility(visibility);
        }
        if (unreadBubble != null) {
            unreadBubble.setVisibility(visibility);
        }
    }

    /**
     * The chat icon is shown only when the meeting's CMC channel id leads to a group session whose
     * group reports isSubCmc; every other case hides the icon and the bubble.
     */
    private void setChatWithEveryOneBtn(MessengerInstance messengerInstance) {
        if (chatIcon == null) {
            return;
        }
        ZoomMessenger zoomMessenger = messengerInstance.getZoomMessenger();
        if (meetingInfo == null || zoomMessenger == null) {
            setChatIconAndUnreadBubbleVisibility(GONE);
            return;
        }
        boolean isSubCMC = false;
        ZoomChatSession subCMCSession = zoomMessenger.getSessionById(meetingInfo.getCmcChannelId());
        if (subCMCSession == null) {
            setChatIconAndUnreadBubbleVisibility(GONE);
            return;
        }
        ZoomGroup subCMCGroup = subCMCSession.isGroup() ? subCMCSession.getSessionGroup() : null;
        if (subCMCGroup == null) {
            setChatIconAndUnreadBubbleVisibility(GONE);
            return;
        }
        int unReadCount = 0;
        if (subCMCGroup.isSubCmc()) {
            isSubCMC = true;
            unReadCount = subCMCSession.getUnreadMessageCount();
        }
        if (isSubCMC) {
            // All three views become visible first, then the bubble is hidden again unless that
            // session has unread messages.
            setChatIconAndUnreadBubbleVisibility(VISIBLE);
            if (unreadBubble != null) {
                unreadBubble.setVisibility(unReadCount > 0 ? VISIBLE : GONE);
            }
        } else {
            setChatIconAndUnreadBubbleVisibility(GONE);
        }
    }
}
