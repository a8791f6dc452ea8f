/*
 * Stand-in for the native core's fax service and the fax server behind com.belrozo.videobox.sip.efax.PBXFaxService,
 * served to its natives under Robolectric (listed in robolectric.properties). It keeps the user's faxes (sent,
 * received, failed) and the drafts being sent in memory, sends, resends, deletes, marks read and blocks them, checks
 * the files to upload against the server's limits, and raises the core's fax events into the code's sink
 * (IPBXFaxEventSinkUI) on the main looper. What only the outside world can do (a fax arrives, a fax machine does not
 * answer) a test puts in through the public static methods.
 */
package videobox.stub;


import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(className = "com.belrozo.videobox.sip.efax.PBXFaxService", isInAndroidSdk = false)
public class ShadowPBXFaxService {

    /** The handle of the fax service that the PBX module hands out. */
    public static final long HANDLE = 0xFA0001L;
    static final long DATA_SERVICE_HANDLE = 0xFA0002L;

    public static final int DIRECTION_IN = 1;
    public static final int DIRECTION_OUT = 2;
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_OK = 1;
    public static final int STATUS_FAILED = 2;
    public static final int DRAFT_UPLOADING = 2;
    public static final int DRAFT_UPLOAD_FAILED = 4;

    /** The fax server's limits for the files of one fax. */
    static final int FILE_QUANTITY_LIMIT = 10;
    static final long FILE_SIZE_LIMIT = 10L * 1024 * 1024;

    static final class Fax {
        long handle;
        String id;
        String clientId;
        int direction;
        String fromNumber;
        String fromName;
        String toNumber;
        String toName;
        String toJid;
        long createTime;
        int status;
        boolean read;
        int pages;
        boolean blocked;
    }

    static final class Draft {
        long handle;
        String id;
        String groupId;
        String fromNumber;
        String fromName;
        String toNumber;
        String toName;
        String toJid;
        List<String> files = new ArrayList<>();
        int status;
        long createTime;
    }

    static final Map<String, Fax> faxes = new LinkedHashMap<>();
    static final Map<String, Draft> drafts = new LinkedHashMap<>();
    static final Map<Long, Object> handles = new LinkedHashMap<>();
    private static final Set<String> silentNumbers = new HashSet<>();
    private static final Set<String> blockedNumbers = new HashSet<>();
    private static long sinkHandle;
    private static boolean initialized;
    private static int nextId;
    private static long clock = 1_700_000_000_000L;

    @Resetter
    public static void reset() {
        faxes.clear();
        drafts.clear();
        handles.clear();
        silentNumbers.clear();
        blockedNumbers.clear();
        sinkHandle = 0;
        initialized = false;
        nextId = 0;
        clock = 1_700_000_000_000L;
    }

    // ---- the outside world (tests) ----

    /** A fax arrives from {@code fromNumber} for the user's number {@code toNumber}; returns its id. */
    public static String receiveFax(String fromNumber, String fromName, String toNumber, int pages) {
        if (blockedNumbers.contains(digits(fromNumber))) {
            return null;
        }
        Fax fax = newFax(DIRECTION_IN, fromNumber, fromName, toNumber, null, null);
        fax.status = STATUS_OK;
        fax.pages = pages;
        List<String> ids = Collections.singletonList(fax.id);
        raise("OnReceivedFaxHistoryAdded", ids, 0);
        raise("OnUnReadFaxHistoryUpdated", ids, new ArrayList<String>(), 0);
        raise("OnAllFaxHistoryUpdated", ids, new ArrayList<String>(), 0);
        return fax.id;
    }

    /** The fax machine at {@code number} does not answer (true) or answers again (false). */
    public static void setFaxMachineSilent(String number, boolean silent) {
        if (silent) {
            silentNumbers.add(digits(number));
        } else {
            silentNumbers.remove(digits(number));
        }
    }

    public static boolean isNumberBlocked(String number) {
        return blockedNumbers.contains(digits(number));
    }

    // ---- the service's natives ----

    @Implementation
    protected void initializeImpl(long ptr, long sink) {
        sinkHandle = sink;
        initialized = true;
    }

    @Implementation
    protected void setEventSinkImpl(long ptr, long sink) {
        sinkHandle = sink;
    }

    @Implementation
    protected boolean initializedImpl(long ptr) {
        return initialized;
    }

    @Implementation
    protected void releaseImpl(long ptr) {
        initialized = false;
        sinkHandle = 0;
    }

    @Implementation
    protected long getDataServiceImpl(long ptr) {
        return DATA_SERVICE_HANDLE;
    }

    /** 0 ok, 1 too many files, 2 an empty (or missing) file, 3 the files are too big together. */
    @Implementation
    protected int validateUploadingFilesImpl(long ptr, List<String> filePaths) {
        return validate(filePaths);
    }

