package us.zoom.proguard;

/** The state of a choice option of the schedule form: the text of the value chosen, shown beside its name. */
public class ScheduleSelectOptionData extends BaseScheduleOptionData {

    private String actionText = "";
    private boolean controlByApproveOrBlock;

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        // Null is stored as "", so getActionText never returns null.
        this.actionText = actionText == null ? "" : actionText;
    }

    /**
     * This writes the same field as setActionText; the two names are one value.
     */
    public void setValueText(String valueText) {
        setActionText(valueText);
    }

    /** The regions allowed or blocked from joining decide the option. */
    public void setControlByApproveOrBlock(boolean controlByApproveOrBlock) {
        this.controlByApproveOrBlock = controlByApproveOrBlock;
    }
}
