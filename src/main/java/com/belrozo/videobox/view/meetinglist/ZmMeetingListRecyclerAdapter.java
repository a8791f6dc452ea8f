/*
 * Shows a list of ScheduledMeetingItem entries in a RecyclerView as six kinds of row: plain
 * meetings, section labels, a host filter label, ZE lobby entries, an add-calendar entry and a PMI
 * card. getItemViewType picks a kind from each item's flags, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the item to that holder's bind. The inner holders
 * share the adapter's context and send actions back through it: start buttons go to onStartClick,
 * the PMI invite button to sendInvitation, and row taps to the registered OnItemViewClickListener.
 * setItems replaces the list and redraws it, while clearItems empties it without notifying the
 * view.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.MeetingStartHelper;
import us.zoom.proguard.UserProfileHelper;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ResourceUtils;
import us.zoom.proguard.StableIdItem;
import us.zoom.proguard.HostByFilterDialog;
import us.zoom.proguard.TemplateFormatter;
import us.zoom.proguard.PmiEditFragment;
import us.zoom.proguard.CallStatusHelper;
import us.zoom.proguard.InvitationContentBuilder;
import us.zoom.proguard.HostNameHelper;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.MeetingListTracker;
import us.zoom.proguard.ClickGuard;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.InviteShareHelper;
import us.zoom.videomeetings.R;

public class ZmMeetingListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string lookups and also cast to ZMActivity for dialogs and screens; sendInvitation
     * casts it with no type check, so invites need an Activity context.
     */
    private Context context;

    /**
     * Only read by getItemId; the constructor does not call setHasStableIds, so the caller decides
     * whether RecyclerView actually asks for stable ids.
     */
    private final boolean hasStableIds;
    /**
     * The adapter's own list: setItems copies the caller's entries into it, so later changes to
     * the caller's list do not show until setItems is called again. Null entries are tolerated:
     * they get view type -1 and are skipped when binding.
     */
    private List<ScheduledMeetingItem> items = new ArrayList();
    /**
     * May be null; notifyItemClicked checks before calling, so taps are dropped until a listener
     * is set.
     */
    private OnItemViewClickListener itemClickListener;

    /**
     * Row kinds are passed to RecyclerView as their ordinals, from NORMAL 0 through PMI 5; both
     * getItemViewType and onCreateViewHolder compare ordinals, so reordering the constants keeps
     * them consistent.
     */
    private enum MEETING_ITEM {
        TYPE_NORMAL_ITEM,
        TYPE_LABEL_ITEM,
        TYPE_HOST_LABEL_ITEM,
        TYPE_ZE_LOBBY_ITEM,
        TYPE_ADD_CALENDAR_ITEM,
        TYPE_PMI_ITEM,
    };

    public ZmMeetingListRecyclerAdapter(boolean hasStableIds, Context context) {
        this.hasStableIds = hasStableIds;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With stable ids on, an item that implements StableIdItem uses its hashCode widened to long,
     * so ids are only as distinct as those hash codes; any other item, or a position out of range,
     * gets the RecyclerView default.
     */
    @Override
    public long getItemId(int position) {
        if (hasStableIds) {
            // getItem returns null for out-of-range positions instead of throwing, which sends
            // that case to the default id.
            Object item = getItem(position);
            if (item == null) {
                return super.getItemId(position);
            }
            if (item instanceof StableIdItem) {
                return ((StableIdItem) item).hashCode();
            }
        }
        return super.getItemId(position);
    }

    /**
     * The checks run in a fixed order and the first match wins, so an item with both the label
     * flag and extend type 1 becomes TYPE_LABEL_ITEM (1), not TYPE_PMI_ITEM (5). Any negative
     * extend type, such as -3, gives TYPE_ADD_CALENDAR_ITEM (4); other values except 1 give
     * TYPE_NORMAL_ITEM (0).
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry returns -1, which matches no ordinal, so onCreateViewHolder falls back to a
        // MeetingViewHolder that onBindViewHolder then leaves unbound.
        if (items.get(position) == null) {
            return -1;
        }
        ScheduledMeetingItem item = items.get(position);
        if (item.ismIsLabel()) {
            return MEETING_ITEM.TYPE_LABEL_ITEM.ordinal();
        }
        if (item.isHostByLabel()) {
            return MEETING_ITEM.TYPE_HOST_LABEL_ITEM.ordinal();
        }
        if (item.isZoomEventsSessionOrLobby()) {
            return MEETING_ITEM.TYPE_ZE_LOBBY_ITEM.ordinal();
        }
        if (item.getExtendMeetingType() < 0) {
            return MEETING_ITEM.TYPE_ADD_CALENDAR_ITEM.ordinal();
        }
        if (item.getExtendMeetingType() == 1) {
            return MEETING_ITEM.TYPE_PMI_ITEM.ordinal();
        }
        return MEETING_ITEM.TYPE_NORMAL_ITEM.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ScheduledMeetingItem item = items.get(position);
        // A null entry is not bound, so a recycled holder keeps whatever it last showed.
        if (item == null) {
            return;
        }

        if (holder instanceof MeetingViewHolder) {
            ((MeetingViewHolder) holder).bind(item);
        } else if (holder instanceof AddCalendarViewHolder) {
            ((AddCalendarViewHolder) holder).bind(item);
        } else if (holder instanceof ZeLobbyViewHolder) {
            ((ZeLobbyViewHolder) holder).bind(item);
        } else if (holder instanceof HostByLabelViewHolder) {
            ((HostByLabelViewHolder) holder).bind(item);
        } else if (holder instanceof LabelViewHolder) {
            ((LabelViewHolder) holder).bind(item);
        } else if (holder instanceof PmiViewHolder) {
            ((PmiViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MEETING_ITEM.TYPE_LABEL_ITEM.ordinal()) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_schedule_label, parent, false));
        } else if (viewType == MEETING_ITEM.TYPE_HOST_LABEL_ITEM.ordinal()) {
            return new HostByLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_schedule_host_by_label, parent, false));
        } else if (viewType == MEETING_ITEM.TYPE_ZE_LOBBY_ITEM.ordinal()) {
            return new ZeLobbyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_ze_schedule_meeting, parent, false));
        } else if (viewType == MEETING_ITEM.TYPE_ADD_CALENDAR_ITEM.ordinal()) {
            return new AddCalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_schedule_meeting_add_calendar_item, parent, false));
        } else if (viewType == MEETING_ITEM.TYPE_PMI_ITEM.ordinal()) {
            return new PmiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_scheduled_meeting_item_pmi, parent, false));
        }
        return new MeetingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_schedule_meeting, parent, false));
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * On a tablet the PMI edit action goes to the listener like a row tap. On other devices it
     * needs a ZMActivity context and opens PmiEditFragment through SimpleActivity with null
     * arguments; with any other context the tap does nothing.
     */
    private void openMeetingDetail(final ScheduledMeetingItem item) {

        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            notifyItemClicked(item);
        } else {
            if (!(context instanceof ZMActivity)) {
                return;
            }

            SimpleActivity.show((ZMActivity) context, PmiEditFragment.class.getName(), null, 0, true);
        }
    }

    /**
     * Shared by every holder's row tap and by the tablet path of openMeetingDetail.
     */
    private void notifyItemClicked(final ScheduledMeetingItem item) {
        if (itemClickListener != null) {
            itemClickListener.onItemViewClick(item);
        }
    }

    /**
     * Counts every entry, so a list holding only labels or null entries is not empty.
     */
    public boolean isEmpty() {
        return items.size() == 0;
    }


    /**
     * The meeting is started first, then the start is logged, as a PMI start when the extend type
     * is 1 and as a plain meeting start otherwise.
     */
    private void onStartClick(ScheduledMeetingItem item) {

        MeetingStartHelper.startMeeting(context, item);
        if (item.getExtendMeetingType() == 1) {
            MeetingListTracker.onStartPmiMeeting();
        } else {
            MeetingListTracker.onStartMeeting();
        }
    }

    /**
     * Does not notify RecyclerView, so the caller must refresh the view before it draws again or
     * the shown rows will not match the list.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * A null list is ignored and keeps the current rows; an empty list clears them. The
     * clear-then-copy step plus notifyDataSetChanged rebinds every row, which also refreshes the
     * start button text that depends on the active meeting.
     */
    public void setItems(List<ScheduledMeetingItem> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than throwing for a position outside the list, e.g. -1 or the size
     * itself.
     */
    public Object getItem(final int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * The invite is shown first and then logged; only the PMI card's invite button calls this.
     */
    private void onInviteClick(ScheduledMeetingItem item) {
        sendInvitation(context, item);

        MeetingListTracker.onInviteMeeting();
    }

    /**
     * Builds an email subject from the topic and, when a MeetingHelper is present, stores the
     * email body on the item and may write an ics file for it. It then fills the SMS template and
     * opens the share options, which needs a ZMActivity context.
     */
    private void sendInvitation(Context context, ScheduledMeetingItem item) {

        final String title = context.getString(R.string.zm_title_meeting_invitation_email_topic, item.getTopic());
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        if (meetingHelper != null) {
            String emailContent = InvitationContentBuilder.buildEmailContent(context, item, true);
            item.setInvitationEmailContentWithTime(emailContent);

            MeetingInfoProtos.MeetingInfoProto meetingInfo = item.toMeetingInfo();

            // Converts the item's repeat rule to the platform event repeat type; NONE is the case
            // the check below treats specially for recurring items.
            ZmMimeTypeUtils.EventRepeatType nativeRepeatType = ScheduledMeetingItem.zoomRepeatTypeToNativeRepeatType(item.getRepeatType());
            // A one-slot array used as an in/out argument: it goes in holding the file name from
            // resources, and after a successful createIcsFileFromMeeting slot 0 is read back as
            // the path.
            final String[] nativeFilePath = new String[1];
            String zoomIcsFilePath = "";
            if (item.getExtendMeetingType() != 1) {
                // PMI meetings get no ics attachment
                if (!item.isRecurring() || nativeRepeatType != ZmMimeTypeUtils.EventRepeatType.NONE) {
                    // Reached for a non-recurring item, or for a recurring one whose repeat type
                    // maps to something other than NONE; a recurring item that maps to NONE gets
                    // no file.
                    nativeFilePath[0] = context.getString(R.string.zm_meeting_invitation_ics_name);
                    // The device's default time zone ID is passed so times in the file match the
                    // local clock.
                    if (meetingHelper.createIcsFileFromMeeting(meetingInfo, nativeFilePath, TimeZone.getDefault().getID(), 0, zoomIcsFilePath)) {
                        zoomIcsFilePath = nativeFilePath[0];
                    }
                }
            }
        }

        // The SMS text is built whether or not a MeetingHelper was found.
        String joinMeetingUrl = item.getJoinMeetingUrl();
        long meetingId = item.getMeetingNo();
        TemplateFormatter template = new TemplateFormatter(context
                .getString(R.string.zm_msg_sms_invite_scheduled_meeting));
        // The keys joinMeetingUrl and meetingId must match the placeholders in the SMS template
        // string. The meeting number is inserted raw, e.g. 1234567890 stays 1234567890 with no
        // spacing.
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("joinMeetingUrl", joinMeetingUrl);
        paramsMap.put("meetingId", String.valueOf(meetingId));
        String message = template.format(paramsMap);

        //and start to send invitation
        InviteShareHelper.showInviteOptions(title, message, (ZMActivity) context);
    }

    /**
     * A row matches the active meeting when the meeting numbers are equal or when a non-empty
     * active id equals the item id, so an empty id never matches by id. Only a match with status 2
     * shows Back. For example, active number 555, item 555 and status 1 fall through to Start, or
     * to the lobby text for summit conferences and calendar event type 2.
     */
    private void updateStartButtonText(Button startButton, long startingMeetingNo, String startingMeetingId, int callingOrInConference, ScheduledMeetingItem item) {
        if (startingMeetingNo == item.getMeetingNo() ||
                (!TextUtils.isEmpty(startingMeetingId) && TextUtils.equals(startingMeetingId, item.getId()))) {
            if (callingOrInConference == 2) {
                startButton.setText(R.string.zm_btn_back);
                return;
            }
        }

        if (item.ismIsEventSummitConference() || item.getmOnZoomCalendarEventType() == 2) {
            startButton.setText(R.string.zm_in_progress_lobby_btn_text_432121);
        } else {
            startButton.setText(R.string.zm_btn_start);
        }
    }

    /**
     * Receives the bound item for row taps, the add-calendar row and the tablet PMI edit action.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(ScheduledMeetingItem item);
    }


    /**
     * Holds the views of a plain meeting row, found once per holder. Holders are reused, so bind
     * sets the visibility of the views it uses on each path rather than relying on the layout
     * defaults.
     */
    public class MeetingViewHolder extends RecyclerView.ViewHolder {

        TextView topicView;
        TextView timeView;
        TextView meetingIdView;
        Button startButton;
        ImageView arrowView;
        TextView allDayView;
        TextView eventStatusView;
        View eventsItemLayout;

        public MeetingViewHolder(View itemView) {
            super(itemView);
            topicView = (TextView) itemView.findViewById(R.id.txtTopic);
            timeView = (TextView) itemView.findViewById(R.id.txtTime);
            meetingIdView = (TextView) itemView.findViewById(R.id.txtMeetingId);
            startButton = (Button) itemView.findViewById(R.id.btnStart);
            arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            allDayView = (TextView) itemView.findViewById(R.id.txtAllDayEvent);
            eventStatusView = (TextView) itemView.findViewById(R.id.zoomEventStatus);
            eventsItemLayout = itemView.findViewById(R.id.zoomEventsItemLayout);
        }

        /**
         * Called only with a non-null item, which onBindViewHolder checks.
         */
        public void bind(ScheduledMeetingItem item) {
            // When details are hidden, a private-meeting placeholder replaces the topic, one text
            // for calendar type 2 and another for any other type.
            if (!item.ismIsCanViewDetail()) {
                String topicString = "";
                if (item.getmPrivateEventCalendarType() == 2) {
                    topicString = context.getString(R.string.zm_google_private_meeting_317030);
                } else {
                    topicString = context.getString(R.string.zm_outlook_private_meeting_317030);
                }
                topicView.setVisibility(View.VISIBLE);
                topicView.setText(topicString);
            } else {
                String topic = item.getTopic();
                if (StringUtil.isEmptyOrNull(topic)) {
                    topicView.setVisibility(View.GONE);
                } else {
                    topicView.setVisibility(View.VISIBLE);
                    topicView.setText(topic);
                }
                topicView.setVisibility(View.VISIBLE);
                topicView.setText(topic);
            }

            // Time is shown for single meetings and recurrence copies; a plain recurring series
            // gets INVISIBLE, which keeps the column's space.
            if (!item.isNormalRecurring() || item.ismIsRecCopy()) {
                timeView.setVisibility(View.VISIBLE);
                // In the layout editor the real formatter is skipped and a sample time is shown.
                if (timeView.isInEditMode()) {
                    timeView.setText("2012/11/22 10:00 am");
                    timeView.setTextColor(context.getResources().getColor(R.color.zm_meetinglistitem_time_normal));
                } else {
                    String startTimeString = TimeFormatUtils.formatDateTime(context, item.getRealStartTime());
                    if (!StringUtil.isEmptyOrNull(startTimeString)) {
                        // The content description keeps the spaced form, while the shown text puts
                        // each space on a new line, so a value such as Mon 10:00 shows on two
                        // lines. An empty formatted time hides the field.
                        timeView.setContentDescription(startTimeString);
                        startTimeString = startTimeString.replace(" ", "\n");
                        timeView.setText(startTimeString);
                    } else {
                        timeView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                timeView.setVisibility(View.INVISIBLE);
            }

            // For rows that are not ismIsZoomMeeting, the meeting id line shows a fixed
            // description, both the start button and the arrow are hidden, and the row is
            // disabled; this path sets no listeners and no content description.
            if (!item.ismIsZoomMeeting()) {
                meetingIdView.setText(R.string.zm_description_not_zoom_meeting_63007);
                startButton.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
                itemView.setEnabled(false);
            } else {
                int resId = R.string.zm_lbl_meeting_id;
                // Webinars use the webinar id label unless they are web recurrence meetings.
                if (item.ismIsWebinar() && !item.ismIsWebRecurrenceMeeting()) {
                    resId = R.string.zm_lbl_webinar_id_75475;
                }
                meetingIdView.setVisibility(View.VISIBLE);
                // Hidden-detail rows stop here, so they get no click listeners and no content
                // description from this bind.
                if (!item.ismIsCanViewDetail()) {
                    meetingIdView.setVisibility(View.GONE);
                    allDayView.setVisibility(View.GONE);
                    startButton.setVisibility(View.GONE);
                    return;
                }
                // The id line is chosen in order: hidden for event direct meetings, a disabled
                // text for disabled PMI, the formatted number when it is non-zero, and otherwise
                // the label followed by the personal link, e.g. meeting number 0 shows the label
                // and the link.
                if (item.ismIsEventDirectMeeting()) {
                    meetingIdView.setVisibility(View.GONE);
                } else if (item.isDisablePMIMeeting()) {
                    meetingIdView.setText(context.getText(R.string.zm_lbl_PMI_disabled_153610));
                } else if (item.getMeetingNo() != 0) {
                    meetingIdView.setText(context.getText(resId) + " " + StringUtil.formatMeetingNumber(item.getMeetingNo()));
                } else {
                    meetingIdView.setText(context.getText(resId) + " " + item.getPersonalLink());
                }

                // An all-day event hides the time even if it was made visible above, and the
                // all-day text takes its place.
                if (item.ismIsAllDayEvent()) {
                    allDayView.setVisibility(View.VISIBLE);
                    allDayView.setText(R.string.zm_lbl_all_dat_event_196175);
                    timeView.setVisibility(View.INVISIBLE);
                } else {
                    allDayView.setVisibility(View.GONE);
                }

                // The active meeting and call status are read at bind time, so rows change only
                // when they are bound again.
                long meetingIdentify = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
                String eventId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
                int status = CallStatusHelper.getCallStatus();
                updateStartButtonText(startButton, meetingIdentify, eventId, status, item);
                // Exactly one of the start button and the arrow is visible, chosen by whether the
                // user can start this meeting.
                if (!item.ismIsCanStartMeetingForMySelf()) {
                    startButton.setVisibility(View.GONE);
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.GONE);
                }
                // Disabled while the call status is 1 or when the PMI is disabled; the text was
                // already set above.
                startButton.setEnabled(status != 1 && !item.isDisablePMIMeeting());
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickGuard drops rapid repeat taps so one meeting is not started twice.
                        if (ClickGuard.isFastClick(v)) {
                            return;
                        }
                        onStartClick(item);
                    }
                });

                // Row taps go to the adapter's listener, which may be null.
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemClicked(item);
                    }
                });

                // Builds the spoken description from the visible fields in a fixed order (time,
                // topic, all-day, meeting id) separated by line breaks; INVISIBLE or GONE fields
                // are left out. The time contributes its spaced content description, not the
                // multi-line text.
                StringBuilder desBuilder = new StringBuilder();
                if (timeView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(timeView.getContentDescription()).append("\n");
                }

                if (topicView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(topicView.getText()).append("\n");
                }

                if (allDayView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(allDayView.getText()).append("\n");
                }

                if (meetingIdView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(meetingIdView.getText());
                }
                itemView.setContentDescription(desBuilder);
            }
        }
    }

    /**
     * Holds the views of a ZE lobby row. Its bind follows the same steps as MeetingViewHolder and
     * also fills the events status area.
     */
    public class ZeLobbyViewHolder extends RecyclerView.ViewHolder {

        TextView topicView;
        TextView timeView;
        TextView meetingIdView;
        Button startButton;
        ImageView arrowView;
        TextView allDayView;
        TextView eventStatusView;
        View eventsItemLayout;

        public ZeLobbyViewHolder(View itemView) {
            super(itemView);
            topicView = (TextView) itemView.findViewById(R.id.txtTopic);
            timeView = (TextView) itemView.findViewById(R.id.txtTime);
            meetingIdView = (TextView) itemView.findViewById(R.id.txtMeetingId);
            startButton = (Button) itemView.findViewById(R.id.btnStart);
            arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            allDayView = (TextView) itemView.findViewById(R.id.txtAllDayEvent);
            eventStatusView = (TextView) itemView.findViewById(R.id.zoomEventStatus);
            eventsItemLayout = itemView.findViewById(R.id.zoomEventsItemLayout);
        }

        public void bind(ScheduledMeetingItem item) {
            if (!item.ismIsCanViewDetail()) {
                String topicString = "";
                if (item.getmPrivateEventCalendarType() == 2) {
                    topicString = context.getString(R.string.zm_google_private_meeting_317030);
                } else {
                    topicString = context.getString(R.string.zm_outlook_private_meeting_317030);
                }
                topicView.setVisibility(View.VISIBLE);
                topicView.setText(topicString);
            } else {
                String topic = item.getTopic();
                if (StringUtil.isEmptyOrNull(topic)) {
                    topicView.setVisibility(View.GONE);
                } else {
                    topicView.setVisibility(View.VISIBLE);
                    topicView.setText(topic);
                }
                topicView.setVisibility(View.VISIBLE);
                topicView.setText(topic);
            }

            if (!item.isNormalRecurring() || item.ismIsRecCopy()) {
                timeView.setVisibility(View.VISIBLE);
                if (timeView.isInEditMode()) {
                    timeView.setText("2012/11/22 10:00 am");
                    timeView.setTextColor(context.getResources().getColor(R.color.zm_meetinglistitem_time_normal));
                } else {
                    String startTimeString = TimeFormatUtils.formatDateTime(context, item.getRealStartTime());
                    if (!StringUtil.isEmptyOrNull(startTimeString)) {
                        timeView.setContentDescription(startTimeString);
                        startTimeString = startTimeString.replace(" ", "\n");
                        timeView.setText(startTimeString);
                    } else {
                        timeView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                timeView.setVisibility(View.INVISIBLE);
            }

            if (!item.ismIsZoomMeeting()) {
                meetingIdView.setText(R.string.zm_description_not_zoom_meeting_63007);
                startButton.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
                itemView.setEnabled(false);
            } else {
                int resId = R.string.zm_lbl_meeting_id;
                if (item.ismIsWebinar() && !item.ismIsWebRecurrenceMeeting()) {
                    resId = R.string.zm_lbl_webinar_id_75475;
                }
                meetingIdView.setVisibility(View.VISIBLE);
                if (!item.ismIsCanViewDetail()) {
                    meetingIdView.setVisibility(View.GONE);
                    allDayView.setVisibility(View.GONE);
                    startButton.setVisibility(View.GONE);
                    return;
                }
                if (item.ismIsEventDirectMeeting()) {
                    meetingIdView.setVisibility(View.GONE);
                } else if (item.isDisablePMIMeeting()) {
                    meetingIdView.setText(context.getText(R.string.zm_lbl_PMI_disabled_153610));
                } else if (item.getMeetingNo() != 0) {
                    meetingIdView.setText(context.getText(resId) + " " + StringUtil.formatMeetingNumber(item.getMeetingNo()));
                } else {
                    meetingIdView.setText(context.getText(resId) + " " + item.getPersonalLink());
                }

                if (item.ismIsAllDayEvent()) {
                    allDayView.setVisibility(View.VISIBLE);
                    allDayView.setText(R.string.zm_lbl_all_dat_event_196175);
                    timeView.setVisibility(View.INVISIBLE);
                } else {
                    allDayView.setVisibility(View.GONE);
                }

                long meetingIdentify = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
                String eventId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
                int status = CallStatusHelper.getCallStatus();
                updateStartButtonText(startButton, meetingIdentify, eventId, status, item);
                if (!item.ismIsCanStartMeetingForMySelf()) {
                    startButton.setVisibility(View.GONE);
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.GONE);
                }
                startButton.setEnabled(status != 1 && !item.isDisablePMIMeeting());
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStartClick(item);
                    }
                });

                // Within this branch the last two checks always hold, so the result turns on
                // ismIsAllDayEvent alone: a timed lobby row hides the id and all-day lines and
                // shows the events status layout instead.
                if (!item.ismIsAllDayEvent() && item.ismIsZoomMeeting() && item.ismIsCanViewDetail()) {
                    meetingIdView.setVisibility(View.GONE);
                    allDayView.setVisibility(View.GONE);
                    eventsItemLayout.setVisibility(View.VISIBLE);

                    // The status id string is shown as it is, without a resource lookup.
                    String status1 = item.getZoomEventsStatusId();

                    eventStatusView.setText(status1);
                } else {
                    eventsItemLayout.setVisibility(View.GONE);
                }
                itemView.setEnabled(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemClicked(item);
                    }
                });

                // Because the id line is hidden for timed lobby rows, their description holds only
                // time and topic.
                StringBuilder desBuilder = new StringBuilder();
                if (timeView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(timeView.getContentDescription()).append("\n");
                }

                if (topicView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(topicView.getText()).append("\n");
                }

                if (allDayView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(allDayView.getText()).append("\n");
                }

                if (meetingIdView.getVisibility() == View.VISIBLE) {
                    desBuilder.append(meetingIdView.getText().toString());
                }
                itemView.setContentDescription(desBuilder);
            }
        }
    }


    /**
     * Holds the host filter row; its label comes from the conference app's last displayed host id,
     * and a tap lets the user pick another host.
     */
    public class HostByLabelViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        View hostByView;

        public HostByLabelViewHolder(View itemView) {
            super(itemView);
            hostByView = itemView.findViewById(R.id.hostByView);
            labelView = itemView.findViewById(R.id.txtLabel);
        }

        public void bind(ScheduledMeetingItem item) {
            // Any missing view or context leaves the row unbound.
            if (context == null || hostByView == null || labelView == null) {
                return;
            }

            // Read at bind time, so the label reflects the stored host until the next bind or
            // until a host is picked in the dialog.
            final String hostId = ZmPTApp.getInstance().getConfApp().getMeetingListLastDisplayedHostId();
            String label = HostNameHelper.getHostDisplayName(context, hostId);
            final String title = context.getString(R.string.zm_lbl_host_by_title_101105, label);
            hostByView.setContentDescription(context.getString(R.string.zm_accessibility_host_by_btn_101105, label));
            labelView.setText(title);

            hostByView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs the fragment manager of a ZMActivity; with any other
                    // context a tap does nothing.
                    if (context instanceof ZMActivity) {
                        HostByFilterDialog.show(((ZMActivity) context).getSupportFragmentManager(),
                                hostId, new HostByFilterDialog.OnHostSelectedListener() {

                                    @Override
                                    public void onHostSelected(HostByFilterDialog.HostItem info) {
                                        // On selection the filter person is set, the label is
                                        // updated at once without rebinding, and the stored host
                                        // id is reloaded from the database so later binds show the
                                        // same host. With no MeetingHelper the pick is ignored.
                                        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
                                        if (meetingHelper != null) {
                                            meetingHelper.setFilterPerson(info.getPersonId());
                                            labelView.setText(context.getString(R.string.zm_lbl_host_by_title_101105, info.getLabel()));

                                            ZmPTApp.getInstance().getConfApp().refreshMeetingListLastDisplayedHostIdFromDb();
                                        }
                                    }

                                });
                    }
                }
            });
        }
    }

    /**
     * Static because it reads no adapter state; it only shows the item's label text.
     */
    public static class LabelViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.txtLabel);
        }

        public void bind(ScheduledMeetingItem item) {
            if (labelView == null) {
                return;
            }
            labelView.setText(item.getmLabel());
        }
    }


    /**
     * Holds the PMI card: formatted number, optional vanity URL, and start, invite and edit
     * buttons.
     */
    public class PmiViewHolder extends RecyclerView.ViewHolder {

        TextView meetingNoView;
        Button startButton;
        Button inviteButton;
        Button editButton;
        TextView vanityUrlView;

        public PmiViewHolder(View itemView) {
            super(itemView);
            meetingNoView = itemView.findViewById(R.id.txtMeetingNo);
            startButton = itemView.findViewById(R.id.btnStart);
            inviteButton = itemView.findViewById(R.id.btnInvite);
            editButton = itemView.findViewById(R.id.btnEdit);
            vanityUrlView = itemView.findViewById(R.id.txtVanityURL);
        }

        public void bind(ScheduledMeetingItem item) {
            long meetingNumber = item.getMeetingNo();
            String meetingNumberStr = String.valueOf(meetingNumber);

            // Numbers up to 10 digits use format type 0; longer ones, e.g. 12345678901 with 11
            // digits, use the type from an integer resource, with 0 as the fallback.
            int formatType = 0;
            if (meetingNumberStr.length() > 10) {
                formatType = ResourceUtils.getInteger(VideoBoxApplication.getNonNullInstance(), R.integer.zm_config_long_meeting_id_format_type, 0);
            }
            meetingNoView.setText(StringUtil.formatMeetingNumberWithType(meetingNumber, formatType));

            long meetingIdentify = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
            String eventId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
            int status = CallStatusHelper.getCallStatus();
            // The same active-meeting check as the meeting rows decides between Back, lobby and
            // Start text.
            updateStartButtonText(startButton, meetingIdentify, eventId, status, item);

            // The vanity URL is hidden when there is no current profile or its URL is empty.
            PTUserProfile profile = UserProfileHelper.getCurrentUserProfile();
            String meetingCustomUrl = null;
            if (profile != null) {
                meetingCustomUrl = profile.getVanityUrl();
            }
            if (StringUtil.isEmptyOrNull(meetingCustomUrl)) {
                vanityUrlView.setVisibility(View.GONE);
            } else {
                vanityUrlView.setVisibility(View.VISIBLE);
                vanityUrlView.setText(meetingCustomUrl);
            }
            // Only the call status disables this button; the disabled-PMI flag is not checked
            // here.
            startButton.setEnabled(status != 1);

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped, as on the meeting rows.
                    if (ClickGuard.isFastClick(v)) {
                        return;
                    }
                    onStartClick(item);
                }
            });

            // Opens the share options for this meeting through sendInvitation.
            inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInviteClick(item);
                }
            });

            // Goes to openMeetingDetail, which chooses between the listener and a new screen by
            // device type.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMeetingDetail(item);
                }
            });
        }
    }

    /**
     * Has no views of its own to fill; the whole row forwards taps with its item to the adapter's
     * listener.
     */
    public class AddCalendarViewHolder extends RecyclerView.ViewHolder {
        public AddCalendarViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ScheduledMeetingItem item) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClicked(item);
                }
            });
        }
    }
}
