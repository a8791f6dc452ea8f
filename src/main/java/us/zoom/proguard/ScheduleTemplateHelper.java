package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.view.schedule.ZmScheduleViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The template option's answers: the account's templates, and the warning when a meeting's template was deleted. */
public final class ScheduleTemplateHelper {

    private ScheduleTemplateHelper() {
    }

    @Nullable
    public static MeetingInfoProtos.MeetingInfoProto getMeetingInfo(boolean usePmi, long meetingNo,
                                                                   @Nullable String userId) {
        return ScheduleMeetingHelper.getMeetingInfo(usePmi, meetingNo, userId);
    }

    /** The templates {@code userId} may schedule with, after the first entry: no template. */
    @NonNull
    public static List<TemplateItem> getTemplateList(@Nullable String userId) {
        List<TemplateItem> templates = new ArrayList<>();
        Context context = VideoBoxApplication.getNonNullInstance();
        templates.add(new TemplateItem("", 0, context.getString(R.string.zm_lbl_repeat_never_in_list)));
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        if (setting != null) {
            for (MeetingInfoProtos.MeetingTemplate template : setting.getMeetingTemplates(userId)) {
                templates.add(new TemplateItem(template.getTemplateId(), template.getTemplateType(),
                        template.getTemplateName()));
            }
        }
        return templates;
    }

    /** The template chosen is one the account no longer has. */
    public static boolean isTemplateDeleted(@NonNull List<TemplateItem> templates, @Nullable TemplateItem chosen) {
        if (chosen == null || chosen.getTemplateType() == 0) {
            return false;
        }
        for (TemplateItem template : templates) {
            if (template.getTemplateId().equals(chosen.getTemplateId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the user that the meeting's template was deleted; going on shows the option again (in {@code scrollView})
     * and lets the form go back to the default settings.
     */
    public static void showDeleteTemplateWarning(@NonNull Context context, @NonNull String title,
                                                 @NonNull String message, @NonNull View option,
                                                 @Nullable ScrollView scrollView) {
        new DialogFactory.DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    if (scrollView != null) {
                        scrollView.smoothScrollTo(0, option.getTop());
                    }
                    ZMActivity activity = ViewActivityHelper.getActivity(option);
                    if (activity != null) {
                        new ViewModelProvider(activity).get(ZmScheduleViewModel.class).notifyPrompt();
                    }
                })
                .create().show();
    }
}