    @Implementation
    protected byte[] requestSendFaxImpl(long ptr, byte[] data) throws Exception {
        PhoneProtos.PBXFaxInput input = PhoneProtos.PBXFaxInput.parseFrom(data);
        if (input.getContactsCount() == 0 || input.getUploadFile().getFilePathsCount() == 0) {
            return null;
        }
        String groupId = "group-" + (++nextId);
        List<String> draftIds = new ArrayList<>();
        for (PhoneProtos.PBXFaxContact contact : input.getContactsList()) {
            Draft draft = new Draft();
            draft.id = "draft-" + (++nextId);
            draft.handle = 0xFD000000L + nextId;
            draft.groupId = groupId;
            draft.fromNumber = contact.getFromNumber();
            draft.fromName = contact.getFromName();
            draft.toNumber = contact.getToNumber();
            draft.toName = contact.getToName();
            draft.toJid = contact.getJid();
            draft.files.addAll(input.getUploadFile().getFilePathsList());
            draft.status = DRAFT_UPLOADING;
            draft.createTime = ++clock;
            drafts.put(draft.id, draft);
            handles.put(draft.handle, draft);
            draftIds.add(draft.id);
        }
        raise("OnNewFaxDraftCreate", new ArrayList<>(draftIds));
        String reqId = "req-" + (++nextId);
        new Handler(Looper.getMainLooper()).post(() -> sendDrafts(reqId, draftIds));
        return PhoneProtos.PBXFaxOutput.newBuilder().setRequestId(reqId).addAllClientFaxIds(draftIds).build()
                .toByteArray();
    }

    @Implementation
    protected boolean requestSendFaxFromDraftImpl(long ptr, byte[] data) throws Exception {
        PhoneProtos.PBXFaxDraftInput input = PhoneProtos.PBXFaxDraftInput.parseFrom(data);
        List<String> ids = new ArrayList<>();
        for (String id : input.getClientFaxIdsList()) {
            Draft draft = drafts.get(id);
            if (draft != null) {
                draft.status = DRAFT_UPLOADING;
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return false;
        }
        raise("OnUpdateFaxDraft", new ArrayList<>(ids));
        String reqId = "req-" + (++nextId);
        new Handler(Looper.getMainLooper()).post(() -> sendDrafts(reqId, ids));
        return true;
    }

    @Implementation
    protected String requestResendFaxImpl(long ptr, List<String> faxIds) {
        String reqId = "req-" + (++nextId);
        List<String> sent = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String id : faxIds) {
            Fax fax = faxes.get(id);
            if (fax == null || fax.direction != DIRECTION_OUT || fax.status != STATUS_FAILED) {
                continue;
            }
            fax.createTime = ++clock;
            fax.status = silentNumbers.contains(digits(fax.toNumber)) ? STATUS_FAILED : STATUS_OK;
            (fax.status == STATUS_OK ? sent : failed).add(id);
        }
        if (sent.isEmpty() && failed.isEmpty()) {
            raise("OnResendFaxDone", false, reqId);
            return reqId;
        }
        List<String> all = new ArrayList<>(sent);
        all.addAll(failed);
        raise("OnAllFaxHistoryUpdated", all, new ArrayList<>(all), 0);
        if (!sent.isEmpty()) {
            raise("OnSentFaxHistoryAdded", sent, 0);
        }
        if (!failed.isEmpty()) {
            raise("OnFailedFaxHistoryAdded", failed, 0);
        }
        raise("OnResendFaxDone", failed.isEmpty(), reqId);
        return reqId;
    }

    @Implementation
    protected String requestDeleteFaxImpl(long ptr, List<String> faxIds) {
        String reqId = "req-" + (++nextId);
        List<String> deleted = new ArrayList<>();
        for (String id : faxIds) {
            Fax fax = faxes.remove(id);
            if (fax != null) {
                handles.remove(fax.handle);
                deleted.add(id);
            }
        }
        raise("OnDeleteFaxDone", !deleted.isEmpty(), reqId, deleted);
        return reqId;
    }

    @Implementation
    protected String requestUpdateFaxReadStatusImpl(long ptr, List<String> faxIds, boolean isRead) {
        String reqId = "req-" + (++nextId);
        List<String> changed = new ArrayList<>();
        for (String id : faxIds) {
            Fax fax = faxes.get(id);
            if (fax != null && fax.direction == DIRECTION_IN && fax.read != isRead) {
                fax.read = isRead;
                changed.add(id);
            }
        }
        raise("OnUpdateFaxReadStatusDone", !changed.isEmpty(), reqId, new ArrayList<>(faxIds));
        if (!changed.isEmpty()) {
            raise("OnAllFaxHistoryUpdated", new ArrayList<String>(), changed, 0);
            if (isRead) {
                raise("OnUnReadFaxHistoryUpdated", new ArrayList<String>(), changed, 0);
            } else {
                raise("OnUnReadFaxHistoryUpdated", changed, new ArrayList<String>(), 0);
            }
        }
        return reqId;
    }

    /** Syncs with the server: every fax box is complete in memory, so each box's query is done at once. */
    @Implementation
    protected String requestRecentFaxHistoryImpl(long ptr, int count) {
        String reqId = "req-" + (++nextId);
        for (int box = 0; box < ShadowPBXFaxDataService.BOX_IDS.length; box++) {
            raise("OnQueryFaxHistoryDone", true, reqId, box);
        }
        return reqId;
    }

