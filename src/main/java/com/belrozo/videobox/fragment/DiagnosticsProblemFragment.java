/*
 * Full-screen page that lists the problem types a user can report for one feature and returns the
 * chosen type when Back is pressed. show() starts it through SimpleActivity with the feature and
 * the current reason type in the arguments. onCreateView reads them, with saved state taking
 * priority over the arguments. It then asks the common app for the feature's feedback issues,
 * keeps only the types found in typeToReasonResMap, and hands them to ProblemIssueAdapter. The
 * adapter's listener keeps reasonType in step with the checked item, and finish() sends it back as
 * an intent extra and, on tablets, also as a fragment result bundle.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class DiagnosticsProblemFragment extends BaseDialogFragment implements View.OnClickListener,
        SimpleActivity.FragmentCallback {

    private static final String KEY_FEATURE = "State_Feature";
    private static final String KEY_REASON_TYPE = "State_Reason_Type";

    /**
     * -1 means no reason is selected; the issue listener sets it back to -1 when the current item
     * is unchecked.
     */
    private int reasonType = -1;
    private Button backButton;
    private RecyclerView issueList;
    private ProblemIssueAdapter issueAdapter;
    private TextView tipView;
    /**
     * Key into the feedback-issues proto; it stays -1 until read from the arguments or from saved
     * state.
     */
    private int feature = -1;
    // feedback issue type -> label string resource
    private Map<Integer, Integer> typeToReasonResMap = new HashMap<Integer, Integer>() {
        {
            // Several types share one label: 30 and 40 both map to the audio string, 42, 44 and 46
            // to the in-meeting string, and 43, 45 and 47 to the out-of-meeting string. Types
            // missing from this map never appear in the list.
            put(30, R.string.zm_sip_send_log_opt_audio_101987);
            put(31, R.string.zm_sip_send_log_opt_video_114606);
            put(32, R.string.zm_sip_send_log_opt_screen_sharing_114606);
            put(33, R.string.zm_sip_send_log_opt_record_114606);
            put(34, R.string.zm_sip_send_log_opt_register_101987);
            put(35, R.string.zm_sip_send_log_opt_calling_101987);
            put(36, R.string.zm_sip_send_log_opt_message_114606);
            put(37, R.string.zm_sip_send_log_opt_contacts_114606);
            put(38, R.string.zm_sip_send_log_opt_fileTransfer_114606);
            put(39, R.string.zm_sip_send_log_opt_join_meeting_154762);
            put(40, R.string.zm_sip_send_log_opt_audio_101987);
            put(41, R.string.zm_report_problem_opt_contact_center_708262);
            put(42, R.string.zm_sip_send_log_opt_in_meeting_491022);
            put(43, R.string.zm_sip_send_log_opt_out_of_meeting_491022);
            put(44, R.string.zm_sip_send_log_opt_in_meeting_491022);
            put(45, R.string.zm_sip_send_log_opt_out_of_meeting_491022);
            put(46, R.string.zm_sip_send_log_opt_in_meeting_491022);
            put(47, R.string.zm_sip_send_log_opt_out_of_meeting_491022);
            put(48, R.string.zm_sip_send_log_opt_others_101987);
        }
    };

    /**
     * Hides the keyboard, then returns reasonType in an intent with result code -1, which is the
     * value of Activity.RESULT_OK. On tablets the same value is also written into a copy of the
     * original arguments and delivered through setTabletFragmentResult.
     */
    private void finish() {
        KeyboardUtils.hideSoftKeyboard(getActivity(), getView());
        Intent intent = new Intent();
        intent.putExtra(KEY_REASON_TYPE, reasonType);
        finishFragment(-1, intent);
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            Bundle bundle = new Bundle(getArguments());
            bundle.putInt(KEY_REASON_TYPE, reasonType);
            setTabletFragmentResult(bundle);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onTipLayerTouched() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zm_sip_diagnostics_problem, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            feature = bundle.getInt(KEY_FEATURE);
            reasonType = bundle.getInt(KEY_REASON_TYPE);
        }
        backButton = contentView.findViewById(R.id.btnBack);
        issueList = contentView.findViewById(R.id.list_problem_issue);
        backButton.setOnClickListener(this);
        tipView = contentView.findViewById(R.id.zm_problem_tip_view);
        tipView.setText(Html.fromHtml(getString(R.string.zm_report_problem_what_problem_title_708262)));
        // Saved state is read after the arguments, so after recreation the user's last choice
        // replaces the values that were passed to show().
        if (savedInstanceState != null) {
            reasonType = savedInstanceState.getInt(KEY_REASON_TYPE);
            feature = savedInstanceState.getInt(KEY_FEATURE);
        }

        // The divider, the adapter and the issue list are set up only when a context is attached;
        // without one the list stays empty.
        if (getContext() != null) {
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
            // Checking an item stores its type, and unchecking it clears reasonType back to -1.
            issueAdapter = new ProblemIssueAdapter(new ProblemIssueAdapter.IssueSelectListener() {
                @Override
                public void onIssueSelected(boolean isChecked, int reason) {
                    if (isChecked) {
                        reasonType = reason;
                    } else {
                        reasonType = -1;
                    }
                }
            });
            if (issueList != null) {
                issueList.addItemDecoration(decoration);
                issueList.setAdapter(issueAdapter);
                issueList.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            PTAppProtos.FeedbackIssuesProto proto = ZmPTApp.getInstance().getCommonApp().queryFeedbackIssues();
            // containsIssues is checked first, so getIssuesOrThrow below does not throw. Without a
            // proto, or without an entry for this feature, the adapter receives no issues.
            if (proto != null && proto.containsIssues(feature)) {
                PTAppProtos.FeedbackTypeList list = proto.getIssuesOrThrow(feature);
                ArrayList<ZMReportIssueMapping> issueMappings = new ArrayList<>();
                if (list != null && list.getFeedbackTypeListCount() > 0) {
                    for (PTAppProtos.FeedbackIssueType issueType : list.getFeedbackTypeListList()) {
                        // Worked example: a list of types 30, 99 and 42 yields the mappings (30,
                        // audio label) and (42, in-meeting label). Type 99 has no label and is
                        // skipped, and the order of the proto list is kept.
                        if (typeToReasonResMap.containsKey(issueType.getType())) {
                            ZMReportIssueMapping mapping = new ZMReportIssueMapping(issueType.getType(), typeToReasonResMap.get(issueType.getType()));
                            issueMappings.add(mapping);
                        }
                    }
                    // The restored reasonType is handed over together with the issues, so a choice
                    // made before recreation reaches the adapter.
                    issueAdapter.setIssues(issueMappings, reasonType);
                }
            }
        }
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            contentView.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
            backButton.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
        }
        onViewInflated();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both values are saved so that onCreateView can restore them with priority over the
     * arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_REASON_TYPE, reasonType);
        outState.putInt(KEY_FEATURE, feature);
        super.onSaveInstanceState(outState);
    }

    private void onViewInflated() {
    }


    /**
     * Does nothing when the fragment is null. The feature and the reason type travel in the
     * arguments under the same keys that onCreateView and onSaveInstanceState use.
     */
    public static void show(Fragment fragment, int requestCode, int feature, int reasonType) {
        if (fragment == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt(KEY_FEATURE, feature);
        data.putInt(KEY_REASON_TYPE, reasonType);
        SimpleActivity.show(fragment, DiagnosticsProblemFragment.class.getName(), data, requestCode, 3, false, 0);
    }
}
