/*
 * Stand-in for the native core's voicemail service (com.belrozo.videobox.sip.server.CmmVoicemailService), served to its
 * natives under Robolectric (listed in robolectric.properties): the voicemail filter types the user has selected (type 1,
 * the default, when none other is), the voicemail boxes shared with the user, and the line filters of the voicemail
 * list: one for each line of the user signed in (ShadowSipLineManager), all checked (no call unchecks one); they
 * narrow the list only when the user has several lines.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Implements(className = "com.belrozo.videobox.sip.server.CmmVoicemailService", isInAndroidSdk = false)
public class ShadowCmmVoicemailService {

    static final int DEFAULT_FILTER_TYPE = 1;

    private static final Set<Integer> selected = new LinkedHashSet<>();
    private static final List<PhoneProtos.CmmSIPVoiceMailSharedRelationshipProto> shared = new ArrayList<>();

    static {
        reset();
    }

    @Implementation
    protected boolean setVoicemailSelectFilterTypeImpl(long service, int type, boolean enable) {
        boolean changed = enable ? selected.add(type) : selected.remove(type);
        if (enable && type != DEFAULT_FILTER_TYPE) {
            selected.remove(DEFAULT_FILTER_TYPE);
        }
        return changed;
    }

    @Implementation
    protected boolean isVoicemailFilterSelectedImpl(long service, int type) {
        return selected.contains(type);
    }

    /** The filter type selected last, the default one when no other is. */
    @Implementation
    protected int getVoicemailSelectFilterTypeImpl(long service) {
        int last = DEFAULT_FILTER_TYPE;
        for (int type : selected) {
            last = type;
        }
        return last;
    }

    @Implementation
    protected byte[] getVoicemailSharedRelationshipsImpl(long service) {
        return PhoneProtos.CmmSIPVoiceMailSharedRelationshipProtoList.newBuilder().addAllRelationshipList(shared)
                .build().toByteArray();
    }

    @Implementation
    protected boolean hasAllLinesFilterCheckedImpl(long service) {
        return !ShadowSipLineManager.lines().isEmpty();
    }

    @Implementation
    protected boolean hasEnabledLineFiltersImpl(long service) {
        return ShadowSipLineManager.lines().size() > 1;
    }

    /** Someone shares a voicemail box with the user (or stops: not active). */
    public static void addSharedRelationship(boolean active) {
        shared.add(PhoneProtos.CmmSIPVoiceMailSharedRelationshipProto.newBuilder().setIsActive(active).build());
    }

    /** The types selected now. */
    public static Set<Integer> getSelected() {
        return new LinkedHashSet<>(selected);
    }

    @Resetter
    public static void reset() {
        selected.clear();
        selected.add(DEFAULT_FILTER_TYPE);
        shared.clear();
    }
}
