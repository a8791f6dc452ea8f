package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The filter of a call log view: the chosen call types (0: all), the chosen lines (the filter options) and
 * whether the options apply, and whether the Revenue Accelerator (ZRA) calls are shown. Two filters with the same
 * types, lines and ZRA choice are the same filter (the same call log view).
 */
public class CallLogFilterBean {
    private final ArrayList<Integer> types = new ArrayList<>();
    private final ArrayList<String> lineIds = new ArrayList<>();
    private boolean filterOptionEnabled;
    private boolean zra;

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

    /** The chosen types; the history edits them in place before it applies the filter again. */
    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> newTypes) {
        List<Integer> copy = new ArrayList<>(newTypes);
        types.clear();
        types.addAll(copy);
    }

    /** The chosen lines, by id; the history edits them in place. */
    public List<String> getLineIds() {
        return lineIds;
    }

    public boolean isZRA() {
        return zra;
    }

    public void setZRA(boolean zra) {
        this.zra = zra;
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
                .setZra(zra)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallLogFilterBean)) {
            return false;
        }
        CallLogFilterBean other = (CallLogFilterBean) o;
        return zra == other.zra && types.equals(other.types) && lineIds.equals(other.lineIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(types, lineIds, zra);
    }
}
