package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The filter of a call log view: the chosen call types (0: all), the chosen lines (the filter options) and
 * whether the options apply.
 */
public class CallLogFilterBean {
    private final ArrayList<Integer> types = new ArrayList<>();
    private final ArrayList<String> lineIds = new ArrayList<>();
    private boolean filterOptionEnabled;

    /** The filter of the one call type {@code type}. */
    public CallLogFilterBean(int type) {
        types.add(type);
    }

    public CallLogFilterBean(List<Integer> types, List<String> lineIds) {
        if (types != null) {
            this.types.addAll(types);
        }
        if (lineIds != null) {
            this.lineIds.addAll(lineIds);
        }
    }

    public List<Integer> getTypes() {
        return Collections.unmodifiableList(types);
    }

    public List<Integer> getSelectedCallTypes() {
        return Collections.unmodifiableList(types);
    }

    /** The chosen lines, by id. */
    public List<String> getSelectedOptions() {
        return Collections.unmodifiableList(lineIds);
    }

    public void setFilterOptionEnabled(boolean filterOptionEnabled) {
        this.filterOptionEnabled = filterOptionEnabled;
    }

    /** The filter as the core takes it. */
    public PhoneProtos.CmmCallLogFilterParamProto getParam() {
        return PhoneProtos.CmmCallLogFilterParamProto.newBuilder()
                .addAllTypes(types)
                .addAllLineIds(lineIds)
                .setFilterOptionEnabled(filterOptionEnabled)
                .build();
    }
}
