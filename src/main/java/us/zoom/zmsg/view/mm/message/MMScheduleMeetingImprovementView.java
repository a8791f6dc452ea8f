/*
 * Renders a chat card for a meeting message. bindMeeting takes the ScheduleMeetingInfo from the
 * message item, stores it, and hands it to one of two private renderer classes. Each renderer
 * fills the title and date/time in its own way, then calls the view's bindHost, bindAttendees and
 * bindRecording in that order. Views are looked up once in initViews while the view is built.
 * Click listeners read the stored info and the callback only when clicked, so they do nothing
 * until both have been set.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.Collections;
import java.util.List;

import us.zoom.proguard.MeetingRecordingInfo;
import us.zoom.proguard.ScheduleMeetingActionData;
import us.zoom.proguard.AvatarNameUtil;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.ZmImageLoader;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ScheduleMeetingBean;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.ZmViewWrapper;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

/**
 * Improved Schedule Meeting Card View
 * Automatically selects rendering strategy based on meeting type:
 * - Started meeting (type=1): Use StartedMeetingRenderer
 * - Any other type: Use ScheduledMeetingRenderer
 * Uses ZmViewWrapper for safe View operations
 */
public class MMScheduleMeetingImprovementView extends LinearLayout {

    /**
     * Cap on the number of attendee avatars, passed to MMScheduleMeetingView.showAttendeeAvatars
     * together with the full attendee list.
     */
    private static final int AVATAR_LIMIT = 4;

    /**
     * Child views are looked up in initViews and are null if the inflated layout lacks the id. For
     * that reason, later code either null-checks them or goes through ZmViewWrapper.
     */
    private TextView titleText;
    private TextView dateText;
    private TextView timeText;
    private TextView hostText;
    private ViewGroup membersPanel;
    private LinearLayout avatarsPanel;
    private TextView moreCountText;
    private ViewGroup recordingPreviewLayout;
    private ImageView recordingPreviewImage;
    private TextView timestampText;
    private ViewGroup recordingPendingLayout;
    private ImageView pendingImage;
    private TextView pendingText;
    private View recordingDivider;
    private ViewGroup meetingInfoLayout;

    private ViewGroup recurringLayout;

    /**
     * The listener is read only when a click happens, so it can be set before or after
     * bindMeeting. If it is null, every click is ignored.
     */
    public void setScheduleMeetingCallback(AbsMessageView.MessageActionListener scheduleMeetingCallback) {
        this.scheduleMeetingCallback = scheduleMeetingCallback;
    }

    private AbsMessageView.MessageActionListener scheduleMeetingCallback;


    /**
     * The last meeting info accepted by bindMeeting, which every click listener reads. A later
     * bindMeeting that returns early on null input leaves the earlier value, and the earlier
     * content, in place.
     */
    private IMProtos.ScheduleMeetingInfo scheduleMeetingInfo;

    /**
     * Each constructor runs initViews, so children and listeners exist before any bind call.
     */
    public MMScheduleMeetingImprovementView(Context context) {
        super(context);
        initViews();
    }

    public MMScheduleMeetingImprovementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMScheduleMeetingImprovementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the card layout into this view, caches child references, rounds the thumbnail
     * corners and attaches click and accessibility handlers. It binds no data; that happens in
     * bindMeeting.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why the findViewById calls below search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.zm_meeting_schedule_improvement, this);

        titleText = (TextView) findViewById(R.id.txtMeetingTitle);
        dateText = (TextView) findViewById(R.id.txtDate);
        timeText = (TextView) findViewById(R.id.txtMeetingTime);
        hostText = (TextView) findViewById(R.id.txtHost);
        membersPanel = (ViewGroup) findViewById(R.id.panelMembers);
        avatarsPanel = (LinearLayout) findViewById(R.id.panelAvatars);
        moreCountText = (TextView) findViewById(R.id.txtMoreCount);
        recordingPreviewLayout = (ViewGroup) findViewById(R.id.recordingPreviewLayout);
        recordingPreviewImage = (ImageView) findViewById(R.id.recordingPreviewImage);
        timestampText = (TextView) findViewById(R.id.timestampText);
        recordingPendingLayout = (ViewGroup) findViewById(R.id.recordingPendingLayout);
        pendingImage = (ImageView) findViewById(R.id.pendingImage);
        pendingText = (TextView) findViewById(R.id.pendingText);
        // The id is spelled here exactly as it is defined in the resources.
        recordingDivider = (View) findViewById(R.id.recoredPreviewDivider);
        meetingInfoLayout = (ViewGroup) findViewById(R.id.meetingInfoLayout);
        recurringLayout = (ViewGroup) findViewById(R.id.recurringLayout);

        if (recordingPreviewImage != null) {
            // The medium stroke dimension is used as the corner radius of the rounded thumbnail
            // outline.
            final int strokeSize = getResources().getDimensionPixelSize(R.dimen.zm_stroke_medium_size);
            recordingPreviewImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the view's current width and height each time
                    // it is requested, so the rounded rectangle follows size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            strokeSize);
                }
            });
            // Without clipping to the outline, the rounded rectangle would only shape the shadow
            // and the image would still draw square corners.
            recordingPreviewImage.setClipToOutline(true);
        }

        if (meetingInfoLayout != null) {
            meetingInfoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The meeting-info, recording-preview and recording-pending areas all send the
                    // same ScheduleMeetingShowMeetingDetails action with the stored info.
                    if (scheduleMeetingCallback != null && scheduleMeetingInfo != null){
                        scheduleMeetingCallback.onAction(MessageItemAction.ScheduleMeetingShowMeetingDetails, new ScheduleMeetingActionData(scheduleMeetingInfo));
                    }
                }
            });
        }

        if (recordingPreviewLayout != null) {
            recordingPreviewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scheduleMeetingCallback != null && scheduleMeetingInfo != null){
                        scheduleMeetingCallback.onAction(MessageItemAction.ScheduleMeetingShowMeetingDetails, new ScheduleMeetingActionData(scheduleMeetingInfo));
                    }
                }
            });

            // Gives the recording preview a fixed spoken label about playing the recording,
            // independent of the thumbnail or duration shown.
            ViewCompat.setAccessibilityDelegate(recordingPreviewLayout, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    String contentDesc = host.getResources().getString(R.string.zm_im_meeting_card_accessbility_for_recording_play_779254);
                    info.setText(contentDesc);
                    info.setContentDescription(contentDesc);
                    super.onInitializeAccessibilityNodeInfo(host, info);
                }
            });
        }

        if (recordingPendingLayout != null) {
            recordingPendingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scheduleMeetingCallback != null && scheduleMeetingInfo != null){
                        scheduleMeetingCallback.onAction(MessageItemAction.ScheduleMeetingShowMeetingDetails, new ScheduleMeetingActionData(scheduleMeetingInfo));
                    }
                }
            });
        }

        // Unlike the listeners above, this one is not guarded by a null check here; it is attached
        // through ZmViewWrapper.
        ZmViewWrapper.wrap(recurringLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the callback and the info, the recurring tip also requires that the
                // ScheduleMeetingBean built from the info has a non-empty string form.
                if (scheduleMeetingCallback != null && scheduleMeetingInfo != null && !StringUtil.isEmptyOrNull(new ScheduleMeetingBean(scheduleMeetingInfo).toString())){
                    scheduleMeetingCallback.onAction(MessageItemAction.ScheduleMeetingShowRecurringTip, new ScheduleMeetingActionData(scheduleMeetingInfo));
                }
            }
        });
    }

    /**
     * Bind meeting data with recording support (auto-select by meeting type)
     */
    public void bindMeeting(MMMessageItem messageItem, MeetingRecordingInfo videoInfo) {
        // A null message item or a message without meeting info returns without touching any
        // views.
        if (messageItem == null) {
            return;
        }

        IMProtos.ScheduleMeetingInfo meetingInfo = messageItem.getScheduleMeetingInfo();
        if (meetingInfo == null) {
            return;
        }

        // Stored before rendering so that the click listeners act on the meeting currently shown.
        scheduleMeetingInfo = meetingInfo;

        long meetingType = meetingInfo.getMeetingType();
        // Meeting type 1 takes the started-meeting layout (start time as title, real duration).
        // Every other value, including 0 or negative numbers, takes the scheduled layout.
        if (meetingType == 1) {
            // A new renderer is created for each bind. Renderers keep only the view reference, so
            // nothing carries over between binds through them.
            StartedMeetingRenderer renderer = new StartedMeetingRenderer(this);
            renderer.renderMeeting(messageItem, meetingInfo, videoInfo);
        } else {
            // Use renderer for scheduled meeting
            ScheduledMeetingRenderer renderer = new ScheduledMeetingRenderer(this);
            renderer.renderMeeting(messageItem, meetingInfo, videoInfo);
        }
    }

    /**
     * Bind attendee information
     */
    private void bindAttendees(MMMessageItem messageItem, IMProtos.ScheduleMeetingInfo meetingInfo) {
        // Bit 0 of status forces the members panel to show even with no attendees. For example,
        // status 1 with an empty list shows the panel, and status 0 with three attendees also
        // shows it.
        long status = meetingInfo.getStatus();
        List<String> attendeeList = meetingInfo.getAttendeeListList();

        // A null attendee list is replaced by an empty one, so the emptiness test and the avatar
        // call below always receive a list.
        if (attendeeList == null) {
            attendeeList = Collections.emptyList();
        }

        // Show members panel if the status flag is set or there are attendees, otherwise hide it
        if (((status & 1) == 1) || !CollectionUtil.isEmpty(attendeeList)) {
            // Show avatars
            ZmViewWrapper.wrap(membersPanel).setVisibility(View.VISIBLE);

            // Avatars are filled only when both the avatar row and the more-count text exist. The
            // total from getAttendeeCount is passed next to the list, together with AVATAR_LIMIT.
            if (avatarsPanel != null && moreCountText != null) {
                MMScheduleMeetingView.showAttendeeAvatars(
                        messageItem.getMessengerInst(),
                        avatarsPanel,
                        moreCountText,
                        attendeeList,
                        meetingInfo.getAttendeeCount(),
                        AVATAR_LIMIT
                );
            }
        } else {
            ZmViewWrapper.wrap(membersPanel).setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null videoInfo, since getRecordingState is called on it directly. A state
     * outside 0 to 3 changes no recording view and leaves whatever the previous bind showed.
     */
    private void bindRecording(MeetingRecordingInfo videoInfo) {
        switch (videoInfo.getRecordingState()) {
            // State 0 means no recording: the preview, the pending block and the divider are all
            // hidden.
            case 0:
                // Hide all recording-related views
                ZmViewWrapper.setVisibilityAll(View.GONE,
                        recordingPreviewLayout,
                        recordingPendingLayout,
                        recordingDivider);
                break;

            // State 1 shows the recording preview with the divider and hides the pending block.
            case 1:
                // Show preview, hide pending
                ZmViewWrapper.setVisibilityAll(View.VISIBLE, recordingPreviewLayout, recordingDivider);
                ZmViewWrapper.setVisibilityAll(View.GONE, recordingPendingLayout);

                // Load thumbnail
                if (videoInfo.getThumbnailUrl() == null ) {
                    // A null URL clears the image, so a thumbnail from an earlier bind does not
                    // stay visible.
                    ZmViewWrapper.wrap(recordingPreviewImage).setImageDrawable( (android.graphics.drawable.Drawable) null);
                } else {
                    if (recordingPreviewImage != null) {
                        // The same recording background serves as both the placeholder while
                        // loading and the fallback on error, so a failed load looks like an
                        // unloaded one.
                        ZmImageLoader.with(getContext())
                                .load(videoInfo.getThumbnailUrl())
                                .placeholder(R.drawable.zm_bg_schedule_meeting_card_recording)
                                .error(R.drawable.zm_bg_schedule_meeting_card_recording)
                                .into(recordingPreviewImage);
                    }
                }

                // Set duration with ZmViewWrapper
                if (!StringUtil.isEmptyOrNull(videoInfo.getDuration())) {
                    // The duration is shown only when it is non-empty; otherwise the timestamp
                    // label is hidden below.
                    ZmViewWrapper.wrap(timestampText)
                            .setText(StringUtil.safeString(videoInfo.getDuration()))
                            .setVisibility(View.VISIBLE);
                    if (timestampText != null) {
                        String duration = StringUtil.safeString(videoInfo.getDuration());
                        // Accessibility services read a sentence with the duration filled into the
                        // resource string, instead of the raw duration text.
                        String ctd = getResources().getString(
                                R.string.zm_im_meeting_card_accessbility_for_recording_duration_779254,
                                StringUtil.safeString(duration));
                        timestampText.setContentDescription(ctd);
                    }
                } else {
                    ZmViewWrapper.setVisibilityAll(View.GONE, timestampText);
                }
                break;

            // States 2 and 3 share the pending block and differ only in icon and message: an eye
            // icon with the pending text for 2, and a loading icon with the loading text for 3.
            case 2:
                // Show pending, hide preview
                ZmViewWrapper.setVisibilityAll(View.VISIBLE, recordingPendingLayout, recordingDivider);
                ZmViewWrapper.setVisibilityAll(View.GONE, recordingPreviewLayout);
                ZmViewWrapper.wrap(pendingImage).setImageResource(R.drawable.zm_bg_schedule_meeting_card_recording_eye);
                ZmViewWrapper.wrap(pendingText).setTextResource(R.string.zm_im_meeting_card_recording_pending_779254);
                break;

            case 3:
                ZmViewWrapper.setVisibilityAll(View.VISIBLE, recordingPendingLayout, recordingDivider);
                ZmViewWrapper.setVisibilityAll(View.GONE, recordingPreviewLayout);
                ZmViewWrapper.wrap(pendingImage).setImageResource(R.drawable.zm_bg_schedule_meeting_card_recording_loading);
                ZmViewWrapper.wrap(pendingText).setTextResource(R.string.zm_im_meeting_card_recording_pending_loading_779254);
                break;
        }
    }

    /**
     * Helper method to bind host information
     */
    private void bindHost(MMMessageItem t, IMProtos.ScheduleMeetingInfo scheduleMeeting) {
        // Bind host
        String hostName = resolveHostName(t, scheduleMeeting.getHostId());
        // The host line is the localized host label followed by the resolved name. The name may be
        // null, and StringUtil.safeString is applied to it before concatenation.
        ZmViewWrapper.wrap(hostText).setText(this.getResources().getString(R.string.zm_im_meeting_card_host_colon_779254) + StringUtil.safeString(hostName));
    }

    /**
     * Resolve host name from contacts
     */
    private String resolveHostName(MMMessageItem messageItem, String hostJid) {
        // Returns null when there is no host id, no ZoomMessenger, or no buddy for that JID, in
        // that order of checks.
        if (hostJid == null) {
            return null;
        }

        ZoomMessenger zm = messageItem.getMessengerInst().getZoomMessenger();
        if (zm == null) {
            return null;
        }

        ZoomBuddy buddy = zm.getBuddyWithJID(hostJid);
        if (buddy == null) {
            return null;
        }

        // The display name comes from AvatarNameUtil for the buddy found in the messenger's
        // contact data.
        return AvatarNameUtil.getBuddyDisplayName(buddy, null);
    }

    // ==================== Internal Renderer Classes ====================

    /**
     * Abstract base class for meeting renderers
     */
    private static abstract class BaseRenderer {
        /**
         * The outer card whose private fields and bind helpers the renderer uses. Renderers are
         * nested classes so they can reach those members.
         */
        protected final MMScheduleMeetingImprovementView view;

        public BaseRenderer(MMScheduleMeetingImprovementView view) {
            this.view = view;
        }

        /**
         * Uses the card's context for resource strings and time formatting.
         */
        protected Context getContext() {
            return view.getContext();
        }

        /**
         * Render meeting information based on meeting type
         */
        abstract void renderMeeting(MMMessageItem messageItem,
                                    IMProtos.ScheduleMeetingInfo meetingInfo,
                                    MeetingRecordingInfo videoInfo);
    }

    /**
     * Renderer for scheduled meetings (meetingType other than 1)
     */
    private static class ScheduledMeetingRenderer extends BaseRenderer {

        public ScheduledMeetingRenderer(MMScheduleMeetingImprovementView view) {
            super(view);
        }

        @Override
        void renderMeeting(MMMessageItem messageItem,
                           IMProtos.ScheduleMeetingInfo meetingInfo,
                           MeetingRecordingInfo videoInfo) {

            // Status is read once here and tested as a bit mask when choosing the date text.
            long status = meetingInfo.getStatus();

            // Bind title
            ZmViewWrapper.wrap(view.titleText).setText(meetingInfo.getTopic());

            // Bind date/time based on meeting timing
            if (meetingInfo.getStartTime() == 0 && meetingInfo.getEndTime() == 0) {
                // Recurring meeting without specific time
                ZmViewWrapper.setVisibilityAll(View.GONE, view.dateText, view.timeText);
                // When both start and end times are 0, no date or time can be formatted. The date
                // and time rows are hidden and the recurring row, with its tip click, is shown
                // instead.
                ZmViewWrapper.setVisibilityAll(View.VISIBLE, view.recurringLayout);
            } else {
                ZmViewWrapper.setVisibilityAll(View.GONE, view.recurringLayout);
                // Bind date
                final String dateStr;
                // The date is a single day for recurring type -1 or when status bit 0x10 is set.
                // Otherwise it is a range from the start time to the recurring end time, for
                // example start-date " - " end-date.
                if (meetingInfo.getRecurringType() == -1) {
                    dateStr = TimeFormatUtils.formatDate(getContext(), meetingInfo.getStartTime());
                } else if ((status & 0x00000010L) == 0x00000010L) {
                    dateStr = TimeFormatUtils.formatDate(getContext(), meetingInfo.getStartTime());
                } else {
                    dateStr = TimeFormatUtils.formatDateForRange(getContext(), meetingInfo.getStartTime()) +
                            " - " +
                            TimeFormatUtils.formatDateForRange(getContext(), meetingInfo.getRecurringEndTime());
                }
                // Both date and time rows are set visible here, because the zero-time branch of an
                // earlier bind may have hidden them.
                ZmViewWrapper.wrap(view.dateText).setText(dateStr).setVisibility(View.VISIBLE);

                // Bind time
                String startTime = TimeFormatUtils.formatTime(getContext(), meetingInfo.getStartTime());
                String endTime = TimeFormatUtils.formatTime(getContext(), meetingInfo.getEndTime());
                // The start and end times are formatted separately and then inserted into the
                // duration format string, so the order of the two times depends on that resource.
                String timeRange = getContext().getString(
                        R.string.zm_time_duration_format_287600,
                        startTime,
                        endTime
                );
                ZmViewWrapper.wrap(view.timeText).setText(timeRange).setVisibility(View.VISIBLE);
            }

            // Bind host, attendees, and recording using common methods
            view.bindHost(messageItem, meetingInfo);
            // Host, attendees and recording are bound last and in the same order as in the started
            // renderer. bindRecording needs videoInfo to be non-null.
            view.bindAttendees(messageItem, meetingInfo);
            view.bindRecording(videoInfo);
        }
    }

    /**
     * Renderer for started/ongoing meetings (meetingType=1)
     */
    private static class StartedMeetingRenderer extends BaseRenderer {

        /**
         * Used when the meeting type is 1. The title shows when the meeting started instead of the
         * topic.
         */
        public StartedMeetingRenderer(MMScheduleMeetingImprovementView view) {
            super(view);
        }

        /**
         * The topic is replaced by a formatted start time, the date and recurring rows are hidden,
         * and the time row shows the real duration.
         */
        @Override
        void renderMeeting(MMMessageItem messageItem,
                           IMProtos.ScheduleMeetingInfo meetingInfo,
                           MeetingRecordingInfo videoInfo) {

            // Bind title with start time
            ZmViewWrapper.wrap(view.titleText).setText(formatStartTime(meetingInfo.getStartedTime()));

            // Hide date
            ZmViewWrapper.setVisibilityAll(View.GONE, view.recurringLayout, view.dateText);

            // Bind duration
            String duration = TimeFormatUtils.formatDuration(meetingInfo.getRealDuration());
            // The duration comes from getRealDuration, not from the scheduled start and end, and
            // the time row is made visible in case an earlier bind hid it.
            ZmViewWrapper.wrap(view.timeText).setText(duration).setVisibility(View.VISIBLE);

            // Bind host, attendees, and recording using common methods
            view.bindHost(messageItem, meetingInfo);
            view.bindAttendees(messageItem, meetingInfo);
            view.bindRecording(videoInfo);
        }

        /**
         * Format started meeting time
         */
        private String formatStartTime(long startedTime) {
            // Picks a format by how far startedTime lies from the current clock: today, yesterday,
            // earlier this year, or an earlier year.
            StringBuilder sb = new StringBuilder();

            long now = System.currentTimeMillis();
            // Yesterday is taken as exactly 24 hours before now and checked with isSameDay. For
            // example, at 09:00, any start on the previous calendar day counts.
            long yesterday = now - DateUtils.DAY_IN_MILLIS;

            // Today and yesterday produce the label, a comma with no space, and the time only, for
            // example the today label followed by a time such as 14:05.
            if (TimeFormatUtils.isSameDay(startedTime, now)) {
                // Today
                sb.append(getContext().getString(R.string.zm_lbl_today_196942));
                sb.append(",");
                sb.append(android.text.format.DateUtils.formatDateTime(
                        getContext(), startedTime, DateUtils.FORMAT_SHOW_TIME));
            } else if (TimeFormatUtils.isSameDay(startedTime, yesterday)) {
                // Yesterday
                sb.append(getContext().getString(R.string.zm_lbl_yesterday_196942));
                sb.append(",");
                sb.append(android.text.format.DateUtils.formatDateTime(
                        getContext(), startedTime, DateUtils.FORMAT_SHOW_TIME));
            } else if (TimeFormatUtils.isSameYear(startedTime, now)) {
                // This year
                sb.append(android.text.format.DateUtils.formatDateTime(getContext(),
                        startedTime,
                        android.text.format.DateUtils.FORMAT_ABBREV_ALL |
                                android.text.format.DateUtils.FORMAT_SHOW_DATE |
                                android.text.format.DateUtils.FORMAT_NO_YEAR |
                                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY |
                                android.text.format.DateUtils.FORMAT_SHOW_TIME));
            } else {
                // Previous years
                sb.append(android.text.format.DateUtils.formatDateTime(getContext(),
                        startedTime,
                        android.text.format.DateUtils.FORMAT_ABBREV_ALL |
                                android.text.format.DateUtils.FORMAT_SHOW_DATE |
                                android.text.format.DateUtils.FORMAT_SHOW_YEAR |
                                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY |
                                DateUtils.FORMAT_SHOW_TIME));
            }

            // The same year gives an abbreviated weekday, date and time without the year; earlier
            // years add the year.
            return sb.toString();
        }
    }
}
