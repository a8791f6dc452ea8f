package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.signin.ZmLoginApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import us.zoom.bridge.core.PathInterceptorRegistry;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.BackPressHandler;
import us.zoom.proguard.CallIntentConstants;
import us.zoom.proguard.MeetingNumberParser;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.ZmCallNotificationHelper;
import us.zoom.proguard.ZappPageHost;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The home screen: a tab for each part of the app (meetings, team chat, phone, apps, settings), each showing its page.
 */
public class IMActivity extends ZMActivity {

    private static final String STATE_TAB = "selectedTab";

    /** The tab to open, given with the intent that starts (or comes back to) the home screen. */
    public static final String EXTRA_TAB = "tab";
    /**
     * Tab constants are positions in TABS (0 is the meetings tab, 2 the phone tab); reordering
     * TABS changes what they select.
     */
    public static final int TAB_MEETINGS = 0;
    public static final int TAB_PHONE = 2;

    /** A home tab: its label and the page that it shows (null where the page is not part of the app yet). */
    private static final class HomeTab {
        final int label;
        @Nullable
        final String page;

        HomeTab(int label, @Nullable String page) {
            this.label = label;
            this.page = page;
        }
    }

    /**
     * The order here is the tab order, and a tab's position indexes this array in showPage.
     */
    private static final HomeTab[] TABS = {
            new HomeTab(R.string.zm_home_tab_meetings, "us.zoom.proguard.HomeFragment"),
            new HomeTab(R.string.zm_home_tab_chat, "us.zoom.zimmsg.chatlist.MMChatsListFragment"),
            new HomeTab(R.string.zm_home_tab_phone, "com.belrozo.videobox.view.sip.history.PhonePBXHistoryNewFragment"),
            new HomeTab(R.string.zm_home_tab_apps, "us.zoom.zapp.fragment.ZappLauncherFragment"),
            new HomeTab(R.string.zm_home_tab_settings, "us.zoom.proguard.SettingsHostFragment"),
    };

    private TabLayout tabs;

    /** Whether a home tab shows the page (a fragment class name). */
    public static boolean hasTabPage(@Nullable String page) {
        // A tab with a null page never matches, so hasTabPage(null) is false.
        for (HomeTab tab : TABS) {
            if (tab.page != null && tab.page.equals(page)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_home_activity);
        tabs = findViewById(R.id.zm_home_tabs);
        for (HomeTab tab : TABS) {
            // Tabs are added unselected, so the first selection comes from selectTab below and
            // reaches the listener, which shows its page.
            tabs.addTab(tabs.newTab().setText(tab.label), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // A restored screen returns to its saved tab; a new one takes the intent's tab, or
        // meetings when none is given.
        selectTab(savedInstanceState == null ? getIntent().getIntExtra(EXTRA_TAB, TAB_MEETINGS)
                : savedInstanceState.getInt(STATE_TAB));
        // a signed-out start that can't sign in again by itself shows the welcome screen over the home tabs
        ZmLoginApp loginApp = ZmPTApp.getInstance().getLoginApp();
        // Only on a first start, so a rotation doesn't open the welcome screen again; autoSignin()
        // is called only when not web-signed-on.
        if (savedInstanceState == null && !loginApp.isWebSignedOn() && !loginApp.autoSignin()) {
            WelcomeActivity.show(this, false, true);
        }
        // Not on a recreation: that intent was handled on the first start.
        if (savedInstanceState == null) {
            answerMeetingCall(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept as the current intent so later getIntent() calls see this one.
        setIntent(intent);
        // Without EXTRA_TAB the current tab stays selected.
        selectTab(intent.getIntExtra(EXTRA_TAB, tabs.getSelectedTabPosition()));
        answerMeetingCall(intent);
    }

    /**
     * A tap on a meeting call (the invitation that ZMPushMeetingStrategy shows) answers it: the user joins the
     * call's meeting. The eighth field of the call's body is its call id, the meeting's number.
     */
    private void answerMeetingCall(Intent intent) {
        if (!CallIntentConstants.ACTION_MEETING_CALL.equals(intent.getAction())) {
            return;
        }
        // Clearing the action makes the call answer once; a later pass over the same intent
        // returns at the check above.
        intent.setAction(null);
        ZmCallNotificationHelper.cancelCallNotification(this);
        // A missing body becomes the text "null", one field long, so parse gets null. Example:
        // "a;b;c;d;e;f;g;123" gives body[7] = "123".
        String[] body = String.valueOf(intent.getStringExtra("callBody")).split(";");
        long meetingNumber = MeetingNumberParser.parse(body.length > 7 ? body[7] : null);
        int result = new ZMJoinById(meetingNumber, "", ZmPTApp.getInstance().getUserApp().getMyDisplayName())
                .startConfrence(this);
        // An invalid number has its own message; every other failure shows the general one.
        if (result != ZMJoinById.RESULT_OK) {
            ToastUtils.show(getString(result == ZMJoinById.RESULT_INVALID_NUMBER ? R.string.zm_msg_invalid_meeting_id
                    : R.string.zm_msg_join_meeting_failed));
        }
    }

    private void selectTab(int position) {
        // getTabAt gives null for a position outside 0..4, so an out-of-range extra or saved tab
        // selects nothing.
        TabLayout.Tab tab = tabs.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /** The page on top (shown over the tab's page, or the tab's own) handles the back key first. */
    @Override
    public void onBackPressed() {
        List<Fragment> pages = getSupportFragmentManager().getFragments();
        // Walks from the last-added fragment down, so the top visible page in the home area
        // answers first.
        for (int i = pages.size() - 1; i >= 0; i--) {
            Fragment page = pages.get(i);
            if (page.getId() == R.id.zm_home_page && !page.isHidden()) {
                if (page instanceof BackPressHandler && ((BackPressHandler) page).onbackpressed()
                        || page instanceof ZappPageHost && ((ZappPageHost) page).onBackPressed()) {
                    return;
                }
                // Only that one page is asked; pages under it never see the key.
                break;
            }
        }
        // Reached when the top page didn't take the key or no page is shown.
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate on a recreation.
        outState.putInt(STATE_TAB, tabs.getSelectedTabPosition());
    }

    private void showPage(int position) {
        String page = TABS[position].page;
        // the phone of an Avaya user is the exported Avaya phone call page
        if (position == TAB_PHONE && CmmSIPCallManager.getInstance().isAvayaEnabled()) {
            page = PathInterceptorRegistry.getPage(ExportablePageEnum.AVAYA_PHONE_CALL.getUiVal());
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentById(R.id.zm_home_page);
        // A tab without a page clears the area, so the previous tab's page isn't left showing.
        if (page == null) {
            if (current != null) {
                manager.beginTransaction().remove(current).commit();
            }
            return;
        }
        // The same class already shown (as after a recreation, when the manager restored it) is
        // kept with its state instead of being replaced by a fresh one.
        if (current != null && current.getClass().getName().equals(page)) {
            return;
        }
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), page);
        // The class name doubles as the fragment's tag.
        manager.beginTransaction().replace(R.id.zm_home_page, fragment, page).commit();
    }
}
