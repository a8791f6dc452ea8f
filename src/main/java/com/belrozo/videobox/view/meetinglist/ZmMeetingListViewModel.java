/*
 * Builds the data behind a scheduled-meeting list by paging in cloud meetings from the meeting
 * helper and calendar events, grouping them under day labels, and also sorting them into upcoming,
 * reminder and widget lists for each source. Platform callbacks reset or extend the paging state
 * and then post a delayed runnable. That runnable waits until neither loading flag is set, then
 * publishes loadDone and upComingChanged, pushes widget data and refreshes reminders.
 * getShowMeetingListData flattens the label maps, ordered by each label's recorded start time,
 * into section headers followed by their meetings. Listeners and the Handler exist only between
 * onCreate and onDestroy, so posting work only happens in that window.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import androidx.collection.LongSparseArray;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.MeetingInfoActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.zr.IZRPairedMeetingListener;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.GeneratedMessageLite;
import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ZmPtStatusListener;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.MeetingJoinHelper;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.proguard.TrackedListFactory;
import us.zoom.proguard.StringBuilderFactory3;
import us.zoom.proguard.IntParamFormatter;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ListJoiner;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZmMutableLiveData;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.MeetingDetailDisplayer;
import us.zoom.proguard.ZmConfProcessListener;
import us.zoom.proguard.ReminderMgr;
import us.zoom.proguard.ZmCallNotificationHelper;
import us.zoom.proguard.StringBuilderFactory2;
import us.zoom.proguard.StringBuilderFactory4;
import us.zoom.proguard.TextBuilder;
import us.zoom.proguard.TimeLabelFormatter;
import us.zoom.proguard.MeetingItemProvider;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.WidgetDataUpdater;
import us.zoom.proguard.ListLogFormatter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;

/**
 * Receives meeting-manager, calendar, PT meeting, conference-process and PT status callbacks, and
 * turns each one into a LiveData update or a reload of its own meeting caches.
 */
