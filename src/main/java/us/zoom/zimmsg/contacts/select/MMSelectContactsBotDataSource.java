/*
 * Supplies bot entries to a contact picker, working asynchronously. loadItems asks the messenger
 * for a bot list that matches the current search keyword and remembers the request id the
 * messenger returns. onBotsResponse accepts only a successful response that carries that id. It
 * builds a list item for each bot supported in channels and keeps those whose meta info reports
 * isMioBot. It then sorts and publishes the list. botsState reports an empty, unfiltered result,
 * and each keyword change triggers a new request.
 */
package us.zoom.zimmsg.contacts.select;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ContactsOptions;
import us.zoom.proguard.StringUtil;
import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MMSelectContactsBotDataSource extends MMSelectContactsBaseDataSource {

    /**
     * Id of the latest bots request, replaced on every load. A response with any other id is
     * ignored, so a late reply to an earlier keyword cannot overwrite newer results.
     */
    @Nullable
    private String pendingRequestId = null;
    /**
     * Posted true only when a matching successful response has no bots and no search keyword is
     * set. This class never posts false.
     */
    private final MutableLiveData<Boolean> botsState = new MutableLiveData<>();

    public MMSelectContactsBotDataSource(@NonNull Context context, @NonNull ContactsOptions options) {
        super(options);
    }

    /**
     * Items with no meta info, or whose meta info does not report isMioBot, are dropped without
     * notice.
     */
    private void addMioBotItem(MMSelectContactsListItem botItem) {
        ZmBuddyMetaInfo buddyMetaInfo = botItem.getAddrBookItem();
        if (buddyMetaInfo == null) return;

        if (buddyMetaInfo.isMioBot()) {
            dataSet.add(botItem);
        }
    }

    /**
     * Each early return (null or failed response, stale request id, missing messenger) leaves
     * dataSet untouched and skips publishItems.
     */
    public void onBotsResponse(IMProtos.ChatAppsGetBotsRsp response) {
        if (response == null || response.getReturnCode() != 0) {
            return;
        }

        if (!StringUtil.isEqual(pendingRequestId, response.getReqId())) {
            return;
        }

        ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        List<IMProtos.ChatAppsBotsInfo> botsList = response.getChatAppsBotsList();
        if (!CollectionUtil.isEmpty(botsList)) {
            for (IMProtos.ChatAppsBotsInfo session : botsList) {
                // Bots not supported in channels are skipped before any buddy lookup.
                if (!session.getIsSupportedInChannel()) {
                    continue;
                }

                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(session.getBotJid());
                MMSelectContactsListItem messengerBuddyItem = buildListItem(zoomMessenger, buddy, null, false, null);
                // buildListItem can return null, and such bots are skipped. The bot's description
                // is shown as the item's note.
                if (messengerBuddyItem != null) {
                    messengerBuddyItem.setNote(session.getDescription());
                    messengerBuddyItem.setShowNotes(true);
                    addMioBotItem(messengerBuddyItem);
                }
            }
            // Sorting happens only when the response listed bots.
            dataSet.sort();
        } else {
            // An empty list during a search posts no state, so only the no-keyword case counts as
            // having no bots at all.
            if (StringUtil.isEmptyOrNull(searchKeyword)) {
                botsState.postValue(true);
            }
        }

        // Reached by both branches, so an empty response still publishes.
        publishItems();
    }

    @Override
    protected void loadItems() {
        ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // If the messenger is missing, no request is sent and the previous id stays pending.
            pendingRequestId = zoomMessenger.chatAppsGetBotsList(searchKeyword);
        }
    }

    @NonNull
    public LiveData<Boolean> getBotsState() {
        return botsState;
    }

    @Override
    protected void onSearchKeywordChanged(@Nullable String newSearchKeyword, @Nullable String oldSearchKeyword) {
        // Every keyword change reloads, because loadItems passes the keyword into the request
        // instead of filtering locally.
        scheduleLoad();
    }

    @Override
    protected boolean shouldExcludeBuddy(@NonNull ZoomMessenger zoomMessenger, @NonNull String jid,
                                         @NonNull ZoomBuddy buddy, @NonNull ZmBuddyMetaInfo buddyMetaInfo,
                                         boolean isIncludeExternal) {
        // No buddy is excluded here. Bot items are filtered instead in addMioBotItem.
        return false;
    }

    @Override
    protected void loadBuddyInfo(String buddyJid) {}
}