    @Implementation
    protected String requestQueryFaxHistoryByDirectionImpl(long ptr, String faxId, int direction, int count) {
        return requestRecentFaxHistoryImpl(ptr, count);
    }

    @Implementation
    protected String requestBlockFaxNumberImpl(long ptr, byte[] data) throws Exception {
        PhoneProtos.PBXFaxBlockNumberParamList list = PhoneProtos.PBXFaxBlockNumberParamList.parseFrom(data);
        String reqId = "req-" + (++nextId);
        for (PhoneProtos.PBXFaxBlockNumberParam param : list.getParamsList()) {
            String number = digits(param.getFaxNumber());
            boolean blocked = !number.isEmpty() && blockedNumbers.add(number);
            for (Fax fax : faxes.values()) {
                if (fax.direction == DIRECTION_IN && digits(fax.fromNumber).equals(number)) {
                    fax.blocked = true;
                }
            }
            raise("OnBlockFaxNumber", blocked, param.getFaxNumber());
        }
        return reqId;
    }

    @Implementation
    protected String requestUnBlockFaxNumberImpl(long ptr, byte[] data) throws Exception {
        PhoneProtos.PBXFaxBlockNumberParamList list = PhoneProtos.PBXFaxBlockNumberParamList.parseFrom(data);
        String reqId = "req-" + (++nextId);
        for (PhoneProtos.PBXFaxBlockNumberParam param : list.getParamsList()) {
            boolean unblocked = blockedNumbers.remove(digits(param.getFaxNumber()));
            raise("OnUnblockFaxNumber", unblocked, param.getFaxNumber());
        }
        return reqId;
    }

    // ---- the core's work ----

    static int validate(List<String> filePaths) {
        if (filePaths == null || filePaths.isEmpty()) {
            return 2;
        }
        if (filePaths.size() > FILE_QUANTITY_LIMIT) {
            return 1;
        }
        long total = 0;
        for (String path : filePaths) {
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile() || file.length() == 0) {
                return 2;
            }
            total += file.length();
        }
        return total > FILE_SIZE_LIMIT ? 3 : 0;
    }

    /** Uploads each draft's files and sends the fax to its recipient: a history record replaces the draft. */
    private static void sendDrafts(String reqId, List<String> draftIds) {
        List<String> sentDrafts = new ArrayList<>();
        List<String> stuckDrafts = new ArrayList<>();
        List<String> ok = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (String draftId : draftIds) {
            Draft draft = drafts.get(draftId);
            if (draft == null) {
                continue;
            }
            if (validate(draft.files) != 0) {
                draft.status = DRAFT_UPLOAD_FAILED;
                stuckDrafts.add(draftId);
                continue;
            }
            drafts.remove(draftId);
            handles.remove(draft.handle);
            sentDrafts.add(draftId);
            Fax fax = newFax(DIRECTION_OUT, draft.fromNumber, draft.fromName, draft.toNumber, draft.toName, draft.toJid);
            fax.clientId = draftId;
            fax.read = true;
            fax.pages = draft.files.size();
            boolean reachable = digits(draft.toNumber).length() >= 7 && !silentNumbers.contains(digits(draft.toNumber));
            fax.status = reachable ? STATUS_OK : STATUS_FAILED;
            (reachable ? ok : failed).add(fax.id);
        }
        if (!stuckDrafts.isEmpty()) {
            raise("OnUpdateFaxDraft", stuckDrafts);
            raise("OnFileTransferUploaded", reqId, true);
        }
        if (!sentDrafts.isEmpty()) {
            raise("OnDeleteSentFaxDraft", sentDrafts);
        }
        List<String> added = new ArrayList<>(ok);
        added.addAll(failed);
        if (!added.isEmpty()) {
            raise("OnAllFaxHistoryUpdated", added, new ArrayList<String>(), 0);
        }
        if (!ok.isEmpty()) {
            raise("OnSentFaxHistoryAdded", ok, 0);
        }
        if (!failed.isEmpty()) {
            raise("OnFailedFaxHistoryAdded", failed, 0);
        }
        raise("OnSendFaxDone", !added.isEmpty(), reqId, added);
    }

    private static Fax newFax(int direction, String fromNumber, String fromName, String toNumber, String toName,
                              String toJid) {
        Fax fax = new Fax();
        fax.id = "fax-" + (++nextId);
        fax.handle = 0xFE000000L + nextId;
        fax.direction = direction;
        fax.fromNumber = fromNumber;
        fax.fromName = fromName;
        fax.toNumber = toNumber;
        fax.toName = toName;
        fax.toJid = toJid;
        fax.createTime = ++clock;
        faxes.put(fax.id, fax);
        handles.put(fax.handle, fax);
        return fax;
    }

    static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    private static void raise(String event, Object... args) {
        NativeSinks.raise(sinkHandle, event, args);
    }
}
