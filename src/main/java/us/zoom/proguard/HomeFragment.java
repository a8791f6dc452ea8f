/*
 * Shows the home screen's Meetings page: a toolbar above a recycler list of scheduled meetings,
 * with a text shown when there are none. onViewCreated wires the list, adapter and scroll paging,
 * then takes the activity-scoped ZmMeetingListViewModel. Its load-done and upcoming-changed events
 * redraw through showMeetings, and its call-status events rebind the rows. The reminder extra from
 * the launching intent is consumed before the first page is requested. Row taps either ask for the
 * calendar permission or open the meeting's detail. The permission answer and a schedule result
 * both redraw the list.
 */
package us.zoom.proguard;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.MeetingInfoActivity;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.meetinglist.BaseMeetingToolbar;
import com.belrozo.videobox.view.meetinglist.ZmMeetingListRecyclerAdapter;
import com.belrozo.videobox.view.meetinglist.ZmMeetingListViewModel;
import com.belrozo.videobox.view.meetinglist.ZmTabletMeetingToolbar;

import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The home screen's Meetings page: the meeting toolbar (new meeting, join, schedule, share screen, call room) over
 * the list of the user's upcoming meetings, or the word that there are none.
 */
public class HomeFragment extends ZMFragment implements ZmMeetingListRecyclerAdapter.OnItemViewClickListener {

    /**
     * Request codes compared in onRequestPermissionsResult and passed to MeetingInfoActivity.show.
     */
    private static final int REQUEST_CALENDAR_PERMISSION = 1003;
    private static final int REQUEST_MEETING_DETAIL = 104;

    private ZmMeetingListViewModel viewModel;
    private ZmMeetingListRecyclerAdapter adapter;
    private View noMeetingsView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_home_meetings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        ZmTabletMeetingToolbar toolbar = view.findViewById(R.id.meetingToolbar);
        // The toolbar gets this fragment both as its home fragment and as its parent fragment.
        toolbar.setHomeFragment(this);
        toolbar.setParentFragment(this);
        noMeetingsView = view.findViewById(R.id.txtNoMeetings);
        RecyclerView list = view.findViewById(R.id.meetingList);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built with false and the activity, before any data arrives; showMeetings
        // fills it.
        adapter = new ZmMeetingListRecyclerAdapter(false, activity);
        adapter.setOnItemViewClickListener(this);
        list.setAdapter(adapter);
        // Paging runs only on a downward scroll (dy > 0) that has hit the bottom
        // (canScrollVertically(1) is false), and only while the view model allows more loading.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // the next page of meetings once the user reaches the end of the list
                if (dy > 0 && !recyclerView.canScrollVertically(1) && viewModel.canLoadData()) {
                    viewModel.loadMoreMeetingList();
                }
            }
        });

        // The view model is scoped to the activity, so it outlives this fragment's view and is
        // shared with the activity's other owners.
        viewModel = new ViewModelProvider(activity).get(ZmMeetingListViewModel.class);
        activity.getLifecycle().addObserver(viewModel);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // though the view model lives on.
        viewModel.getLoadDone().addObserver(getViewLifecycleOwner(), loaded -> showMeetings());
        viewModel.getUpComingChanged().addObserver(getViewLifecycleOwner(), changed -> showMeetings());
        // a meeting's Start reads Back while the user is in it
        viewModel.getCallStatus().addObserver(getViewLifecycleOwner(), status -> adapter.notifyDataSetChanged());
        // Runs before the first load, so the join flags are already set when the list arrives.
        takeReminder(activity.getIntent());
        // the first page of the meetings the core holds; the core's later lists come through the view model
        viewModel.loadMoreMeetingList();
        showMeetings();
    }

    /** A tap on a meeting reminder opened the app: the list joins that meeting once it has loaded. */
    private void takeReminder(@Nullable Intent intent) {
        // A null intent or a missing extra both give 0, which means no reminder.
        long meetingNumber = intent == null ? 0
                : intent.getLongExtra(MeetingReminderManager.EXTRA_REMINDER_MEETING_NUMBER, 0);
        if (meetingNumber != 0) {
            // Removing the extra stops a re-created view that reads the same intent from joining
            // again.
            intent.removeExtra(MeetingReminderManager.EXTRA_REMINDER_MEETING_NUMBER);
            ZmCallNotificationHelper.setReminderJoinMeetingNum(meetingNumber);
            ZmCallNotificationHelper.setNeedJoinReminder(true);
        }
    }

    private void showMeetings() {
        List<ScheduledMeetingItem> items = viewModel.getShowMeetingListData();
        adapter.setItems(items);
        // The no-meetings text hides as soon as one item reports ismIsLabel true. An empty list,
        // or a list with no such item, shows the text.
        boolean hasMeetings = false;
        for (ScheduledMeetingItem item : items) {
            if (item.ismIsLabel()) {
                hasMeetings = true;
                break;
            }
        }
        noMeetingsView.setVisibility(hasMeetings ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(ScheduledMeetingItem item) {
        // A negative extend type opens no detail; it asks for the calendar permission, and the
        // answer redraws the list.
        if (item.getExtendMeetingType() < 0) {
            requestPermissions(new String[] {Manifest.permission.READ_CALENDAR}, REQUEST_CALENDAR_PERMISSION);
        } else if (ZmDeviceUtils.isTabletNew(requireContext())) {
            MeetingDetailDisplayer.showMeetingDetail(getChildFragmentManager(), item, false);
        } else {
            MeetingInfoActivity.show(requireActivity(), item, false, REQUEST_MEETING_DETAIL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Redraws whether the permission was granted or denied.
        if (requestCode == REQUEST_CALENDAR_PERMISSION) {
            showMeetings();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the schedule result redraws the list; REQUEST_MEETING_DETAIL results go to super
        // alone.
        if (requestCode == BaseMeetingToolbar.REQUEST_CODE_SCHEDULE) {
            showMeetings();
        }
    }
}