public class ZmMeetingListViewModel extends ZmBaseViewModel
    implements PTUI.IMeetingMgrListener, PTUI.ICalendarAuthListener, PTUI.IPTMeetingListener,
    ZmConfProcessListener, ZmPtStatusListener {
  private static final String TAG = "ZmMeetingListViewModel";
  /**
   * Delays in milliseconds for Handler posts: the short one after a load-more, the long one after
   * list results and for the load-done retry loop.
   */
  private static final long DELAY_SHORT = 100L;
  private static final long DELAY_LONG = 300L;
  /**
   * Cloud meetings keyed by label text; every key put here was first recorded in labelStartTimes
   * by getLabel, getRecurringLabel or addRecMeetOccursToday.
   */
  private Map<String, List<ScheduledMeetingItem>> cloudMeetingsByLabel = new HashMap<>();
  /**
   * Calendar meetings keyed by label text, filled only by loadCalendarMeetingData and merged with
   * the cloud map per label in addLabelSection.
   */
  private Map<String, List<ScheduledMeetingItem>> calendarMeetingsByLabel = new HashMap<>();
  /**
   * Cloud items keyed by meeting number, used by loadCalendarMeetingData to find a cloud meeting
   * matching a calendar event, so the calendar gets that match only if the cloud list was loaded
   * first; a later item with the same number replaces the earlier one.
   */
  LongSparseArray<ScheduledMeetingItem> meetingsByNumber = new LongSparseArray<>();
  /**
   * The instance is a LinkedHashMap, so iteration follows insertion order; sortLabelsByTime relies
   * on this to store labels in start-time order.
   */
  private HashMap<String, Long> labelStartTimes = new LinkedHashMap<>();
  /**
   * Cloud items whose start falls within ten minutes of now on the same day, as decided by
   * addToUpComingIfWithin.
   */
  private List<ScheduledMeetingItem> cloudUpComingMeetings = new ArrayList<>();
  private List<ScheduledMeetingItem> calendarUpComingMeetings = new ArrayList<>();
  /**
   * Cloud items filed under the today label, handed to ReminderMgr through getReminderMeetings.
   */
  private List<ScheduledMeetingItem> cloudReminderMeetings = new ArrayList<>();
  private List<ScheduledMeetingItem> calendarReminderMeetings = new ArrayList<>();
  /**
   * Copies of each loaded cloud item with durations in milliseconds, sent to the widget by
   * refreshWidgetMeetingData.
   */
  private List<ScheduledMeetingItem> cloudWidgetMeetings = new ArrayList<>();
  private List<ScheduledMeetingItem> calendarWidgetMeetings = new ArrayList<>();
  /**
   * Set only while a load loop runs; notifyLoadDoneRunnable keeps reposting itself while either
   * flag is true.
   */
  private boolean mLoadingCalendar = false;
  private boolean mLoadingZoomCloud = false;
  /**
   * page is the page a load should reach, and pageLoaded is the last page actually requested.
   * After a reset both sources start at page 1 with index 0.
   */
  private int cloudPage = 0;
  private int cloudPageLoaded = 0;
  private int calendarPage = 0;
  private int calendarPageLoaded = 0;
  /**
   * Items per page, so page N covers indices up to N * 20 - 1; for example, page 2 stops before
   * index 40.
   */
  private int pageSize = 20;
  /**
   * Index of the next item to read, kept between loads so that a later page continues where the
   * previous one stopped instead of re-adding items.
   */
  private int cloudIndex = 0;
  private int calendarIndex = 0;
  /**
   * LiveData streams observed by the UI; most carry only a TRUE signal, while callStatus and
   * webLogin forward the long value received.
   */
  private final ZmMutableLiveData<Boolean> loadDone = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> refreshRequired = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> lobbyRefresh = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> calendarEventResult = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> pmiChanged = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> confStarted = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> confStopped = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Long> callStatus = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Long> webLogin = new ZmMutableLiveData<>();
  private final ZmMutableLiveData<Boolean> upComingChanged = new ZmMutableLiveData<>();
  /**
   * Created in onCreate and set to null in onDestroy; every post checks for null so that callbacks
   * arriving after destruction do nothing.
   */
  private Handler handler;

  /**
   * Both messenger notifications only ask the UI to refresh; neither one reloads meeting data
   * here.
   */
  private IZoomMessengerUIListener messengerUIListener = new SimpleZoomMessengerUIListener() {
    @Override
    public void Notify_MyDeviceListInfoReady() {
      Logger2.d(TAG,"Notify_MyDeviceListInfoReady==");
      refreshRequired.setValue(Boolean.TRUE);
    }


    @Override
    public void Notify_MyDeviceListPresenceChange() {
      Logger2.d(TAG,"Notify_MyDeviceListInfoReady==");
      refreshRequired.setValue(Boolean.TRUE);
    }

  };

  /**
   * Registered with ZmZRMgr as its single paired-meeting listener and cleared to null in
   * onDestroy.
   */
  private IZRPairedMeetingListener pairedMeetingListener = new IZRPairedMeetingListener() {
    @Override
    public void onZRPairedMeetingChange() {
      Logger2.d(TAG, "onZRPairedMeetingChange");
      refreshRequired.setValue(Boolean.TRUE);
    }
  };

  /**
   * onRefreshByLobbyContext signals lobbyRefresh, and onDismissOtherPage returns false.
   */
  private final PTUI.IOnZoomAllCallback zoomAllCallback = new PTUI.IOnZoomAllCallback() {
    @Override
    public void onRefreshByLobbyContext() {
      Logger2.d(TAG, "onRefreshByLobbyContext =>");
      lobbyRefresh.setValue(Boolean.TRUE);
    }

    @Override
    public boolean onDismissOtherPage() {
      return false;
    }
  };

  /**
   * Posted once per interval by scheduleUpcomingRefreshDelay, so that upcoming lists drop meetings
   * as they leave the ten-minute window.
   */
  private Runnable refreshUpComingRunnable = new Runnable() {
    @Override
    public void run() {
      Logger2.d(TAG,"run: mRefreshUpcomingMeetingRunnable");
      refreshUpComingMeeting();
    }
  };

  /**
   * Final step of any load: it fires only when neither source is mid-load, otherwise it checks
   * again after DELAY_LONG.
   */
  private Runnable notifyLoadDoneRunnable = new Runnable() {
    @Override
    public void run() {
      if (mLoadingCalendar || mLoadingZoomCloud) {
        Logger2.d(TAG," mNotifyMeetingLoadDoneRun delay loadingCalendar==" + mLoadingCalendar +
            ",loadingZomCloud==" + mLoadingZoomCloud);
        handler.postDelayed(this, DELAY_LONG);
      } else {
        Logger2.d(TAG," mNotifyMeetingLoadDoneRun needrun");
        // Order matters: loadDone and upComingChanged go out first, then the widget and reminder
        // refreshes read the same lists that were just published.
        loadDone.setValue(Boolean.TRUE);
        upComingChanged.setValue(Boolean.TRUE);
        refreshWidgetMeetingData();
        refreshReminderItem();
      }

    }
  };
  /**
   * Posted by onListMeetingResult to load cloud data later and then schedule the shared load-done
   * notification.
   */
  private Runnable loadZoomCloudDoneRunnable = new Runnable() {
    @Override
    public void run() {
      Logger2.d(TAG," mLoadZoomCloudDataDoneRun begin");
      if (loadZoomCloudMeetingData()) {
        if (handler == null) {
          return;
        }
        // 触发通知加载全部完毕
        handler.removeCallbacks(notifyLoadDoneRunnable);
        handler.postDelayed(notifyLoadDoneRunnable, DELAY_SHORT);
      }
    }
  };

  /**
   * Loads the filtered cloud meetings from cloudIndex up to min(count, cloudPage * pageSize). For
   * example, with cloudPage 2, cloudIndex 20 and 35 meetings, indices 20 to 34 are added. Returns
   * false only when no meeting helper exists, which lets callers skip the load-done post.
   */
  private boolean loadZoomCloudMeetingData() {
    Logger2.d(TAG," loadZoomCloudMeetingData");
    MeetingHelper meetingHelper = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }
    mLoadingZoomCloud = true;
    Logger2.d(TAG," loadZoomCloudMeetingData begin");
    int count = meetingHelper.getFilteredMeetingCount();
    int maxLoadCount = cloudPage * pageSize;
    Logger2.d(TAG, IntParamFormatter.format(" loadZoomCloudMeetingData count==", count, ",maxLoadCount==", maxLoadCount));
    int loadCount = Math.min(count, maxLoadCount);
    // Recorded before the loop, so hasMoreCloudMeetings measures against the requested page even
    // when items inside it are skipped.
    cloudPageLoaded = cloudPage;
    // 从上次加载的位置继续
    for (; cloudIndex < loadCount; cloudIndex++) {
      MeetingInfoProtos.MeetingInfoProto meetingInfoProto = meetingHelper.getFilteredMeetingItemByIndex(cloudIndex);
      if (meetingInfoProto == null) {
        continue;
      }
      // Extend type 1 meetings hosted by the current user are left out of every list.
      if (meetingInfoProto.getExtendMeetingType() == 1) {
        if (MeetingItemProvider.isHostedByMe(meetingInfoProto.getMeetingHostID())) {
          continue;
        }
      }
      Logger2.d(TAG," loadZoomCloudMeetings meetingInfoProto.getRecurringType==" +
          meetingInfoProto.getRecurringType() +
          ",meetingInfoProto.getTopic()==" + meetingInfoProto.getTopic());
      addNewScheduleItem(meetingInfoProto);
    }
    mLoadingZoomCloud = false;
    return true;
  }

  /**
   * 更新reminder
   */
  private void refreshReminderItem() {
    Logger2.d(TAG," refreshReminderItem");
    if (!MeetingItemProvider.isReminderSupported()) {
      return;
    }
    checkAndJoinReminderMeeting();
    ZMActivity activity = ZMActivity.getActivity(IMActivity.class.getName());
    if (activity == null) {
      return;
    }
    Logger2.d(TAG," refreshReminderItem begin");
    ReminderMgr.getInstance().refreshReminders(getReminderMeetings(), activity, true);
  }

  /**
   * 刷新近期会议列表，移除已不在近期范围内的会议
   */
  private void refreshUpComingMeeting() {
    boolean dataChanged = false;
    if (!cloudUpComingMeetings.isEmpty()) {
      List<ScheduledMeetingItem> tempCouldUpComingMeetings = new ArrayList<>();
      for (ScheduledMeetingItem couldUpComingMeetingItem : cloudUpComingMeetings) {
        // addToUpComingIfWithin appends the item to the temporary list when it still qualifies, so
        // the temporary list ends up holding exactly the survivors.
        boolean stillUpComing = addToUpComingIfWithin(couldUpComingMeetingItem, tempCouldUpComingMeetings);
        Logger2.d(TAG, StringBuilderFactory3.create("refreshUpComingMeeting result==" , stillUpComing ,
            ",mCouldUpComingMeeting.getMeetingNo()==").append(couldUpComingMeetingItem.getMeetingNo()).toString());
        if (!stillUpComing) {
          dataChanged = true;
        }
      }
      if (dataChanged) {
        cloudUpComingMeetings.clear();
        cloudUpComingMeetings.addAll(tempCouldUpComingMeetings);
      }
    }
    if (!calendarUpComingMeetings.isEmpty()) {
      List<ScheduledMeetingItem> tempCalenderUpComingMeetings = new ArrayList<>();
      for (ScheduledMeetingItem couldUpComingMeetingItem : calendarUpComingMeetings) {
        boolean stillUpComing = addToUpComingIfWithin(couldUpComingMeetingItem, tempCalenderUpComingMeetings);
        Logger2.d(TAG, StringBuilderFactory3.create("refreshUpComingMeeting result==" , stillUpComing ,
            ",mCalenderUpComingMeeting.getMeetingNo()==").append(couldUpComingMeetingItem.getMeetingNo()).toString());
        if (!stillUpComing) {
          dataChanged = true;
        }
      }
      if (dataChanged) {
        calendarUpComingMeetings.clear();
        calendarUpComingMeetings.addAll(tempCalenderUpComingMeetings);
      }
    }
    if (dataChanged) {
      Logger2.d(TAG, "refreshUpComingMeeting");
      upComingChanged.setValue(true);
    }
  }

  /**
   * 刷新widget会议数据
   */
  private void refreshWidgetMeetingData() {
    final List<ScheduledMeetingItem> widgetMeetingData = new ArrayList<>();
    if (!cloudWidgetMeetings.isEmpty()) {
      Logger2.d(TAG, " refreshWidgetMeetingData !mCloudWidgetMeetings.isEmpty()");
      widgetMeetingData.addAll(cloudWidgetMeetings);
    }
    if (!calendarWidgetMeetings.isEmpty()) {
      Logger2.d(TAG, " refreshWidgetMeetingData !mCalenderWidgetMeetings.isEmpty()");
      widgetMeetingData.addAll(calendarWidgetMeetings);
    }
    Logger2.d(TAG, ListLogFormatter.format(widgetMeetingData,
        StringBuilderFactory.create(" refreshWidgetMeetingData widgetMeetingData.size()==")));
    WidgetDataUpdater.updateWidgetData(widgetMeetingData);
    WidgetDataUpdater.refreshWidgets();
  }

  /**
   * Empties every calendar list and rewinds paging so that the next load reads from index 0 up to
   * page 1.
   */
  private void resetCalendarState() {
    clearCalendarMeetings();
    calendarPageLoaded = 0;
    calendarPage = 1;
    calendarIndex = 0;
  }

  /**
   * Empties every cloud list and rewinds paging the same way. meetingsByNumber and labelStartTimes
   * are left untouched.
   */
  private void resetCloudState() {
    clearCloudMeetings();
    cloudPageLoaded = 0;
    cloudPage = 1;
    cloudIndex = 0;
  }

  /**
   * Sorts labels by start time in ascending order and rewrites the map in that order. The
   * recurring label carries Long.MAX_VALUE and so ends up last. Collections.sort is stable, so
   * labels with equal times keep their insertion order.
   */
  private void sortLabelsByTime() {
    ArrayList<Map.Entry<String, Long>> list =
        new ArrayList<>(labelStartTimes.entrySet());

    Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
      @Override
      public int compare(Map.Entry<String, Long> o1,
          Map.Entry<String, Long> o2) {
        return o1.getValue().compareTo(o2.getValue());
      }
    });

    Map<String, Long> sortedMap = new LinkedHashMap<>();
    for (Map.Entry<String, Long> entry : list) {
      sortedMap.put(entry.getKey(), entry.getValue());
    }
    labelStartTimes.clear();
    labelStartTimes.putAll(sortedMap);
  }

  /**
   * Adds a marker item with isHostByLabel set, and only when the user has at least one alternative
   * host and the profile allows the everyone-meeting list.
   */
  private void addHostEveryoneItem(List<ScheduledMeetingItem> list) {
    PTUserProfile profile = UserProfileProvider.getProfile();
    boolean isEnableDisplayEveryoneMeetingList = false;
    if (profile != null && profile.isEnableDisplayEveryoneMeetingList()) {
      isEnableDisplayEveryoneMeetingList = true;
    }
    Logger2.d(TAG, StringBuilderFactory3.create(" checkAndAddHostEveryOneMenu isEnableDisplayEveryoneMeetingList==",
        isEnableDisplayEveryoneMeetingList, ",ZmPTApp.getInstance().getConfApp().getAltHostCount()==")
        .append(ZmPTApp.getInstance().getConfApp().getAltHostCount()).toString());
    if (ZmPTApp.getInstance().getConfApp().getAltHostCount() > 0 && isEnableDisplayEveryoneMeetingList) {
      ScheduledMeetingItem everyoneItem = new ScheduledMeetingItem();
      everyoneItem.setIsHostByLabel(true);
      list.add(everyoneItem);
    }
  }

  /**
   * Adds the PMI item at the top of the list on tablets, when it is enabled and the provider
   * returns one.
   */
  private void addTabletPmi(List<ScheduledMeetingItem> list) {
    if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
      if (MeetingItemProvider.isTabletPmiEnabled()) {
        ScheduledMeetingItem pmiItem = MeetingItemProvider.getTabletPmiItem();
        if (pmiItem != null) {
          Logger2.d(TAG, "checkAndAddPMI() add tablet pmi");
          list.add(pmiItem);
        }
      }
    }
  }

  /**
   * Cancels every pending upcoming refresh, then posts one per non-null interval, each 2000 ms
   * later. For example, intervals of 60000 and 600000 fire at 62 s and 602 s. An empty or null
   * list only cancels.
   */
  private void scheduleUpcomingRefreshDelay(List<Long> aRefreshIntervals) {
    if (handler == null) {
      return;
    }
    handler.removeCallbacks(refreshUpComingRunnable);
    if (CollectionUtil.isEmpty(aRefreshIntervals)) {
      return;
    }
    Logger2.d(TAG, "refreshUpcomingMeetingsDelay");
    for (Long aDouble : aRefreshIntervals) {
      if (aDouble == null) {
        continue;
      }
      Logger2.d(TAG, "refreshUpcomingMeetingsDelay interval=" + aDouble);
      handler.postDelayed(refreshUpComingRunnable, aDouble + 2000L);
    }
  }

  /**
   * Reports more calendar pages when the event count exceeds what the loaded pages cover. For
   * example, 45 events with calendarPageLoaded 2 gives 45 > 40, which is true.
   */
  private boolean hasMoreCalendarEvents() {
    MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }
    if (meetingHelper.needFilterOutCalendarEvents()) {
      return false;
    }
    PTAppProtos.GoogCalendarEventList eventList = meetingHelper.getCalendarEvents();
    if (eventList == null || eventList.getGoogCalendarEventCount() == 0) {
      return false;
    }
    return eventList.getGoogCalendarEventCount() > calendarPageLoaded * pageSize;
  }

  /**
   * Same test for cloud meetings, using the filtered count against cloudPageLoaded * pageSize.
   */
  private boolean hasMoreCloudMeetings() {
    MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }
    Logger2.d(TAG, " loadZoomCloudMeetingData begin");
    int count = meetingHelper.getFilteredMeetingCount();
    return count > cloudPageLoaded * pageSize;
  }

  /**
   * Returns true either after loading or when the calendar is disabled; in the disabled case it
   * only clears state, so callers still post the load-done notification and the UI shows no
   * calendar items. It returns false without changes when the helper is missing, calendar events
   * are filtered out, or the list is empty.
   */
  private boolean loadCalendarMeetingData() {
    Logger2.d(TAG, " loadCalendarMeetingData");
    if (!ZmCallNotificationHelper.isCalendarEnabled()) {
      resetCalendarState();
      return true;
    }
    MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }
    if (meetingHelper.needFilterOutCalendarEvents()) {
      return false;
    }
    PTAppProtos.GoogCalendarEventList eventList = meetingHelper.getCalendarEvents();
    if (eventList == null || eventList.getGoogCalendarEventCount() == 0) {
      return false;
    }

    mLoadingCalendar = true;
    int count = eventList.getGoogCalendarEventCount();
    int maxLoadCount = calendarPage * pageSize;
    Logger2.d(TAG, IntParamFormatter.format(" loadCalendarMeetingData count==", count, ",maxLoadCount==", maxLoadCount));
    int loadCount = Math.min(count, maxLoadCount);
    // Set before the loop for the same reason as in the cloud load: paging checks follow the
    // requested page.
    calendarPageLoaded = calendarPage;
    // 从上次加载的位置继续
    for (; calendarIndex < loadCount; calendarIndex++) {
      Logger2.d(TAG,",loadCalendarMeetingData eventList.getGoogCalendarEvent(i) ==" +
          eventList.getGoogCalendarEvent(calendarIndex));
      ScheduledMeetingItem scheduledMeetingItem =
          ZmCallNotificationHelper.convertCalendarEvent
              (eventList.getGoogCalendarEvent(calendarIndex));
      if (scheduledMeetingItem == null) {
        continue;
      }
      Logger2.d(TAG,",loadCalendarMeetingData scheduledMeetingItem != null");
      ScheduledMeetingItem realItem = scheduledMeetingItem;
      boolean isNeedCopy = false;
      // A calendar event whose number matches a normal recurring cloud meeting of extend type 2 is
      // shown as a copy of that cloud item, marked as a recurring copy that starts at the event's
      // start time.
      ScheduledMeetingItem item = meetingsByNumber.get(scheduledMeetingItem.getMeetingNo());
      if (item != null && item.isNormalRecurring() && item.getExtendMeetingType() == 2) {
        isNeedCopy = true;
      }
      if (isNeedCopy) {
        Logger2.d(TAG,",loadCalendarMeetingData item != null isNeedCopy");
        ScheduledMeetingItem copyItem = ScheduledMeetingItem.fromMeetingItem(item);
        copyItem.setmIsRecCopy(true);
        copyItem.setmRecCopyStartTime(scheduledMeetingItem.getStartTime());
        realItem = copyItem;
      }
      Logger2.d(TAG, StringBuilderFactory.create(" loadCalendarMeetingData realItem==").append(realItem.getTopic()).toString());
      // An empty label skips the item entirely, so it appears in no upcoming, reminder or widget
      // list either.
      String label = getLabel(realItem);
      if (StringUtil.isEmpty(label)) {
        continue;
      }
      // Checked before grouping; this may mark a recurring item as a recurring copy, and the
      // widget copy made below sees that flag.
      addToUpComingIfWithin(realItem, calendarUpComingMeetings);
      Logger2.d(TAG, StringBuilderFactory2.create(" label ==", label, " ,realItem==")
          .append(realItem.getTopic()).toString());
      if (calendarMeetingsByLabel.containsKey(label)) {
        List<ScheduledMeetingItem> cMeetingItemList = calendarMeetingsByLabel.get(label);
        if (cMeetingItemList != null) {
          cMeetingItemList.add(realItem);
        }
      } else {
        List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
        cMeetingItemList.add(realItem);
        calendarMeetingsByLabel.put(label, cMeetingItemList);
      }
      // Only items filed under the today label become reminders; addMeetingCopy then stores the
      // widget version with its duration in milliseconds.
      addCheckedReminder(label, realItem, calendarReminderMeetings);
      addMeetingCopy(realItem, calendarWidgetMeetings);
    }
    mLoadingCalendar = false;
    return true;
  }

  /**
   * The getters below return the LiveData instances themselves, so observers attach directly to
   * the fields this class updates.
   */
  public ZmMutableLiveData<Boolean> getLoadDone() {
    return loadDone;
  }

  public ZmMutableLiveData<Boolean> getCalendarEventResult() {
    return calendarEventResult;
  }

  public ZmMutableLiveData<Long> getCallStatus() {
    return callStatus;
  }

  public ZmMutableLiveData<Boolean> getConfStarted() {
    return confStarted;
  }

  public ZmMutableLiveData<Boolean> getConfStopped() {
    return confStopped;
  }

  public ZmMutableLiveData<Boolean> getPmiChanged() {
    return pmiChanged;
  }

  public ZmMutableLiveData<Boolean> getUpComingChanged() {
    return upComingChanged;
  }

  public ZmMutableLiveData<Boolean> getLobbyRefresh() {
    return lobbyRefresh;
  }

  public ZmMutableLiveData<Boolean> getRefreshRequired() {
    return refreshRequired;
  }

  public ZmMutableLiveData<Long> getWebLogin() {
    return webLogin;
  }

  /**
   * 判断传入的item的开始时间是否属于upcoming范围，如果是则将item添加到upcoming列表一并返回。
   *
   * @param item         要判断正在开始或是即将开始的会议
   * @param upComingList 用于添加近期会议所用的
   */
  private boolean addToUpComingIfWithin(ScheduledMeetingItem item, List<ScheduledMeetingItem> upComingList) {
    if (item.getExtendMeetingType() == 1) {
      return false;
    }
    Logger2.d(TAG, " checkAndAddToUpComing begin");
    long currentTime = System.currentTimeMillis();
    if (item.isRecurring() && (item.getRepeatType() == 0 ||
        (item.getRepeatEndTime() > 0 &&
            currentTime - item.getRepeatEndTime() > DateUtils.MINUTE_IN_MILLIS * 10))) {
      return false;
    }
    long startTime = item.getStartTime();
    long within10Minutes = DateUtils.MINUTE_IN_MILLIS * 10;
    Logger2.d(TAG ,
        TextBuilder.build(StringBuilderFactory4.create(" checkAndAddToUpComing 000 startTime==", startTime, ",currentTime==")
            .append(currentTime), ",within10Minutes==", within10Minutes));
    if (item.isRecurring()) {
      startTime = ZmCallNotificationHelper.getRecurringStartTime(currentTime, item);
      if (TimeFormatUtils.isSameDay(startTime , currentTime)) {
        // This changes the passed item itself, so later label, sort and widget-copy steps treat it
        // as a single occurrence instead of a series.
        item.setmIsRecCopy(true);
        item.setmRecCopyStartTime(startTime);
      }
    }
    if (!TimeFormatUtils.isSameDay(startTime, currentTime) || item.ismIsAllDayEvent()) {
      return false;
    }
    long delta = startTime - currentTime;
    Logger2.d(TAG , StringBuilderFactory4.create(" checkAndAddToUpComing 111 curDelta==", delta, ",item.getTopic()==")
        .append(item.getTopic()).append(",Math.abs(curDelta)==").append(Math.abs(delta)).toString());
    if (Math.abs(delta) <= within10Minutes) {
      upComingList.add(item);
      return true;
    }
    Logger2.d(TAG, " checkAndAddToUpComing end");
    return false;
  }

  /**
   * Merges both upcoming lists and sorts only when both sources contribute, since each list alone
   * keeps its load order. Each non-empty result reschedules the periodic refresh, which cancels
   * any refreshes posted earlier.
   */
  public List<ScheduledMeetingItem> getUpComingMeetings() {
      List<ScheduledMeetingItem> upcomingMeetings = new ArrayList<>();
      if (!cloudUpComingMeetings.isEmpty()) {
        if (!calendarUpComingMeetings.isEmpty()) {
          Logger2.d(TAG, "getUpComingMeetings loadAll==");
          upcomingMeetings.addAll(cloudUpComingMeetings);
          upcomingMeetings.addAll(calendarUpComingMeetings);
          sortMeetingList(upcomingMeetings);//对所有要显示的会议排序
        } else {
          upcomingMeetings.addAll(cloudUpComingMeetings);
          Logger2.d(TAG, "getUpComingMeetings loadCould==");
        }
      } else if (!calendarUpComingMeetings.isEmpty()){
        upcomingMeetings.addAll(calendarUpComingMeetings);
        Logger2.d(TAG, "getUpComingMeetings loadCalendar==");
      }
      if (!upcomingMeetings.isEmpty()) {
        scheduleUpcomingRefreshDelay(ZmCallNotificationHelper.collectIntervals(upcomingMeetings));
      }
      Logger2.d(TAG, ListLogFormatter.format(upcomingMeetings,
          StringBuilderFactory.create("getUpComingMeetings upcomingMeetings.size()==")));
    return upcomingMeetings;
  }

  /**
   * True only when the helper exists, is not in the middle of loading the meeting list, and at
   * least one source already has labelled meetings.
   */
  public boolean canLoadData() {

    Logger2.d(TAG, " isCanLoadData");
    MeetingHelper meetingHelper = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }

    if (meetingHelper.isLoadingMeetingList()) {
      return false;
    }
    return !cloudMeetingsByLabel.isEmpty() || !calendarMeetingsByLabel.isEmpty();
  }

  /**
   * Relies only on the helper's own page flag, not on the local page counters used by
   * loadMoreMeetingList.
   */
  public boolean hasMoreMeetingPages() {
    MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }
    return meetingHelper.isMeetingListHasMorePage();
  }

  /**
   * 加载更多会议项目
   *
   * @return 返回我的会议和日历会议是否有加载处理
   */
  public boolean loadMoreMeetingList() {
    Logger2.d(TAG, " loadMoreMeetingList begin");
    boolean isHandled;
    isHandled = false;
    if (hasMoreCloudMeetings()) {
      isHandled = true;
      cloudPage = cloudPageLoaded + 1;
      loadZoomCloudMeetingData();
    }
    if (hasMoreCalendarEvents()) {
      isHandled = true;
      calendarPage = calendarPageLoaded + 1;
      loadCalendarMeetingData();
    }
    if (isHandled) {
      if (handler != null) {
        handler.removeCallbacks(notifyLoadDoneRunnable);
        handler.postDelayed(notifyLoadDoneRunnable, DELAY_SHORT);
      }
    }
    return isHandled;
  }

  /**
   * Handles a pending join or show-details request held in ZmCallNotificationHelper, with joining
   * taking priority. In the join path the flags are cleared only after the join starts, so a
   * missing item or activity leaves the request for a later refresh. In the details path they are
   * cleared before the activity check, so the request is dropped if IMActivity is not showing.
   */
  private void checkAndJoinReminderMeeting() {
    boolean needJoinReminder = ZmCallNotificationHelper.needJoinReminder();
    boolean needGoDetails = ZmCallNotificationHelper.needGoDetails();
    Logger2.error(TAG,",checkAndJoinReminderMeeting needJoinReminder==" + needJoinReminder
        + ",needGoDetails==" + needGoDetails+",ZmPtUtils.getReminderJoinMeetingNum()==" +
        ZmCallNotificationHelper.getReminderJoinMeetingNum());
    //如果需要加入会议
    if (needJoinReminder) {
      ScheduledMeetingItem item =
          MeetingItemProvider.getMeetingItemByNumber(
              ZmCallNotificationHelper.getReminderJoinMeetingNum());
      if (item == null) {
        return;
      }
      ZMActivity activity = ZMActivity.getActivity(IMActivity.class.getName());
      if (activity == null) {
        return;
      }
      // Notification id 20 is cancelled before joining, using the value as given.
      NotificationMgr.cancelNotification(activity, 20);
      MeetingJoinHelper.joinMeeting(activity, item);
      ZmCallNotificationHelper.setNeedJoinReminder(false);
      ZmCallNotificationHelper.setReminderJoinMeetingNum(0L);
    } else if (needGoDetails) {
      ScheduledMeetingItem item =
          MeetingItemProvider.getMeetingItemByNumber(
              ZmCallNotificationHelper.getReminderJoinMeetingNum());
      if (item == null) {
        return;
      }
      Logger2.error(TAG,",checkAndJoinReminderMeeting go details item!=null");
      if (!item.ismIsCanViewDetail()) {
        return;
      }
      ZmCallNotificationHelper.setNeedGoDetails(false);
      ZmCallNotificationHelper.setReminderJoinMeetingNum(0L);
      ZMActivity activity = ZMActivity.getActivity(IMActivity.class.getName());
      if (!(activity instanceof IMActivity)) {
        return;
      }
      // Tablets show the details in a fragment; other devices start MeetingInfoActivity with
      // request code 104 as passed.
      if (ZmDeviceUtils.isTabletNew(activity)) {
        MeetingDetailDisplayer.showMeetingDetail(activity.getSupportFragmentManager(), item, false);
      } else {
        MeetingInfoActivity.show(activity, item, false, 104);
      }

    }
  }

  /**
   * Clears the calendar contents only; resetCalendarState also rewinds the paging counters.
   */
  private void clearCalendarMeetings() {
    calendarMeetingsByLabel.clear();
    calendarUpComingMeetings.clear();
    calendarReminderMeetings.clear();
    calendarWidgetMeetings.clear();
  }

  private void clearCloudMeetings() {
    cloudMeetingsByLabel.clear();
    cloudUpComingMeetings.clear();
    cloudReminderMeetings.clear();
    cloudWidgetMeetings.clear();
  }

  /**
   * Adds the add-calendar entry only while ZmCallNotificationHelper reports that no calendar has
   * been added.
   */
  private void addCalendarItem(List<ScheduledMeetingItem> list) {
    if (!ZmCallNotificationHelper.isCalendarItemAdded()) {
      Logger2.d(TAG," checkAndAddCalenderItem ");
      list.add(ScheduledMeetingItem.createAddCalendarItem());
    }
  }

  @Override
  protected String getTag() {
    return TAG;
  }

  /**
   * Registers every listener, then creates the Handler. The no-argument constructor binds it to
   * the Looper of the thread that calls onCreate, which is where all delayed runnables will run.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().addListener(messengerUIListener);
    ZmZRMgr.getInstance().setmZRPairedMeetingListener(pairedMeetingListener);
    PTUI.getInstance().addOnZoomAllCallback(zoomAllCallback);
    PTUI.getInstance().addMeetingMgrListener(this);
    VideoBoxApplication.getNonNullSelfInstance().addConfProcessListener(this);
    ZMPTIMeetingMgr.getInstance().addIPTUIStatusListener(this);
    ReminderMgr.getInstance().addListener(this);
    handler = new Handler();
  }

  /**
   * Unregisters the same listeners, cancels every pending runnable through
   * removeCallbacksAndMessages(null) before dropping the Handler, and then empties all caches,
   * including meetingsByNumber and labelStartTimes.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().removeListener(messengerUIListener);
    ZmZRMgr.getInstance().setmZRPairedMeetingListener(null);
    PTUI.getInstance().removeOnZoomAllCallback(zoomAllCallback);
    PTUI.getInstance().removeMeetingMgrListener(this);
    ZMPTIMeetingMgr.getInstance().removeIPTUIStatusListener(this);
    VideoBoxApplication.getNonNullSelfInstance().removeConfProcessListener(this);
    ReminderMgr.getInstance().removeListener();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    cloudMeetingsByLabel.clear();
    calendarMeetingsByLabel.clear();
    meetingsByNumber.clear();
    labelStartTimes.clear();
    cloudUpComingMeetings.clear();
    calendarUpComingMeetings.clear();
    cloudReminderMeetings.clear();
    calendarReminderMeetings.clear();
    cloudWidgetMeetings.clear();
    calendarWidgetMeetings.clear();
  }

  /**
   * 日历事件结果的回调
   */
  @Override
  public void onCalendarEventResult(int event, int result) {
    Logger2.error(TAG, IntParamFormatter.format("onCalendarEventResult event==" , event , " result==" , result));
    if ((event == 26 || event == 27) && result != 0) {
      calendarEventResult.setValue(true);
    }

  }

  /**
   * 日历事件列表加载结果的回调
   */
  @Override
  public void onListCalendarEventsResult(int result) {
    Logger2.error(TAG, "onListCalendarEventsResult result =%d", result);
    resetCalendarState();
    if (loadCalendarMeetingData()) {
      if (handler == null) {
        return;
      }
      // 触发通知加载全部完毕
      handler.removeCallbacks(notifyLoadDoneRunnable);
      handler.postDelayed(notifyLoadDoneRunnable, DELAY_LONG);
    }
  }

  @Override
  public void onWebLogin(final long response) {
    webLogin.setValue(response);
  }

  /**
   * Only logs; scheduling a meeting does not change the cached lists here.
   */
  @Override
  public void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto newMeetingItem, String meetingNum) {
    if (newMeetingItem != null) {
      Logger2.d(TAG,"onScheduleMeetingResult result ==" + result +
          ",errorMsg==" + meetingNum +
          ",meetingInfo==" + newMeetingItem.getMeetingNumber() +
          ","+ newMeetingItem.getTopic());
    }
  }

  @Override
  public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo, String meetingNum) {

  }

  /**
   * 会议列表加载结果的回调
   */
  @Override
  public void onListMeetingResult(int result) {
    Logger2.error(TAG, "onListMeetingResult result =%d", result);
    resetCloudState();
    if (cloudMeetingsByLabel.isEmpty()) {

      if (loadZoomCloudMeetingData()) {
        if (handler == null) {
          return;
        }
        // 触发通知加载全部完毕
        handler.removeCallbacks(notifyLoadDoneRunnable);
        handler.postDelayed(notifyLoadDoneRunnable, DELAY_LONG);
      }
    } else {
      // 如果已经加载了一部分数据则loadMore
      if (handler == null) {
        return;
      }
      handler.removeCallbacks(loadZoomCloudDoneRunnable);
      handler.postDelayed(loadZoomCloudDoneRunnable, DELAY_LONG);
    }
  }

  @Override
  public void onDeleteMeetingResult(int result) {

  }

  @Override
  public void onGetMeetingDetailResult(String meetingNumber, int result) {

  }


  @Override
  public void onProfileChangeDisablePMI(long state) {

  }

  /**
   * Only event type 37 is acted on, by signalling pmiChanged; every other type is ignored.
   */
  @Override
  public void onPTMeetingEvent(int type, long meetingId) {
    switch (type) {

      case 37:
        pmiChanged.setValue(true);
        break;
    }
  }

  @Override
  public void onPMIEvent(int action, int errorCode, MeetingInfoProtos.MeetingInfoProto pmiMeeting, String response) {

  }

  @Override
  public void onRefreshMyNotes() {
  }

  /**
   * Conference-process and call-status callbacks are forwarded unchanged to their LiveData
   * streams.
   */
  @Override
  public void onConfProcessStarted() {
    confStarted.setValue(true);
  }

  @Override
  public void onConfProcessStopped() {
    confStopped.setValue(true);
  }

  @Override
  public void onCallStatusChanged(long l) {
    Logger2.d(TAG," onCallStatusChanged");
    callStatus.setValue(l);
  }

  /**
   * Loads calendar data without resetting, so it continues from calendarIndex up to the current
   * calendarPage instead of duplicating items already loaded.
   */
  @Override
  public void onCalendarConfigReady(long l) {
    Logger2.d(TAG,",onCalendarConfigReady");
    if (loadCalendarMeetingData()) {
      if (handler == null) {
        return;
      }
      // 触发通知加载全部完毕
      handler.removeCallbacks(notifyLoadDoneRunnable);
      handler.postDelayed(notifyLoadDoneRunnable, DELAY_LONG);
    }
  }

  @Override
  public void onStartFailBeforeLaunch(int result) {

  }

  /**
   * Concatenates cloud reminders and then calendar reminders, unsorted, into a new list on each
   * call.
   */
  public List<ScheduledMeetingItem> getReminderMeetings() {
    final List<ScheduledMeetingItem> reminderMeetings = TrackedListFactory.createTrackedList(TAG, " getReminderMeetings", new Object[0]);
    if (!cloudReminderMeetings.isEmpty()) {
      reminderMeetings.addAll(cloudReminderMeetings);
    }
    if (!calendarReminderMeetings.isEmpty()) {
      reminderMeetings.addAll(calendarReminderMeetings);
    }
    Logger2.d(TAG, ListLogFormatter.format(reminderMeetings,
        StringBuilderFactory.create(" getReminderMeetings reminderMeetings.size()==")));
    return reminderMeetings;
  }

  /**
   * Builds the flat display list: optional tablet PMI, add-calendar entry and host-everyone marker
   * first, then one header plus its meetings for each label in start-time order. Calling it also
   * reorders labelStartTimes permanently.
   */
  public List<ScheduledMeetingItem> getShowMeetingListData() {
    List<ScheduledMeetingItem> datas = new ArrayList<>();
    addTabletPmi(datas);
    addCalendarItem(datas);
    addHostEveryoneItem(datas);
    sortLabelsByTime();
    for (Map.Entry<String, Long> stringLongEntry : labelStartTimes.entrySet()) {
      String key = stringLongEntry.getKey();
      Long startTime = stringLongEntry.getValue();
      Logger2.d(TAG, " getShowMeetingListData sortLabel key==" + key + ",startTime==" + startTime);
      addLabelSection(key, startTime, datas);
    }
    return datas;
  }

  /**
   * Sorts in place: all-day items first, then non-recurring items and recurring copies by real
   * start time, and normal recurring series last. For example, an all-day event, a 09:00 meeting
   * and a recurring series come out in that order.
   */
  private void sortMeetingList(List<ScheduledMeetingItem> meetingItemList) {
    Logger2.d(TAG, ListJoiner.join(meetingItemList,
        StringBuilderFactory.create(",sortMeetingList meetingItemList.size()==")));
    if (!CollectionUtil.isEmpty(meetingItemList)) {
      Collections.sort(meetingItemList, new Comparator<ScheduledMeetingItem>() {
        @Override
        public int compare(ScheduledMeetingItem o1, ScheduledMeetingItem o2) {
          boolean isAlldayEventO1 = o1.ismIsAllDayEvent();
          boolean isAlldayEventO2 = o2.ismIsAllDayEvent();
          if (isAlldayEventO1) {
            Logger2.d(TAG, StringBuilderFactory.create(",sortMeetingList isAlldayEventO1 == true o1==").append(o1.getTopic()).append(",isAlldayEventO2==").append(isAlldayEventO2).append(" o2==").append(o2.getTopic()).toString());
            if (isAlldayEventO2) {
              return 0;
            }
            return -1;
          }
          if (isAlldayEventO2) {
            return 1;
          }
          // A recurring copy stands for one dated occurrence, so it is ordered by time like a
          // normal meeting instead of being pushed to the end.
          boolean isNormalRecurringO1 = o1.isNormalRecurring() && !o1.ismIsRecCopy();
          boolean isNormalRecurringO2 = o2.isNormalRecurring() && !o2.ismIsRecCopy();
          //定期会议排后面
          if (isNormalRecurringO1) {
            if (!isNormalRecurringO2) {
              return 1;
            }
            return 0;
          }
          if (isNormalRecurringO2) {
            return -1;
          }
          // The long difference is reduced to -1, 0 or 1 instead of being cast to int, so large
          // time gaps keep their sign.
          long compareResult = o1.getRealStartTime() - o2.getRealStartTime();
          if (compareResult == 0) {
            return 0;
          }
          return compareResult > 0 ? 1 : -1;
        }
      });
    }
  }

  /**
   * Adds a header item carrying the label and its start time, followed by that label's meetings.
   * The two sources are merged and sorted only when both have items; when only one does, its load
   * order is kept.
   */
  private void addLabelSection(String key, Long startTime, List<ScheduledMeetingItem> mShowingItemList) {
    if (cloudMeetingsByLabel.containsKey(key) || calendarMeetingsByLabel.containsKey(key)) {
      ScheduledMeetingItem sectionItem = new ScheduledMeetingItem();
      sectionItem.setStartTime(startTime);
      sectionItem.setmIsLabel(true);
      sectionItem.setmLabel(key);
      mShowingItemList.add(sectionItem);
      List<ScheduledMeetingItem> cMeetingItemList = cloudMeetingsByLabel.get(key);
      List<ScheduledMeetingItem> cMeetingItemList2 = calendarMeetingsByLabel.get(key);
      if (cMeetingItemList != null && !cMeetingItemList.isEmpty()) {
        if (cMeetingItemList2 != null && !cMeetingItemList2.isEmpty()) {
          Logger2.d(TAG, MessageFormatter3.format(" !cMeetingItemList.isEmpty() key==",key));
          List<ScheduledMeetingItem> tmpItemCollector = new ArrayList<>();
          tmpItemCollector.addAll(cMeetingItemList);
          tmpItemCollector.addAll(cMeetingItemList2);
          sortMeetingList(tmpItemCollector);
          mShowingItemList.addAll(tmpItemCollector);
        } else {
          Logger2.d(TAG," cMeetingItemList.isEmpty()");
          mShowingItemList.addAll(cMeetingItemList);
        }
      } else if (cMeetingItemList2 != null && !cMeetingItemList2.isEmpty()) {
        mShowingItemList.addAll(cMeetingItemList2);
      }
    }
  }

  /**
   * 返回指定会议的label Key值
   * 如果是今天召开的返回 -今天-
   * 如果是明天召开的返回 -明天-
   * 如果昨天召开的返回 -昨天-
   * 其他情况返回Date格式的性转换
   *
   * @param realItem 待检测的会议
   * @return 标签值
   */
  private String getRecurringLabel(ScheduledMeetingItem realItem) {
    Context context = VideoBoxApplication.getNonNullInstance();
    long startTime = realItem.getRealStartTime();
    boolean isAlldayEvent = realItem.ismIsAllDayEvent();
    Logger2.error(TAG, "addNewRecurringItemAndGetLabel: %d; today: %d; meetingno: %d; isRecurring: %b; extendMeetingType: %d ; isAllDayEvent:%b", startTime, System.currentTimeMillis(), realItem.getMeetingNo(), realItem.isRecurring(), realItem.getExtendMeetingType(), isAlldayEvent);
    String label;
    if (TimeFormatUtils.isToday(startTime) || isAlldayEvent) {
      label = StringUtil.trim(context.getString(R.string.zm_today_85318));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, System.currentTimeMillis());
        Logger2.error(TAG, "addNewRecurringItemAndGetLabel add todayStr");
      }

    } else if (TimeFormatUtils.isTomorrow(startTime)) {
      label = StringUtil.trim(context.getString(R.string.zm_lbl_tomorrow_75475));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, startTime);
        Logger2.error(TAG, "addNewRecurringItemAndGetLabel add tomorrowStr");
      }
    } else if (TimeFormatUtils.isYesterday(startTime)) {
      label = StringUtil.trim(context.getString(R.string.zm_yesterday_85318));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, startTime);
        Logger2.error(TAG, "addNewRecurringItemAndGetLabel add yesterdayStr");
      }
    } else {
      // Date labels come straight from the formatter without trimming, and are stored against the
      // first start time seen for them.
      label = TimeLabelFormatter.formatTimeLabel(context, startTime, true, false);
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, startTime);
        Logger2.error(TAG, "addNewRecurringItemAndGetLabel add timeStr: %s", label);
      }
    }
    return label;
  }

  /**
   * Adds the item to the given reminder list only when its label equals the trimmed today string,
   * so only meetings on today's section can trigger reminders.
   */
  private void addCheckedReminder(String label, ScheduledMeetingItem realItem, List<ScheduledMeetingItem> reminders) {
    Logger2.d(TAG,MessageFormatter3.format(" checkAndAddReminder label==",label));
    String todayStr = StringUtil.trim(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_today_85318));
    boolean isToday = label.equals(todayStr);
    if (isToday) {
      Logger2.d(TAG," checkAndAddReminder realItem==" + realItem.getTopic());
      reminders.add(realItem);
    }

  }

  /**
   * Sends repeat meetings to addNewRecurringMeeting. Other meetings are labelled, grouped, checked
   * for upcoming, given a today occurrence if they recur, indexed by number, copied for the widget
   * and checked for reminders. Returns false only when the helper is missing or the label is
   * empty.
   */
  private boolean addNewScheduleItem(MeetingInfoProtos.MeetingInfoProto pRecurringMeeting) {
    Logger2.d(TAG, " addNewScheduleItem begin");
    MeetingHelper meetingHelper = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
    if (meetingHelper == null) {
      return false;
    }
    boolean isRepeatMeeting = isRepeatMeeting(pRecurringMeeting);
    if (isRepeatMeeting) {
      addNewRecurringMeeting(meetingHelper, pRecurringMeeting);
    } else {
      ScheduledMeetingItem scheduledMeetingItem = ScheduledMeetingItem.fromMeetingInfo(pRecurringMeeting);
      String label = getLabel(scheduledMeetingItem);
      if (StringUtil.isEmpty(label)) {
        return false;
      }
      if (cloudMeetingsByLabel.containsKey(label)) {
        List<ScheduledMeetingItem> cMeetingItemList = cloudMeetingsByLabel.get(label);
        if (cMeetingItemList != null) {
          cMeetingItemList.add(scheduledMeetingItem);
        }
      } else {
        List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
        cMeetingItemList.add(scheduledMeetingItem);
        cloudMeetingsByLabel.put(label, cMeetingItemList);
      }
      addToUpComingIfWithin(scheduledMeetingItem, cloudUpComingMeetings);
      // Runs after the original item has been filed, so a recurring meeting occurring today can
      // appear both under its own label and as a copy under today.
      addRecMeetOccursToday(scheduledMeetingItem, pRecurringMeeting);

      meetingsByNumber.put(scheduledMeetingItem.getMeetingNo(), scheduledMeetingItem);
      addMeetingCopy(scheduledMeetingItem, cloudWidgetMeetings);
      addCheckedReminder(label, scheduledMeetingItem, cloudReminderMeetings);
    }
    Logger2.d(TAG, " addNewScheduleItem end");
    return true;
  }

  /**
   * Requires both the REPEAT meeting type and recurring type 1; any other combination takes the
   * regular path in addNewScheduleItem.
   */
  private boolean isRepeatMeeting(MeetingInfoProtos.MeetingInfoProto pRecurringMeeting) {
    MeetingInfoProtos.MeetingInfoProto.MeetingType meetingType = pRecurringMeeting.getType();
    int recurringType = pRecurringMeeting.getRecurringType();
    return meetingType == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT && recurringType == 1;
  }

  /**
   * 添加一个传入会议的副本作为widget数据，时长换算为毫秒。
   */
  private void addMeetingCopy(ScheduledMeetingItem realItem, List<ScheduledMeetingItem> widgetMeetingDataList) {
    ScheduledMeetingItem widgetMeetingItem = ScheduledMeetingItem.fromMeetingItem(realItem);
    widgetMeetingItem.setInviteesList(null);
    widgetMeetingItem.setDuration(realItem.getDuration() * 60000);
    widgetMeetingDataList.add(widgetMeetingItem);
  }

  /**
   * 添加定期会议
   */
  private void addNewRecurringMeeting(MeetingHelper meetingHelper,
      MeetingInfoProtos.MeetingInfoProto pRecurringMeeting) {
    Logger2.d(TAG,StringBuilderFactory.create(" addNewRecurringMeeting begin getMeetingNumber==")
        .append(pRecurringMeeting.getMeetingNumber()).append(" mi.getMeetingOccurrence().getOccurrenceTime()==")
        .append(pRecurringMeeting.getMeetingOccurrence().getOccurrenceTime()).toString());
    GeneratedMessageLite meetingInfoProto = meetingHelper.
        getMeetingItemDataByNumber(pRecurringMeeting.getMeetingNumber(),
            pRecurringMeeting.getMeetingOccurrence().getOccurrenceTime(),
            pRecurringMeeting.getMeetingMasterEventId());
    if (meetingInfoProto == null) {
      return;
    }
    Logger2.d(TAG, StringBuilderFactory.create(" addNewRecurringMeeting meetingInfoProto==").append(meetingInfoProto.toString()).toString());
    ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(pRecurringMeeting);

    Logger2.d(TAG,StringBuilderFactory.create(" addNewRecurringMeeting item==").append(item.toString()).toString());
    String label = getRecurringLabel(item);
    if (StringUtil.isEmpty(label)) {
      return;
    }
    addToUpComingIfWithin(item, cloudUpComingMeetings);
    if (cloudMeetingsByLabel.containsKey(label)) {
      List<ScheduledMeetingItem> cMeetingItemList = cloudMeetingsByLabel.get(label);
      if (cMeetingItemList != null) {
        cMeetingItemList.add(item);
      }
    } else {
      List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
      cMeetingItemList.add(item);
      cloudMeetingsByLabel.put(label, cMeetingItemList);
    }

    meetingsByNumber.put(item.getMeetingNo(), item);
    addMeetingCopy(item, cloudWidgetMeetings);
  }

  /**
   * 添加定期会议在本周期中缺失的-今天-项
   */
  private void addRecMeetOccursToday(ScheduledMeetingItem realItem, MeetingInfoProtos.MeetingInfoProto pRecurringMeeting) {
    Logger2.error(TAG,"addRecMeetOccursTodayToToday");
    long realSTime = System.currentTimeMillis();
    long realETime;
    long realOccursT = ZmCallNotificationHelper.getRecurringStartTime(realSTime, realItem);
    realETime = realItem.getDuration() * DateUtils.MINUTE_IN_MILLIS + realOccursT;
    boolean needCheck = realItem.isRecurring() && realItem.getStartTime() > 0 &&
        realItem.getRepeatType() != 0
        && TimeFormatUtils.isToday(realOccursT) &&
        !TimeFormatUtils.endsBeyondToday(realETime);
    if (!needCheck) {
      return;
    }
    Logger2.error(TAG,StringBuilderFactory.create("addRecMeetOccursTodayToToday begin mi==").append(pRecurringMeeting.toString()).toString());
    ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(pRecurringMeeting);
    item.setmIsRecCopy(true);
    item.setmRecCopyStartTime(realOccursT);
    addToUpComingIfWithin(item, cloudUpComingMeetings);
    String todayStr = StringUtil.trim(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_today_85318));
    // The today label is timed with the current moment, matching getLabel, so its position among
    // labels does not depend on which item created it first.
    if (!labelStartTimes.containsKey(todayStr)) {
      labelStartTimes.put(todayStr, System.currentTimeMillis());
      Logger2.error(TAG, "addRecMeetOccursTodayToToday add todayStr");
    }
    if (cloudMeetingsByLabel.containsKey(todayStr)) {
      List<ScheduledMeetingItem> cMeetingItemList = cloudMeetingsByLabel.get(todayStr);
      if (cMeetingItemList != null) {
        cMeetingItemList.add(item);
      }
    } else {
      List<ScheduledMeetingItem> cMeetingItemList = new ArrayList<>();
      cMeetingItemList.add(item);
      cloudMeetingsByLabel.put(todayStr, cMeetingItemList);
    }
  }

  /**
   * Chooses the label in order. Today applies to today-or-all-day items that are recurring copies,
   * or that are neither recurring nor of extend type 1. Tomorrow, yesterday and dated labels are
   * used only for non-recurring items. Recurring items not of extend type 1 share the recurring
   * label, which sorts last through Long.MAX_VALUE. Recurring extend type 1 items get an empty
   * label, so callers skip them.
   */
  private String getLabel(ScheduledMeetingItem realItem) {
    Context context = VideoBoxApplication.getNonNullInstance();
    long startTime = realItem.getRealStartTime();
    boolean isAlldayEvent = realItem.ismIsAllDayEvent();
    Logger2.error(TAG," getLabel startTime: %d; today: %d; meetingno: %d; isRecurring: %b; extendMeetingType: %d ; isAllDayEvent:%b",
        startTime, System.currentTimeMillis(), realItem.getMeetingNo(), realItem.isRecurring(),
        realItem.getExtendMeetingType(), isAlldayEvent);
    boolean isCorrectDate = TimeFormatUtils.isToday(startTime) || isAlldayEvent;
    if (isCorrectDate && (realItem.ismIsRecCopy() || (realItem.getExtendMeetingType() != 1 &&
        !realItem.isRecurring())
    )) {
      String label = StringUtil.trim(context.getString(R.string.zm_today_85318));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, System.currentTimeMillis());
        Logger2.error(TAG,"getLabel add todayStr");
      }
      return label;
    } else if (TimeFormatUtils.isTomorrow(startTime) && !realItem.isRecurring()) {
      String label = StringUtil.trim(context.getString(R.string.zm_lbl_tomorrow_75475));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, startTime);
        Logger2.error(TAG," getLabel add tomorrowStr");
      }
      return label;
    } else if (TimeFormatUtils.isYesterday(startTime) && !realItem.isRecurring()) {
      String label = StringUtil.trim(context.getString(R.string.zm_yesterday_85318));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, startTime);
        Logger2.error(TAG," getLabel add yesterdayStr");
      }
      return label;
    } else if (!realItem.isRecurring()) {
      String label = TimeLabelFormatter.formatTimeLabel(context, startTime, true, false);
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, startTime);
        Logger2.error(TAG," getLabel add timeStr: %s", label);
      }
      return label;
    } else if (realItem.getExtendMeetingType() != 1) {
      String label = StringUtil.trim(context.getString(R.string.zm_lbl_recurring_meeting));
      if (StringUtil.isEmpty(label)) {
        return "";
      }
      if (!labelStartTimes.containsKey(label)) {
        labelStartTimes.put(label, Long.MAX_VALUE);
        Logger2.error(TAG," getLabel add recStr");
      }
      return label;
    } else {
      return "";
    }
  }

}
