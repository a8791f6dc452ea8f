/*
 * Keeps a single process-wide bridge between a native contacts event source and Java listeners.
 * getInstance creates the object lazily and retries native initialization while the handle is
 * still zero. That handle is given to ContactsIntegrationServiceHelper.registerUiCallback so
 * events can be routed here. The protected On* methods take each event, decode any protobuf
 * payload, and pass it to the private *Impl loops. Those loops call every registered
 * ContactsListener. Listener exceptions are caught per event and sent to the default
 * uncaught-exception handler.
 */
package us.zoom.zcontacts.ptapp;

import com.belrozo.videobox.ptapp.IMProtos.CmmIntegrationContactFeedList;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.UiListener;
import us.zoom.proguard.ListenerList;

public class ContactsIntegrationServiceHelperUI {
    private final static String TAG = "ContactsIntegrationServiceHelperUI";

    /**
     * Created only in getInstance, which is synchronized.
     */
    private static ContactsIntegrationServiceHelperUI instance;

    /**
     * Stays 0 until nativeInit succeeds, and remains 0 if nativeInit throws.
     */
    private long mNativeHandle = 0;
    /**
     * Only addListener adds entries, so every element is a ContactsListener. This makes the casts
     * in the *Impl loops hold.
     */
    private final ListenerList mListenerList = new ListenerList();

    /**
     * Gives every callback an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class ContactsListenerAdapter implements ContactsListener{
        @Override
        public void onRetrieveAllContacts(int result, CmmIntegrationContactFeedList contactFeedList) {

        }

        @Override
        public void onAllContactsRetrieved() {

        }

        @Override
        public void onCreateContacts(int result, String uuid, CmmIntegrationContactFeedList contactFeedList) {

        }

        @Override
        public void onDeleteContacts(int result, String uuid, List<String> idList, String folderId) {

        }

        @Override
        public void onUpdateContacts(int result, String uuid, CmmIntegrationContactFeedList contactFeedList) {

        }

        @Override
        public void onRefreshContactsDone(int result, String folderId) {

        }
    }
    /**
     * Extends UiListener so instances can be stored in the shared ListenerList.
     */
    public interface ContactsListener extends UiListener {
        void onRetrieveAllContacts(int result, CmmIntegrationContactFeedList contactFeedList);
        void onAllContactsRetrieved();
        void onCreateContacts(int result, String uuid, CmmIntegrationContactFeedList contactFeedList);
        void onDeleteContacts(int result,String uuid, List<String> idList,String folderId);
        void onUpdateContacts(int result,String uuid, CmmIntegrationContactFeedList contactFeedList);
        void onRefreshContactsDone(int result,String folderId);

    }

    private ContactsIntegrationServiceHelperUI() {
        init();
    }

