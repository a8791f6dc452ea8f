/*
 * Stand-in for the native core's call log service and its call log views
 * (com.belrozo.videobox.sip.server.history.CmmCallLogService and CmmCallLogView), served to their natives under
 * Robolectric (listed in robolectric.properties): the PBX's call logs of each account (with their trash), those of the
 * account signed in served, the filters the views show them by, and the events of both: a call log added, moved to
 * the trash, recovered or deleted for good reaches each view it enters or leaves, and the request's result reaches the
 * service sink. A view holds a page of its
 * call logs at first (the newest PAGE), a load adds the next ones; the older ones not loaded yet are the old call logs.
 * Filter types: 0 all, 1 missed, 2 with a recording, 3 the trash, 4 by line (the lines are the filter's line ids);
 * missed and recorded narrow the view whenever one of them is chosen. The account offers all and by line, missed with
 * the missed-call filter feature, recorded with a recording feature, the trash while it keeps deleted call logs.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.history.CallHistoryItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.PBXFeatureUtil;

@Implements(className = "com.belrozo.videobox.sip.server.history.CmmCallLogService", isInAndroidSdk = false)
public class ShadowCmmCallLogService {

    /** A phone user's call logs (the trash's too), by id, and how many missed calls it has not seen. */
    private static final class Book {
        final Map<String, PhoneProtos.CmmCallLogProto> logs = new LinkedHashMap<>();
        int unreadCount;
    }

    /** The PBX's call logs of each account, by the uid of its sign-in account. */
    private static final Map<String, Book> books = new HashMap<>();
    /** The views, by handle: their filters and the sinks they were given. */
    private static final Map<Long, PhoneProtos.CmmCallLogFilterParamProto> views = new LinkedHashMap<>();
    private static final Map<Long, Long> viewSinks = new LinkedHashMap<>();
    /** How many of its call logs each view has loaded, by handle. */
    private static final Map<Long, Integer> loaded = new LinkedHashMap<>();
    /** The call logs a view loads at once (the page the history asks for). */
    static final int PAGE = 50;
    private static PhoneProtos.CmmCallLogFilterParamProto lastFilter;
    private static long nextView;
    private static long serviceSink;
    private static int requestCount;

    static {
        reset();
    }

    /** The call logs of the account signed in (of no account while nobody is). */
    private static Book book() {
        return books.computeIfAbsent(ShadowZmLoginApp.getActiveUserId(), uid -> new Book());
    }

    // region the server's side, for the tests and the other parts of the stand-in

    /** A call was logged by the PBX: it joins the views that show it. */
    public static void addCallLog(PhoneProtos.CmmCallLogProto log) {
        change(() -> book().logs.put(log.getId(), log));
        if (log.getIsInbound() && log.getResult() == CallHistoryItem.RESULT_MISSED) {
            book().unreadCount++;
            NativeSinks.raise(serviceSink, "OnUnreadCountChanged", book().unreadCount);
        }
    }

    /** The PBX's call logs, the trash's too. */
    public static List<PhoneProtos.CmmCallLogProto> getCallLogs() {
        return new ArrayList<>(book().logs.values());
    }

    public static int getUnreadCount() {
        return book().unreadCount;
    }

    // endregion

    private static boolean matches(PhoneProtos.CmmCallLogFilterParamProto filter, PhoneProtos.CmmCallLogProto log) {
        List<Integer> types = filter.getTypesList();
        if (types.contains(3)) {
            return log.getDeleted();
        }
        if (log.getDeleted()) {
            return false;
        }
        if (filter.getLineIdsCount() > 0 && !filter.getLineIdsList().contains(log.getLineId())) {
            return false;
        }
        // the narrowing types (missed, with a recording) apply whenever one is chosen; "all" and "by line" don't narrow
        boolean missed = log.getIsInbound() && log.getResult() == CallHistoryItem.RESULT_MISSED;
        boolean recorded = !log.getRecordingId().isEmpty();
        if (!types.contains(1) && !types.contains(2)) {
            return true;
        }
        return types.contains(1) && missed || types.contains(2) && recorded;
    }

    /** The call logs a filter shows, the newest first. */
    private static List<PhoneProtos.CmmCallLogProto> inView(PhoneProtos.CmmCallLogFilterParamProto filter) {
        List<PhoneProtos.CmmCallLogProto> shown = new ArrayList<>();
        for (PhoneProtos.CmmCallLogProto log : book().logs.values()) {
            if (matches(filter, log)) {
                shown.add(log);
            }
        }
        shown.sort(Comparator.comparingLong(PhoneProtos.CmmCallLogProto::getStartTime).reversed());
        return shown;
    }

    /** The call logs a view shows: the ones it has loaded of those its filter shows. */
    private static List<PhoneProtos.CmmCallLogProto> shown(long view) {
        PhoneProtos.CmmCallLogFilterParamProto filter = views.get(view);
        if (filter == null) {
            return Collections.emptyList();
        }
        List<PhoneProtos.CmmCallLogProto> all = inView(filter);
        return all.subList(0, Math.min(loaded.get(view), all.size()));
    }

    /**
     * Makes a change to the call logs and tells each view the logs that left it and the ones that entered it (a new
     * call log is loaded with the ones the view holds).
     */
    private static void change(Runnable edit) {
        Map<Long, List<String>> before = new LinkedHashMap<>();
        Map<Long, List<PhoneProtos.CmmCallLogProto>> shownBefore = new LinkedHashMap<>();
        for (long view : views.keySet()) {
            before.put(view, ids(inView(views.get(view))));
            shownBefore.put(view, shown(view));
        }
        edit.run();
        for (long view : views.keySet()) {
            List<String> added = ids(inView(views.get(view)));
            added.removeAll(before.get(view));
            loaded.put(view, loaded.get(view) + added.size());
            tellChange(view, shownBefore.get(view));
        }
    }

    /** Tells the view's sink the logs that left the view and the ones that entered it since it showed {@code before}. */
    private static void tellChange(long view, List<PhoneProtos.CmmCallLogProto> before) {
        Long sink = viewSinks.get(view);
        if (sink == null) {
            return;
        }
        List<String> idsBefore = ids(before);
        List<PhoneProtos.CmmCallLogProto> after = shown(view);
        List<String> removed = new ArrayList<>(idsBefore);
        removed.removeAll(ids(after));
        if (!removed.isEmpty()) {
            NativeSinks.raise(sink, "OnCallLogViewDelete", removed);
        }
        PhoneProtos.CmmCallLogWithIndexProtoList.Builder added = PhoneProtos.CmmCallLogWithIndexProtoList.newBuilder();
        for (int i = 0; i < after.size(); i++) {
            if (!idsBefore.contains(after.get(i).getId())) {
                added.addCallLogs(PhoneProtos.CmmCallLogWithIndexProto.newBuilder().setCallLog(after.get(i)).setIndex(i));
            }
        }
        if (added.getCallLogsCount() > 0) {
            NativeSinks.raise(sink, "OnCallLogViewAdd", (Object) added.build().toByteArray());
        }
    }

    private static List<String> ids(List<PhoneProtos.CmmCallLogProto> list) {
        List<String> ids = new ArrayList<>();
        for (PhoneProtos.CmmCallLogProto log : list) {
            ids.add(log.getId());
        }
        return ids;
    }

    private static void setDeleted(String id, boolean deleted) {
        PhoneProtos.CmmCallLogProto log = book().logs.get(id);
        if (log != null) {
            book().logs.put(id, log.toBuilder().setDeleted(deleted).build());
        }
    }

    private static String nextRequestId() {
        return "req-" + (++requestCount);
    }

    private static PhoneProtos.CmmCallLogFilterParamProto parse(byte[] param) {
        try {
            return PhoneProtos.CmmCallLogFilterParamProto.parseFrom(param);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected void setEventSinkImpl(long service, long sink) {
        serviceSink = sink;
    }

    @Implementation
    protected void removeEventSinkImpl(long service, long sink) {
        if (serviceSink == sink) {
            serviceSink = 0;
        }
    }

    @Implementation
    protected long createCallLogViewImpl(long service, byte[] param) {
        long view = getCallLogViewImpl(service, param);
        if (view == 0) {
            view = ++nextView;
            views.put(view, parse(param));
            loaded.put(view, PAGE);
        }
        return view;
    }

    @Implementation
    protected long getCallLogViewImpl(long service, byte[] param) {
        PhoneProtos.CmmCallLogFilterParamProto filter = parse(param);
        for (Map.Entry<Long, PhoneProtos.CmmCallLogFilterParamProto> view : views.entrySet()) {
            if (view.getValue().equals(filter)) {
                return view.getKey();
            }
        }
        return 0;
    }

    @Implementation
    protected boolean destroyCallLogViewImpl(long service, byte[] param) {
        long view = getCallLogViewImpl(service, param);
        viewSinks.remove(view);
        loaded.remove(view);
        return views.remove(view) != null;
    }

    @Implementation
    protected byte[] getLastFilterParamImpl(long service) {
        return lastFilter.toByteArray();
    }

    @Implementation
    protected boolean saveLatestFilterParamImpl(long service, byte[] param) {
        lastFilter = parse(param);
        return true;
    }

    @Implementation
    protected int[] getEnabledFilterListImpl(long service) {
        ShadowIDataService.PhoneUser user = ShadowIDataService.user();
        List<Integer> types = new ArrayList<>(List.of(0));
        if (ShadowIDataService.hasFeature(PBXFeatureUtil.BIT_MISSED_CALL_FILTER)) {
            types.add(1);
        }
        if (ShadowIDataService.hasFeature(PBXFeatureUtil.BIT_AUTOMATIC_RECORDING)
                || ShadowIDataService.hasFeature(PBXFeatureUtil.BIT_ON_DEMAND_RECORDING)) {
            types.add(2);
        }
        if (user != null && user.retentionDays > 0) {
            types.add(3);
        }
        types.add(4);
        return types.stream().mapToInt(Integer::intValue).toArray();
    }

    @Implementation
    protected boolean hasCallLogsImpl(long service) {
        for (PhoneProtos.CmmCallLogProto log : book().logs.values()) {
            if (!log.getDeleted()) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected int getUnreadCountImpl(long service) {
        return book().unreadCount;
    }

    @Implementation
    protected boolean requestClearUnreadCountImpl(long service) {
        book().unreadCount = 0;
        NativeSinks.raise(serviceSink, "OnRequestClearUnreadCountDone", nextRequestId(), 0);
        NativeSinks.raise(serviceSink, "OnUnreadCountChanged", 0);
        return true;
    }

    /** Whether a view (of the trash, {@code trash}, or not) has older call logs than it has loaded. */
    @Implementation
    protected boolean isOldCallLogExistImpl(long service, boolean trash) {
        for (long view : views.keySet()) {
            if (views.get(view).getTypesList().contains(3) == trash && inView(views.get(view)).size() > loaded.get(view)) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected boolean isOldRecordingExistImpl(long service, boolean full) {
        return false;
    }

    /** Moves the call logs to the trash, or, from the trash ({@code fromTrash}), deletes them for good. */
    @Implementation
    protected boolean requestDeleteCallLogImpl(long service, List<String> ids, boolean fromTrash) {
        List<String> done = new ArrayList<>();
        change(() -> {
            for (String id : ids) {
                PhoneProtos.CmmCallLogProto log = book().logs.get(id);
                if (log == null || log.getDeleted() != fromTrash) {
                    continue;
                }
                if (fromTrash) {
                    book().logs.remove(id);
                } else {
                    setDeleted(id, true);
                }
                done.add(id);
            }
        });
        NativeSinks.raise(serviceSink, "OnRequestDeleteCallLogDone", nextRequestId(), done.isEmpty() ? 1 : 0,
                done);
        return !done.isEmpty();
    }

    @Implementation
    protected boolean requestRecoverCallLogImpl(long service, List<String> ids) {
        change(() -> {
            for (String id : ids) {
                setDeleted(id, false);
            }
        });
        NativeSinks.raise(serviceSink, "OnRequestRecoverCallLogDone", nextRequestId(), 0);
        return true;
    }

    @Implementation
    protected boolean requestRecoverAllCallLogImpl(long service) {
        change(() -> {
            for (String id : new ArrayList<>(book().logs.keySet())) {
                setDeleted(id, false);
            }
        });
        NativeSinks.raise(serviceSink, "OnRequestRecoverAllCallLogDone", nextRequestId(), 0);
        return true;
    }

    /** Empties the trash ({@code trash}), or moves every call log to it. */
    @Implementation
    protected boolean requestClearCallLogImpl(long service, boolean trash) {
        change(() -> {
            for (PhoneProtos.CmmCallLogProto log : new ArrayList<>(book().logs.values())) {
                if (trash && log.getDeleted()) {
                    book().logs.remove(log.getId());
                } else if (!trash) {
                    setDeleted(log.getId(), true);
                }
            }
        });
        NativeSinks.raise(serviceSink, "OnRequestClearCallLogDone", nextRequestId(), 0);
        return true;
    }

    @Resetter
    public static void reset() {
        books.clear();
        views.clear();
        viewSinks.clear();
        loaded.clear();
        lastFilter = PhoneProtos.CmmCallLogFilterParamProto.newBuilder().addTypes(0).build();
        nextView = 0x6000;
        requestCount = 0;
    }

    @Implements(className = "com.belrozo.videobox.sip.server.history.CmmCallLogView", isInAndroidSdk = false)
    public static class ShadowCmmCallLogView {

        @Implementation
        protected byte[] getFilterParamImpl(long view) {
            PhoneProtos.CmmCallLogFilterParamProto filter = views.get(view);
            return filter == null ? null : filter.toByteArray();
        }

        @Implementation
        protected byte[] getAllCallLogsInViewImpl(long view) {
            return PhoneProtos.CmmCallLogProtoList.newBuilder().addAllCallLogs(shown(view)).build().toByteArray();
        }

        @Implementation
        protected byte[] getImpl(long view, int index) {
            List<PhoneProtos.CmmCallLogProto> shown = shown(view);
            return index >= 0 && index < shown.size() ? shown.get(index).toByteArray() : null;
        }

        @Implementation
        protected int getCountImpl(long view) {
            return shown(view).size();
        }

        /** Loads up to {@code count} older call logs into the view; returns how many came. */
        @Implementation
        protected int loadImpl(long view, int count) {
            List<PhoneProtos.CmmCallLogProto> before = shown(view);
            loaded.computeIfPresent(view, (key, held) -> held + count);
            tellChange(view, before);
            return shown(view).size() - before.size();
        }

        @Implementation
        protected boolean hasWebDataRemainedImpl(long view) {
            return false;
        }

        @Implementation
        protected boolean requestCallLogDataImpl(long view) {
            return false;
        }

        @Implementation
        protected boolean requestRefreshCallLogImpl(long view) {
            Long sink = viewSinks.get(view);
            if (sink == null) {
                return false;
            }
            NativeSinks.raise(sink, "OnRequestRefreshDone", nextRequestId(), 0);
            return true;
        }

        @Implementation
        protected void setEventSinkImpl(long view, long sink) {
            viewSinks.put(view, sink);
        }

        @Implementation
        protected void removeEventSinkImpl(long view, long sink) {
            viewSinks.remove(view);
        }

        @Implementation
        protected boolean isDraftExistImpl(long view, String number) {
            return false;
        }
    }
}
