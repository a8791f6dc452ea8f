package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/** The state of the meeting-template option: the account's templates (the first: no template) and the one chosen. */
public class TemplateOptionData extends ScheduleSelectOptionData {

    private List<TemplateItem> templateList = new ArrayList<>();
    private TemplateItem selectedTemplate;
    private boolean deleteWarningShown;

    public List<TemplateItem> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<TemplateItem> templateList) {
        this.templateList = templateList == null ? new ArrayList<>() : templateList;
    }

    public TemplateItem getSelectedTemplate() {
        return selectedTemplate;
    }

    public void setSelectedTemplate(TemplateItem selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    /** The template the meeting being edited was scheduled with. */
    public void setTemplateFromMeeting(MeetingInfoProtos.MeetingTemplate template) {
        selectedTemplate = new TemplateItem(template.getTemplateId(), template.getTemplateType(),
                template.getTemplateName());
    }

    /** A new meeting starts with the first entry of the list: no template. */
    public void loadDefaultTemplate() {
        selectedTemplate = templateList.isEmpty() ? new TemplateItem("", 0, "") : templateList.get(0);
    }

    /** The user was told that the meeting's template was deleted. */
    public void setDeleteWarningShown(boolean shown) {
        deleteWarningShown = shown;
    }

    public boolean isDeleteWarningShown() {
        return deleteWarningShown;
    }

    /** The user went on after the warning that the meeting's template was deleted. */
    public boolean isDeleteConfirmed() {
        return deleteWarningShown;
    }
}