    /**
     * Synchronized so that concurrent first calls share one instance. If an earlier nativeInit
     * threw, each later call tries init again until a handle is obtained.
     */
    public static synchronized ContactsIntegrationServiceHelperUI getInstance() {
        if (instance == null) {
            instance = new ContactsIntegrationServiceHelperUI();
        }

        if (!instance.initialized()) {
            instance.init();
        }

        return instance;
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    private void init() {
        try {
            // Any Throwable, including a link error from the native method, is logged and leaves
            // the handle at 0 rather than escaping the constructor.
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            Logger2.error(TAG, e, "init IContactsSearchEventListenerUI failed");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Only a handle that was actually obtained is released. The uninit return value is
        // ignored.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }

        super.finalize();
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void addListener(ContactsListener l) {
        if (l == null) {
            return;
        }

        // Any entry identical to l is removed first, so adding the same listener twice leaves it
        // registered once. A null listener is ignored.
        final UiListener[] listenerList = mListenerList.getAll();
        for (int i = 0; i < listenerList.length; i++) {
            if (listenerList[i] == l) {
                removeListener((ContactsListener) listenerList[i]);
            }
        }

        final String str = "ContactsIntegrationServiceHelperUI.java # addListener, %s";
        Logger2.info(TAG, str, l);
        mListenerList.add(l);
    }

    public void removeListener(ContactsListener l) {
        mListenerList.remove(l);
    }

    protected void OnRetrieveAllContacts(int result, byte[] responseData) {
        Logger2.debug(TAG,"OnRetrieveAllContacts,result:%d",result);
        CmmIntegrationContactFeedList response = null;
        try {
            // If the bytes fail to parse, the event is dropped and no listener hears it.
            response = CmmIntegrationContactFeedList.parseFrom(responseData);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        try {
            // An exception from a listener ends the loop, so later listeners miss this event. The
            // error goes to the default uncaught handler instead of back to the caller.
            OnRetrieveAllContactsImpl(result, response);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void OnAllContactsRetrieved() {
        Logger2.debug(TAG,"OnAllContactsRetrieved");
        try {
            OnAllContactsRetrievedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
    protected void OnCreateContacts(int result, String uuid, byte[] responseData) {
        Logger2.debug(TAG,"OnCreateContacts");
        CmmIntegrationContactFeedList response = null;
        try {
            response = CmmIntegrationContactFeedList.parseFrom(responseData);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        try {
            OnCreateContactsImpl(result, uuid, response);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * This event carries no protobuf payload, so the id list reaches listeners as received.
     */
    protected void OnDeleteContacts(int result, String uuid, List<String> idList, String folderId) {
        Logger2.debug(TAG,"OnDeleteContacts");
        try {
            OnDeleteContactsImpl(result, uuid, idList, folderId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void OnUpdateContacts(int result, String uuid, byte[] responseData) {
        Logger2.debug(TAG,"OnUpdateContacts");
        CmmIntegrationContactFeedList response = null;
        try {
            response = CmmIntegrationContactFeedList.parseFrom(responseData);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        try {
            OnUpdateContactsImpl(result, uuid, response);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void OnRefreshContactsDone(int result, String uuid) {
        Logger2.debug(TAG,"OnRefreshContactsDone");
        try {
            // The second argument arrives as uuid but reaches listeners as their folderId
            // parameter.
            OnRefreshContactsDoneImpl(result, uuid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnRetrieveAllContactsImpl(int result, CmmIntegrationContactFeedList response) {
        // Iterates the array from getAll, and casts each entry, which addListener guarantees is a
        // ContactsListener.
        for (UiListener listener : mListenerList.getAll()) {
            ((ContactsListener) listener).onRetrieveAllContacts(result, response);
        }
    }
    private void OnAllContactsRetrievedImpl() {
        for (UiListener listener : mListenerList.getAll()) {
            ((ContactsListener) listener).onAllContactsRetrieved();
        }
    }

    private void OnCreateContactsImpl(int result, String uuid, CmmIntegrationContactFeedList response) {
        for (UiListener listener : mListenerList.getAll()) {
            ((ContactsListener) listener).onCreateContacts(result, uuid, response);
        }
    }



    private void OnDeleteContactsImpl(int result, String uuid, List<String> idList, String folderId) {
        for (UiListener listener : mListenerList.getAll()) {
            ((ContactsListener) listener).onDeleteContacts(result, uuid, idList, folderId);
        }
    }

    private void OnUpdateContactsImpl(int result, String uuid, CmmIntegrationContactFeedList response) {
        for (UiListener listener : mListenerList.getAll()) {
            ((ContactsListener) listener).onUpdateContacts(result, uuid, response);
        }
    }

    private void OnRefreshContactsDoneImpl(int result, String uuid) {
        for (UiListener listener : mListenerList.getAll()) {
            ((ContactsListener) listener).onRefreshContactsDone(result, uuid);
        }
    }

    /**
     * Returns the handle stored in mNativeHandle. nativeUninit later takes that same handle back.
     */
    private native long nativeInit();

    private native long nativeUninit(long handle);
}
