package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.videomeetings.R;

/**
 * A row of a history's filter list: a filter type (all, missed, ..., by line) or one of the user's lines, with
 * the label it shows and whether it is checked.
 */
public class FilterItem extends ListItem {

    /**
     * The filter type of a row that is not a type filter: a line, or a type this list does not know.
     */
    public static final int TYPE_NONE = -1;

    private static final int VIEW_TYPE = 0;

    @Nullable
    private final CallLogFilterItem filter;
    private int filterType = TYPE_NONE;
    @Nullable
    private PBXLine line;
    @NonNull
    private String label = "";
    private boolean selectable;
    private boolean checked;

    /**
     * A row for {@code filter}, or, with null, a row that {@link #initLine} makes a line's row.
     */
    public FilterItem(@Nullable CallLogFilterItem filter) {
        super(VIEW_TYPE);
        this.filter = filter;
    }

    /**
     * Takes the filter's type, label and checked state. A type without a label stays {@link #TYPE_NONE}.
     */
    public void init(@NonNull Context context) {
        if (filter == null) {
            return;
        }
        int labelRes = labelOfType(filter.getType());
        if (labelRes == 0) {
            filterType = TYPE_NONE;
            return;
        }
        filterType = filter.getType();
        label = context.getString(labelRes);
        checked = filter.isSelected();
    }

    /**
     * Makes this the row of {@code line}.
     */
    public void initLine(@NonNull Context context, @NonNull PBXLine line) {
        this.line = line;
        this.filterType = TYPE_NONE;
        String name = line.getName();
        this.label = name == null ? "" : name;
    }

    @StringRes
    private static int labelOfType(int type) {
        switch (type) {
            case 0:
                return R.string.zm_pbx_call_history_filter_all;
            case 1:
                return R.string.zm_pbx_call_history_filter_missed;
            case 2:
                return R.string.zm_pbx_call_history_filter_recording;
            case 3:
                return R.string.zm_pbx_call_history_filter_recently_deleted_364421;
            case 4:
                return R.string.zm_pbx_call_history_filter_line;
            default:
                return 0;
        }
    }

    public int getFilterType() {
        return filterType;
    }

    /**
     * The filter's id: its type.
     */
    public int getId() {
        return filterType;
    }

    @Nullable
    public PBXLine getLine() {
        return line;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @NonNull
    @Override
    public String getKey() {
        if (line != null) {
            return "line:" + line.getId();
        }
        return "type:" + filterType;
    }
}
