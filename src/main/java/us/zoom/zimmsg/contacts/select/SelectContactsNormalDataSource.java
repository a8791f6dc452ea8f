/*
 * Builds the list of contacts a user can pick when adding people to a group session (sessionId) or
 * a channel (channelId), and keeps it current as asynchronous search responses arrive. loadItems
 * fills the inherited itemList from one of four sources: the group's members, a shared space's
 * members, all buddies, or a keyword search. Each outgoing request stores its id in a field, and
 * the public response callbacks act only on a matching id. A local search response starts a buddy
 * search by key, and that response starts a second local search whose results are merged into the
 * list. For large groups, channel membership results mark listed items checked and disabled.
 */
package us.zoom.zimmsg.contacts.select;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import us.zoom.proguard.AddressBookSyncManager;
import us.zoom.proguard.AccessControlHelper;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ContactsFilterHelper;
import us.zoom.proguard.ContactsOptions;
import us.zoom.proguard.ListJoiner;
import us.zoom.proguard.LocaleProvider;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.SelectionListBuilder;
import us.zoom.proguard.StringUtil;
import us.zoom.zcontacts.ZmContactApp;
import us.zoom.zcontacts.ptapp.ABContactsHelper;
import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.mgr.SearchMgr;
import us.zoom.zmsg.ptapp.mgr.SharedSpaceHelper;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMBuddyItem;

/**
 * Uses state kept by MMSelectContactsBaseDataSource (itemList, searchKeyword, sessionId,
 * channelId, options, remoteSearchState, dataReadyState, sectionAdapter) and its hooks for
 * building, adding and publishing items.
 */
public class SelectContactsNormalDataSource extends MMSelectContactsBaseDataSource {
   private static final String LOG_TAG = "MMSelectContactsNormalDataSource";
   private static final int MAX_LIST_SIZE = 250;
   private static final int BATCH_LIMIT = 20;
   /**
    * Posted true whenever the keyword changes while no sessionId is set.
    */
   private final MutableLiveData<Boolean> searchFinished = new MutableLiveData();
   @NonNull
   protected final MutableLiveData<Boolean> loadingState = new MutableLiveData();
   /**
    * Cached only by resolveAddressBookId(true) from loadItems; other callers get a fresh id
    * without changing this field.
    */
   private String addressBookId = null;
   /**
    * These request ids are compared with incoming ids in the response callbacks, so a newer
    * request overwrites the id and causes the response to an older one to be ignored.
    */
   private String searchByKeyNoProgressReqId = null;
   private String searchByKeyReqId = null;
   private String channelQueryReqId = null;
   private String localSearchReqId = null;
   private String channelMemberSearchReqId = null;
   @Nullable
   protected String searchBuddyReqId = null;
   @Nullable
   private OnDataChangedListener blockedByIbListener = null;
   @NonNull
   private final SearchResults localSearchResults = new SearchResults();
   @NonNull
   private final List<String> channelMemberIds = new ArrayList();
   /**
    * Maps a search keyword to the member jids returned for it by the channel member search. It is
    * written only when no sessionId is set.
    */
   private final Map<String, List<String>> channelMemberCache = new HashMap();
   /**
    * Items from the search path that runs without a progress indicator. searchBuddyWithoutProgress
    * clears them and sets the keyword before each request.
    */
   @NonNull
   private final SearchResults searchByKeyResults = new SearchResults();
   /**
    * Item count recorded after an unfiltered group load, which isListUpToDate compares with.
    * loadData2 resets it to 0 when there is no session.
    */
   private int lastItemCount = 0;
   @NonNull
   protected final MessengerInstance zoomHelper;

   public SelectContactsNormalDataSource(@NonNull ContactsOptions options, @NonNull MessengerInstance zoomHelper) {
      super(options);
      this.zoomHelper = zoomHelper;
   }

   /**
    * Replaces itemList with the members of the group's shared space. A member is kept only if they
    * are a contact, in the same org, or the current user, and the set is then passed through
    * SelectionListBuilder.filterMembers. If groupId is empty or the group, shared space id or
    * helper is missing, the list is left untouched.
    */
   private void addSharedSpaceBuddies(@NonNull ZoomMessenger zoomMessenger, String groupId, String filterString) {
      ArrayList<MMBuddyItem> infoList = new ArrayList();
      if (!StringUtil.isEmptyOrNull(groupId)) {
         ZoomGroup group = zoomMessenger.getGroupById(groupId);
         if (group == null) {
            return;
         }

         String sharedSpaceId = group.getSharedSpaceId();
         String myJID = zoomMessenger.getMyself() == null ? null : zoomMessenger.getMyself().getJid();
         SharedSpaceHelper helper = zoomMessenger.getSharedSpaceHelper();
         if (sharedSpaceId != null && helper != null) {
            List<String> allMembers = helper.getAllMembers(sharedSpaceId);
            if (allMembers != null) {
               for (String jid : allMembers) {
                  ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                  if (buddy != null) {
                     ZmBuddyMetaInfo metaInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance());
                     // A buddy without meta info is skipped even when the membership test passes.
                     if ((zoomMessenger.isMyContact(jid) || zoomMessenger.isRealSameOrg(jid) || StringUtil.isSameString(myJID, jid)) && metaInfo != null) {
                        infoList.add(new MMSelectContactsListItem(metaInfo));
                     }
                  }
               }
            }

            // The list is cleared once the shared space resolves, even when getAllMembers returned
            // null, in which case it is rebuilt from an empty candidate list.
            this.itemList.clear();
            List<MMSelectContactsListItem> listAll = this.buildListItems(zoomMessenger, group, SelectionListBuilder.filterMembers(ZmMessengerHolder.getInstance(), infoList, groupId, ZmMessengerHolder.getInstance().isISameOrgWithAdmin(groupId)));
            if (StringUtil.isEmptyOrNull(filterString)) {
               for (MMSelectContactsListItem item : listAll) {
                  this.itemList.add(item);
               }
            } else {
               for (MMSelectContactsListItem item : listAll) {
                  // The match is a case-insensitive substring test on the screen name against
                  // searchKeyword; for example, keyword "Ann" matches "Joanna" because both are
                  // lowercased before comparing.
                  if (this.searchKeyword != null && item.getScreenName() != null && item.getScreenName().toLowerCase().contains(this.searchKeyword.toLowerCase())) {
                     this.itemList.add(item);
                  }
               }
            }
         }
      }

   }

   /**
    * Sends a fresh local search, handled later in handleLocalSearchResults, and meanwhile adds
    * cached items when the cache belongs to the same keyword.
    */
   private void searchLocalContacts(@NonNull ZoomMessenger zoomMessenger, ZoomBuddy myself) {
      boolean hasItems = false;
      SearchMgr mgr = this.zoomHelper.getSearchMgr();
      if (mgr != null) {
         // Without a SearchMgr, localSearchReqId keeps its previous value.
         this.localSearchReqId = this.sendLocalSearchRequest(mgr, this.searchKeyword);
      }

      Logger2.info(LOG_TAG, "local search contacts mLocalSearchReqID: " + this.localSearchReqId + ", key: " + this.searchKeyword);
      // Show the cached results of the previous search for the same keyword right away
      if (StringUtil.isSameString(this.localSearchResults.searchKey, this.searchKeyword)) {
         for (String jid : this.localSearchResults.getJids()) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy == null) {
               continue;
            }

            MMSelectContactsListItem item = this.localSearchResults.getItem(jid);
            if (item == null) {
               // The cache normally holds items built in collectSearchResults; a buddy missing
               // from it is built now.
               item = this.buildListItem(zoomMessenger, buddy, this.addressBookId, true, myself);
            }

            if (item == null) {
               continue;
            }

            // Only buddies who can chat are added, but hasItems is set for every buddy with an
            // item, so loading can end even if none were added.
            if (buddy.isContactCanChat()) {
               this.itemList.addOrUpdate(item);
               // Stops adding once the list reaches 250 items.
               if (this.itemList.size() >= 250) {
                  break;
               }
            }

            hasItems = true;
         }

         if (hasItems) {
            this.loadingState.postValue(false);
         }
      }

   }

   @Nullable
   private String resolveAddressBookId(boolean isNew) {
      if (ZmContactApp.getInstance().isAddressBookEnabled()) {
         AddressBookSyncManager addressBookSyncManager = AddressBookSyncManager.getInstance();
         if (isNew && !addressBookSyncManager.isSynced()) {
            addressBookSyncManager.startSync();
         }

         ABContactsHelper abContactsHelper = ZmContactApp.getInstance().getABContactsHelper();
         if (abContactsHelper != null) {
            String id = abContactsHelper.getAddressBookId();
            if (isNew) {
               this.addressBookId = id;
            }

            return id;
         }
      }

      return null;
   }

   /**
    * Acts only if keyword still equals the current searchKeyword, so a response for an outdated
    * keyword is dropped. The local search started here is answered through onSearchBuddyResult.
    */
   private void searchBuddyByKey(@Nullable String keyword) {
      if (StringUtil.isSameString(keyword, this.searchKeyword)) {
         SearchMgr mgr = this.zoomHelper.getSearchMgr();
         if (mgr != null) {
            this.searchByKeyReqId = this.sendLocalSearchRequest(mgr, keyword);
            Logger2.info(LOG_TAG, "search buddy, mSearchByKeyReqID: " + this.searchByKeyReqId + ", key: " + keyword);
            // An empty request id means no response will come, so the result is processed now with
            // no extra jids, which lets the loading state still resolve.
            if (StringUtil.isEmptyOrNull(this.searchByKeyReqId)) {
               this.onSearchBuddyResult((List)null);
            }

         }
      }
   }

   /**
    * Same as searchBuddyByKey but feeds applySearchResults, and resets searchByKeyResults to the
    * keyword first. It returns quietly if the messenger or SearchMgr is missing.
    */
   private void searchBuddyWithoutProgress(@Nullable String keyword) {
      if (StringUtil.isSameString(keyword, this.searchKeyword)) {
         if (this.zoomHelper.getZoomMessenger() == null) {
            return;
         }

         SearchMgr mgr = this.zoomHelper.getSearchMgr();
         if (mgr == null) {
            return;
         }

         this.searchByKeyResults.clear();
         this.searchByKeyResults.searchKey = keyword;
         this.searchByKeyNoProgressReqId = this.sendLocalSearchRequest(mgr, keyword);
         Logger2.info(LOG_TAG, "search buddy without process dialog, mSearchByKeyNoProgressReqID: " + this.searchByKeyNoProgressReqId + ", key: " + keyword);
         if (StringUtil.isEmptyOrNull(this.searchByKeyNoProgressReqId)) {
            this.applySearchResults((List)null);
         }

      }
   }

   /**
    * When the cache holds no members for the current keyword, it starts a remote member search on
    * channelId and raises remoteSearchState; otherwise it reuses the cached members to mark items.
    */
   private void searchChannelMembers() {
      if (CollectionUtil.isEmpty((Collection)this.channelMemberCache.get(this.searchKeyword))) {
         SearchMgr mgr = this.zoomHelper.getSearchMgr();
         if (mgr != null) {
            this.remoteSearchState.postValue(true);
            this.channelMemberSearchReqId = this.sendChannelMemberSearch(mgr, this.searchKeyword, this.channelId);
         }
      } else {
         this.markPreselectedItems();
      }

   }

   @Nullable
   public Set<MMSelectContactsListItem> markPreselectedItems() {
      if (!ZmMessengerHolder.getInstance().isLargeGroup(this.channelId)) {
         return null;
      } else {
         Set<MMSelectContactsListItem> ret = new HashSet();

         for(int i = 0; i < this.itemList.size(); ++i) {
            MMSelectContactsListItem uiItem = this.itemList.get(i);
            if (uiItem != null && uiItem.getItemId() != null) {
               if (this.channelMemberIds.contains(uiItem.getItemId()) && (!uiItem.isDisable() || !uiItem.isChecked())) {
                  ret.add(uiItem);
                  uiItem.setDisable(true);
                  uiItem.setIsChecked(true);
               }

               // Both tests can hit the same item; the set keeps it once.
               if (!StringUtil.isEmptyOrNull(this.searchKeyword)) {
                  List<String> list = this.channelMemberCache.get(this.searchKeyword);
                  if (!CollectionUtil.isEmpty(list) && list.contains(uiItem.getItemId()) && (!uiItem.isDisable() || !uiItem.isChecked())) {
                     ret.add(uiItem);
                     uiItem.setDisable(true);
                     uiItem.setIsChecked(true);
                  }
               }
            }
         }

         return ret;
      }
   }

   /**
    * Handles the no-progress search. It merges the response jids with the messenger's buddy search
    * data into searchByKeyResults and adds the results. If the search data has no buddies, the
    * passed jids are not used; instead it tries a single lookup by screen name, by email when the
    * keyword contains "@", or by number, in that order.
    */
   public void applySearchResults(@Nullable List<String> allBuddys) {
      ZoomMessenger zoomMessenger = this.zoomHelper.getZoomMessenger();
      if (zoomMessenger == null) {
         return;
      }

      ZoomBuddy myselfBuddy = zoomMessenger.getMyself();
      if (myselfBuddy == null) {
         return;
      }

      this.searchByKeyNoProgressReqId = null;
      String addressBookId = null;
      Set<String> addList = new HashSet();
      if (allBuddys != null) {
         addList.addAll(allBuddys);
      }

      ZoomBuddySearchData localSearchData = zoomMessenger.getBuddySearchData();
      boolean isRoom = false;
      // targetJID is sessionId whenever one is set, and isRoom comes from the group only if it
      // exists; otherwise channelId is used only when a session exists for it.
      String targetJID = this.sessionId;
      if (this.sessionId != null) {
         ZoomGroup group = zoomMessenger.getGroupById(this.sessionId);
         if (group != null) {
            targetJID = this.sessionId;
            isRoom = group.isRoom();
         }
      } else if (this.channelId != null) {
         ZoomChatSession session = zoomMessenger.getSessionById(this.channelId);
         if (session != null) {
            targetJID = this.channelId;
            isRoom = session.isGroup();
         }
      }

      // Decides whether the email and number lookups below may run; the screen name lookup depends
      // only on searchEnabled.
      boolean canSearch = ContactsFilterHelper.canSearchBuddies(this.zoomHelper, targetJID, isRoom, this.searchEnabled, this.options.showAllBuddies);
      if (localSearchData != null && localSearchData.getBuddyCount() > 0) {
         addressBookId = this.resolveAddressBookId(false);
         List<String> buddyList = this.collectSearchResults(zoomMessenger, myselfBuddy, localSearchData, this.searchByKeyResults, addressBookId);
         if (buddyList != null) {
            addList.addAll(buddyList);
         }

         this.addResultItems(addList, zoomMessenger, myselfBuddy, this.searchByKeyResults, addressBookId);
      } else {
         MMSelectContactsListItem listItem;
         if (this.searchEnabled && StringUtil.isValidSearchKey(this.searchKeyword)) {
            listItem = this.findByScreenName(this.searchKeyword);
            if (listItem != null) {
               this.onItemUpdated(listItem);
            }

            this.loadingState.postValue(false);
         } else if (canSearch && !StringUtil.isEmptyOrNull(this.searchKeyword) && this.searchKeyword.contains("@") && AccessControlHelper.INSTANCE.isExternalSearchEnabled(ZmMessengerHolder.getInstance())) {
            listItem = this.findByEmail(this.searchKeyword);
            if (listItem != null) {
               this.onItemUpdated(listItem);
            }

            this.loadingState.postValue(false);
         } else if (canSearch && !StringUtil.isEmptyOrNull(this.searchKeyword) && AccessControlHelper.INSTANCE.isExternalSearchEnabled(ZmMessengerHolder.getInstance())) {
            // Unlike the other two lookups, this branch leaves loadingState unchanged.
            listItem = this.findByNumber(this.searchKeyword);
            if (listItem != null) {
               this.onItemUpdated(listItem);
            }
         }
      }

   }

   @Override
   protected void loadBuddyInfo(String jid) {
      if (this.itemList.getItemById(jid) != null) {
         ZoomMessenger zoomMessenger = this.zoomHelper.getZoomMessenger();
         if (zoomMessenger != null) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy != null) {
               ZoomBuddy myself = zoomMessenger.getMyself();
               if (myself != null) {
                  // With no session every listed buddy qualifies; otherwise a linear scan of the
                  // group decides.
                  boolean allowIt = StringUtil.isEmptyOrNull(this.sessionId);
                  if (!allowIt) {
                     ZoomGroup group = zoomMessenger.getGroupById(this.sessionId);
                     if (group == null) {
                        return;
                     }

                     int count = group.getBuddyCount();

                     for(int i = 0; i < count; ++i) {
                        ZoomBuddy itemBuddy = group.getBuddyAt(i);
                        if (itemBuddy != null && StringUtil.isSameString(jid, itemBuddy.getJid())) {
                           allowIt = true;
                           break;
                        }
                     }

                     if (!allowIt) {
                        return;
                     }
                  }

                  // The old entry is refreshed before the rebuilt item is added again below.
                  this.refreshItemByKey(buddy.getJid(), false);
                  String addressBookId = this.resolveAddressBookId(false);
                  MMSelectContactsListItem listItem = this.buildListItem(zoomMessenger, buddy, addressBookId, !TextUtils.isEmpty(this.sessionId), myself);
                  if (listItem != null) {
                     this.onBuddyUpdated(buddy, true);
                     if (StringUtil.isEmptyOrNull(this.searchKeyword)) {
                        this.addSelectableItem(listItem, true);
                     } else {
                        Locale currentLocale = LocaleProvider.getLocale();
                        String screenName = listItem.getScreenName();
                        String email = listItem.getEmail();
                        boolean matchedByScreenName = screenName != null && screenName.toLowerCase(currentLocale).contains(this.searchKeyword);
                        boolean matchedByEmail = email != null && email.toLowerCase(currentLocale).contains(this.searchKeyword);
                        if (matchedByScreenName || matchedByEmail) {
                           this.addSelectableItem(listItem, true);
                        }
                     }
                  }

                  // Publishes even when no item could be built, so the refresh above is still
                  // shown.
                  this.publishItems();
               }
            }
         }
      }
   }

   @Override
   protected void loadItems() {
      this.resolveAddressBookId(true);
      this.loadData2();
      this.publishItems();
   }

   public void setOnBlockedByIBListener(@Nullable OnDataChangedListener blockedByIbListener) {
      this.blockedByIbListener = blockedByIbListener;
   }

   @NonNull
   public LiveData<Boolean> getLoadingState() {
      return this.loadingState;
   }

   @NonNull
   public LiveData<Boolean> getSearchFinished() {
      return this.searchFinished;
   }

   /**
    * Returns true when there is no session or no keyword. Otherwise it compares the current count
    * with the last unfiltered group count; for example, 12 recorded and 5 shown after filtering
    * gives false.
    */
   public boolean isListUpToDate() {
      return StringUtil.isEmptyOrNull(this.sessionId) || StringUtil.isEmptyOrNull(this.searchKeyword) || this.lastItemCount == this.getItemCount();
   }

   /**
    * Picks the source: group members for a session (filtered by the keyword if present), shared
    * space members, or for other channels either all buddies or a keyword search, plus a
    * membership step for large groups.
    */
   protected void loadData2() {
      ZoomMessenger zoomMessenger = this.zoomHelper.getZoomMessenger();
      if (zoomMessenger == null) {
         return;
      }

      ZoomBuddy myself = zoomMessenger.getMyself();
      if (myself == null) {
         return;
      }

      if (!StringUtil.isEmptyOrNull(this.sessionId)) {
         this.addGroupBuddies(zoomMessenger, myself);
         if (!StringUtil.isEmptyOrNull(this.searchKeyword)) {
            this.applyFilter(this.searchKeyword);
         } else {
            this.lastItemCount = this.getItemCount();
         }
      } else {
         this.lastItemCount = 0;
         if (SelectionListBuilder.isSharedSpaceChannel(ZmMessengerHolder.getInstance(), this.channelId)) {
            this.addSharedSpaceBuddies(zoomMessenger, this.channelId, this.searchKeyword);
         } else {
            boolean isLargeGroup = ZmMessengerHolder.getInstance().isLargeGroup(this.channelId);
            if (StringUtil.isEmptyOrNull(this.searchKeyword)) {
               this.addBuddies(zoomMessenger, myself, isLargeGroup);
               if (isLargeGroup) {
                  // Runs after addBuddies because the query asks about the jids currently in
                  // itemList.
                  this.queryChannelMembers(zoomMessenger);
               }
            } else {
               this.searchLocalContacts(zoomMessenger, myself);
               if (isLargeGroup) {
                  this.searchChannelMembers();
               }
            }
         }
      }

   }

   /**
    * Handles the second-stage local search. It records the keyword in localSearchResults, adds the
    * messenger's buddy search data to it, and merges those jids with the response. The cache is
    * not cleared here, so items from earlier calls remain until onSearchKeywordChanged clears it.
    */
   private void onSearchBuddyResult(@Nullable List<String> allBuddys) {
      ZoomMessenger zoomMessenger = this.zoomHelper.getZoomMessenger();
      if (zoomMessenger == null) {
         return;
      }

      ZoomBuddy myselfBuddy = zoomMessenger.getMyself();
      if (myselfBuddy == null) {
         return;
      }

      this.searchByKeyReqId = null;
      Set<String> addList = new HashSet();
      if (allBuddys != null) {
         addList.addAll(allBuddys);
      }

      ZoomBuddySearchData localSearchData = zoomMessenger.getBuddySearchData();
      this.localSearchResults.searchKey = this.searchKeyword;
      String addressBookId = this.resolveAddressBookId(false);
      List<String> buddyList = this.collectSearchResults(zoomMessenger, myselfBuddy, localSearchData, this.localSearchResults, addressBookId);
      if (buddyList != null) {
         addList.addAll(buddyList);
      }

      // With nothing found and a valid key, it falls back to one screen name lookup; for an
      // invalid key, loadingState is left as is.
      if (addList.isEmpty()) {
         if (StringUtil.isValidSearchKey(this.searchKeyword)) {
            MMSelectContactsListItem listItem = this.findByScreenName(this.searchKeyword);
            if (listItem != null) {
               this.onItemUpdated(listItem);
            }

            this.loadingState.postValue(false);
         }

      } else {
         this.addResultItems(addList, zoomMessenger, myselfBuddy, this.localSearchResults, addressBookId);
      }
   }

   @NonNull
   private List<MMSelectContactsListItem> buildListItems(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomGroup group, @NonNull List<MMBuddyItem> listItems) {
      List<MMSelectContactsListItem> ret = new ArrayList();

      for(int i = 0; i < listItems.size(); ++i) {
         MMBuddyItem item = listItems.get(i);
         ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(item.getItemId());
         if (buddy != null) {
            MMSelectContactsListItem listItem = new MMSelectContactsListItem(ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance()));
            if (group.isJidInGroup(item.getItemId())) {
               listItem.setIsChecked(true);
               listItem.setDisable(true);
            }

            ret.add(listItem);
         }
      }

      return ret;
   }

   /**
    * Skips items without meta info and isMioBot buddies. set true goes through the inherited
    * onItemAdded, while false appends directly to itemList for bulk loads that publish afterwards.
    */
   protected void addSelectableItem(@NonNull MMSelectContactsListItem uiItem, boolean set) {
      ZmBuddyMetaInfo zmBuddyMetaInfo = uiItem.getAddrBookItem();
      if (zmBuddyMetaInfo != null && !zmBuddyMetaInfo.isMioBot()) {
         if (set) {
            this.onItemAdded(uiItem);
         } else {
            this.itemList.add(uiItem);
         }

      }
   }

   @Override
   protected boolean shouldExcludeBuddy(ZoomMessenger zoomMessenger, String localJID, ZoomBuddy itemBuddy, ZmBuddyMetaInfo zmBuddyMetaInfo, boolean bFromCallback) {
      boolean hide = !bFromCallback && !StringUtil.isEmptyOrNull(localJID) && !zoomMessenger.isMyContact(localJID) && zmBuddyMetaInfo.getContactId() < 0 && (!StringUtil.isSameString(this.localSearchResults.searchKey, this.searchKeyword) || this.localSearchResults.getItem(itemBuddy.getJid()) == null);
      hide = hide || StringUtil.containsString(this.options.excludedEmails, itemBuddy.getEmail());
      return hide;
   }

   /**
    * Adds every selectable group member. It skips null entries with a warning, skips the current
    * user unless options.includeNonContacts is set, and skips excluded emails; pending and
    * can-chat states are not checked.
    */
   private void addGroupBuddies(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy myself) {
      ZoomGroup group = zoomMessenger.getGroupById(this.sessionId);
      if (group == null) {
         return;
      }

      String myJID = myself.getJid();
      int count = group.getBuddyCount();

      for(int i = 0; i < count; ++i) {
         ZoomBuddy buddy = group.getBuddyAt(i);
         if (buddy == null) {
            Logger2.warn(LOG_TAG, "getBuddyAt returns null, index=%d", new Object[]{i});
         } else if (this.options.includeNonContacts || !StringUtil.isSameString(buddy.getJid(), myJID)) {
            if (!StringUtil.containsString(this.options.excludedEmails, buddy.getEmail()) && this.isSelectableBuddy(buddy, false, false)) {
               MMSelectContactsListItem uiItem = this.buildListItem(zoomMessenger, buddy, this.addressBookId, true, myself);
               if (uiItem != null) {
                  this.addSelectableItem(uiItem, false);
               }
            }
         }
      }

   }

   /**
    * Rejects null, room devices, audit robots and personal contacts. Pending and can-chat are
    * checked only on request; for example, a pending buddy fails with checkPending true but passes
    * with (false, false).
    */
   private boolean isSelectableBuddy(@Nullable ZoomBuddy buddy, boolean checkPending, boolean checkCanChat) {
      if (buddy == null) {
         return false;
      } else if (!buddy.getIsRoomDevice() && !buddy.isAuditRobot() && !buddy.isPersonalContact()) {
         if (checkPending && buddy.isPending()) {
            return false;
         } else {
            return !checkCanChat || buddy.isContactCanChat();
         }
      } else {
         return false;
      }
   }

   /**
    * Walks all buddies, requiring non-pending and can-chat. The two size checks run only after a
    * selectable buddy, so the list stops at 250 items, or at 20 for a large group.
    */
   private void addBuddies(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy myself, boolean isLargeGroup) {
      for(int i = 0; i < zoomMessenger.getBuddyCount(); ++i) {
         ZoomBuddy buddy = zoomMessenger.getBuddyAt(i);
         if (this.isSelectableBuddy(buddy, true, true)) {
            MMSelectContactsListItem uiItem = this.buildListItem(zoomMessenger, buddy, this.addressBookId, false, myself);
            if (uiItem != null) {
               this.addSelectableItem(uiItem, false);
            }

            if (this.itemList.size() >= 250) {
               break;
            }

            // Large groups only show a first batch until the channel membership is known
            if (isLargeGroup && this.itemList.size() >= 20) {
               break;
            }
         }
      }

   }

   /**
    * When membership is still unknown, it raises dataReadyState and asks the messenger which
    * listed jids are in the channel; the answer arrives in onChannelUsersQueried matched by
    * channelQueryReqId. Otherwise it reapplies the known membership.
    */
   private void queryChannelMembers(@NonNull ZoomMessenger zoomMessenger) {
      if (CollectionUtil.isEmpty((Collection)this.channelMemberIds)) {
         this.dataReadyState.postValue(true);
         List<String> jids = new ArrayList();

         for(int i = 0; i < this.itemList.size(); ++i) {
            MMBuddyItem mmBuddyItem = this.itemList.get(i);
            if (mmBuddyItem != null && mmBuddyItem.getItemId() != null) {
               jids.add(mmBuddyItem.getItemId());
            }
         }

         this.channelQueryReqId = zoomMessenger.queryIfUsersInChannelRequest(this.channelId, jids);
      } else {
         this.markPreselectedItems();
      }

   }

   /**
    * Requests up to 500 local matches, including buddies, and returns the request id. Callers
    * treat an empty id as a request that was never sent.
    */
   private String sendLocalSearchRequest(@NonNull SearchMgr zoomRequest, @Nullable String keyword) {
      IMProtos.LocalSearchContactFilter.Builder filter = IMProtos.LocalSearchContactFilter.newBuilder();
      filter.setKeyWord(keyword);
      filter.setMaxCount(500L);
      filter.setNeedSearchBuddy(true);
      return zoomRequest.localSearchContact(filter.build());
   }

   /**
    * Asks only for the first page of up to 500 channel members matching the keyword.
    */
   private String sendChannelMemberSearch(@NonNull SearchMgr zoomRequest, @Nullable String keyword, @NonNull String channelId) {
      IMProtos.ChannelMemberSearchFilter.Builder filter = IMProtos.ChannelMemberSearchFilter.newBuilder();
      filter.setKeyWord(keyword);
      filter.setChannelId(channelId);
      filter.setPageNum(1);
      filter.setPageSize(500);
      String requestId = zoomRequest.searchChannelMember(filter.build());
      Logger2.info(LOG_TAG, "sendChannelMemberSearchRequest: " + requestId + ", key: " + keyword + ", channelId: " + channelId);
      return requestId;
   }

   /**
    * Ignores an empty id or null result and routes a response to the one handler whose pending id
    * matches, in the order shown. Each handler clears its id, so a repeated response is not
    * processed twice.
    */
   public void onLocalSearchResponse(@NonNull String requestId, @Nullable List<String> result) {
      if (!StringUtil.isEmptyOrNull(requestId) && result != null) {
         Logger2.info(LOG_TAG, ListJoiner.appendList(result, (new StringBuilder()).append("onLocalSearchContactResponse: ").append(requestId).append(", key: ").append(this.searchKeyword).append(", mLocalSearchReqID: ").append(this.localSearchReqId).append(", mSearchByKeyNoProgressReqID: ").append(this.searchByKeyNoProgressReqId).append(", mSearchByKeyReqID: ").append(this.searchByKeyReqId).append(", result: ")));
         if (StringUtil.isSameString(requestId, this.localSearchReqId)) {
            this.handleLocalSearchResults(result);
         } else if (StringUtil.isSameString(requestId, this.searchByKeyNoProgressReqId)) {
            this.applySearchResults(result);
         } else if (StringUtil.isSameString(requestId, this.searchByKeyReqId)) {
            this.onSearchBuddyResult(result);
         }

      }
   }

   /**
    * First-stage local search results: items for selectable, non-pending buddies are flagged as
    * local results. Blocked-by-IB items are removed and the listener is told; others are added or
    * updated only if their buddy status is selectable. The list is capped at 250.
    */
   private void handleLocalSearchResults(@NonNull List<String> result) {
      ZoomMessenger zoomMessenger = this.zoomHelper.getZoomMessenger();
      if (zoomMessenger == null) {
         return;
      }

      ZoomBuddy myself = zoomMessenger.getMyself();
      if (myself == null) {
         return;
      }

      this.localSearchReqId = null;
      // The buddy search by key is sent before the results are processed and regardless of them,
      // starting the second stage of the chain.
      this.sendBuddySearchByKey(zoomMessenger, this.searchKeyword);

      for (String jid : result) {
         ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
         if (buddy != null && buddy.getJid() != null && this.isSelectableBuddy(buddy, true, false)) {
            MMSelectContactsListItem listItem = this.buildListItem(zoomMessenger, buddy, this.addressBookId, true, myself);
            if (listItem != null) {
               listItem.setSearchLocal(true);
               if (!this.options.allowBlockedByIb && listItem.isBlockedByIB(ZmMessengerHolder.getInstance())) {
                  if (this.blockedByIbListener != null) {
                     this.blockedByIbListener.onDataChanged();
                  }

                  this.itemList.removeItem(listItem.getItemId());
               } else if (this.zoomHelper.getBuddyStatusHelper().getBuddyStatus(listItem.getBuddyJid(), false).isSelectable()) {
                  this.itemList.addOrUpdate(listItem);
               }
            }

            // The cap is checked for every qualifying buddy, whether or not its item was added.
            if (this.itemList.size() >= 250) {
               break;
            }
         }
      }

      this.markPreselectedItems();
      this.publishItems();
   }

   @Nullable
   private List<String> collectSearchResults(@NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy myself, @Nullable ZoomBuddySearchData resp, @NonNull SearchResults searchResults, @Nullable String addressBookId) {
      if (resp == null) {
         return null;
      } else if (resp.getSearchKey() == null) {
         return null;
      } else {
         List<String> stringList = new ArrayList();

         for(int i = 0; i < resp.getBuddyCount(); ++i) {
            ZoomBuddy buddy = resp.getBuddyAt(i);
            if (buddy != null) {
               String jid = buddy.getJid();
               stringList.add(jid);
               MMSelectContactsListItem listItem = this.buildListItem(zoomMessenger, buddy, addressBookId, true, myself);
               if (listItem != null && jid != null) {
                  searchResults.putItem(jid, listItem);
               }
            }
         }

         zoomMessenger.getBuddiesPresence(stringList, false);
         return stringList;
      }
   }

   /**
    * Adds items for non-pending, can-chat buddies, reusing cached items where present and flagging
    * them as not local. Because addList is a HashSet, which items make it in before the 250 cap
    * depends on its iteration order. It then marks members, publishes, and ends loading.
    */
   private void addResultItems(@NonNull Set<String> addList, @NonNull ZoomMessenger zoomMessenger, @NonNull ZoomBuddy myself, @NonNull SearchResults searchResults, @Nullable String addressBookId) {
      for (String jid : addList) {
         ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
         if (buddy != null && !buddy.isPending() && buddy.isContactCanChat()) {
            MMSelectContactsListItem listItem = searchResults.getItem(jid);
            if (listItem == null) {
               listItem = this.buildListItem(zoomMessenger, buddy, addressBookId, true, myself);
            }

            if (listItem != null) {
               listItem.setSearchLocal(false);
               this.onBuddyUpdated(buddy, false);
               if (!this.options.allowBlockedByIb && listItem.isBlockedByIB(ZmMessengerHolder.getInstance())) {
                  if (this.blockedByIbListener != null) {
                     this.blockedByIbListener.onDataChanged();
                  }

                  this.itemList.removeItem(listItem.getItemId());
               } else if (this.zoomHelper.getBuddyStatusHelper().getBuddyStatus(listItem.getBuddyJid(), false).isSelectable()) {
                  this.itemList.addOrUpdate(listItem);
               }

               if (this.itemList.size() >= 250) {
                  break;
               }
            }
         }
      }

      this.markPreselectedItems();
      this.publishItems();
      this.loadingState.postValue(false);
   }

   /**
    * Stores the new request id so that only its response is accepted, and reports whether a
    * request id came back.
    */
   public boolean sendBuddySearchByKey(@NonNull ZoomMessenger zoomMessenger, String keyword) {
      this.searchBuddyReqId = zoomMessenger.searchBuddyByKeyV2(keyword, false);
      Logger2.info(LOG_TAG, "searchBuddyByKeyV2: " + this.searchBuddyReqId + ", key: " + keyword);
      return !StringUtil.isEmptyOrNull(this.searchBuddyReqId);
   }

   /**
    * Accepts only the pending request. With remoteSearch it lowers remoteSearchState and follows
    * the path that ends in onSearchBuddyResult; otherwise it follows the no-progress path that
    * ends in applySearchResults. Both paths drop the key if it is no longer current.
    */
   public void onSearchBuddyByKeyResponse(@NonNull String requestId, @NonNull String key, int result, boolean remoteSearch) {
      Logger2.info(LOG_TAG, "onSearchBuddyByKeyV2Response: " + requestId + ", key: " + key + ", result: " + result);
      if (StringUtil.isSameString(requestId, this.searchBuddyReqId)) {
         this.searchBuddyReqId = null;
         if (remoteSearch) {
            this.remoteSearchState.postValue(false);
            this.searchBuddyByKey(key);
         } else {
            this.searchBuddyWithoutProgress(key);
         }

      }
   }

   public void onChannelMemberSearchResponse(String requestId, int result, IMProtos.ChannelMemberSearchResponse response) {
      // This runs before the result check, so the remote search state ends even on failure or an
      // empty reply.
      if (StringUtil.isSameString(requestId, this.channelMemberSearchReqId)) {
         this.remoteSearchState.postValue(false);
      }

      // Only a zero result with members for the pending request continues.
      if (result == 0 && response != null && !StringUtil.isEmptyOrNull(requestId) && StringUtil.isSameString(requestId, this.channelMemberSearchReqId)) {
         List<IMProtos.ChannelMemberSearchResult> items = response.getMembersList();
         if (CollectionUtil.isEmpty((Collection)items)) {
            return;
         }

         List<String> resultList = new ArrayList();

         for (IMProtos.ChannelMemberSearchResult item : items) {
            resultList.add(item.getJid());
         }

         if (StringUtil.isEmptyOrNull(this.sessionId)) {
            // The cache is keyed by the keyword that is current when the response arrives.
            this.channelMemberCache.put(this.searchKeyword, resultList);
            this.markPreselectedItems();
         } else {
            // In a session, the list is replaced by the matching members instead of being marked.
            this.itemList.clear();
            ZoomMessenger zoomMessenger = this.zoomHelper.getZoomMessenger();
            if (zoomMessenger == null) {
               return;
            }

            String addressBookId = this.resolveAddressBookId(false);

            for (String jid : resultList) {
               ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
               if (buddy != null) {
                  MMSelectContactsListItem listItem = this.buildListItem(zoomMessenger, buddy, addressBookId, true, zoomMessenger.getMyself());
                  if (listItem != null) {
                     this.addSelectableItem(listItem, false);
                  }
               }
            }

            this.publishItems();
         }
      }

   }

   /**
    * Empty hook for subclasses, called from loadBuddyInfo (true) and addResultItems (false).
    */
   protected void onBuddyUpdated(@Nullable ZoomBuddy buddy, boolean bFromCallback) {
   }

   @Override
   protected void onSearchKeywordChanged(@Nullable String newSearchKeyword, @Nullable String oldSearchKeyword) {
      if (StringUtil.isEmptyOrNull(this.sessionId)) {
         this.localSearchResults.clear();
         this.searchFinished.postValue(true);
         this.scheduleLoad();
      } else if (StringUtil.isEmptyOrNull(newSearchKeyword)) {
         this.applyFilter(newSearchKeyword);
         this.scheduleLoad();
      } else if (StringUtil.isEmptyOrNull(oldSearchKeyword) || newSearchKeyword.contains(oldSearchKeyword)) {
         if (ZmMessengerHolder.getInstance().isLargeGroup(this.sessionId)) {
            SearchMgr mgr = ZmMessengerHolder.getInstance().getSearchMgr();
            if (mgr != null) {
               this.channelMemberSearchReqId = this.sendChannelMemberSearch(mgr, this.searchKeyword, this.sessionId);
               this.itemList.clear();
               this.publishItems();
               this.remoteSearchState.postValue(true);
            }
         } else {
            this.applyFilter(newSearchKeyword);
            this.publishItems();
         }
      } else {
         this.scheduleLoad();
      }

   }

   /**
    * Accepts only a zero result with members for channelQueryReqId. It replaces the known
    * membership, marks matching items, and asks the section adapter to refresh only the items
    * whose state changed.
    */
   public void onChannelUsersQueried(int result, @Nullable String reqId, @Nullable List<String> members) {
      if (result == 0) {
         if (!CollectionUtil.isEmpty(members)) {
            if (StringUtil.equalsNonNull(reqId, this.channelQueryReqId)) {
               this.channelMemberIds.clear();
               this.channelMemberIds.addAll(members);
               final Set<MMSelectContactsListItem> uiItems = this.markPreselectedItems();
               if (!CollectionUtil.isEmpty(uiItems)) {
                  if (this.sectionAdapter != null) {
                     this.sectionAdapter.notifyMatchingItems(new Function1<MMBuddyItem, Boolean>() {
                        @Override
                        public Boolean invoke(MMBuddyItem mmBuddyItem) {
                           return uiItems.contains(mmBuddyItem);
                        }
                     });
                  }

               }
            }
         }
      }
   }

   /**
    * Keyword and items by jid from one search; clear resets both so a stale keyword cannot match.
    */
   static class SearchResults {
      String searchKey;
      Map<String, MMSelectContactsListItem> itemsByJid = new HashMap();

      @Nullable
      public MMSelectContactsListItem getItem(String jid) {
         return this.itemsByJid.get(jid);
      }

      @NonNull
      public Set<String> getJids() {
         // Returns the map's live key view, so later puts or clears show through it.
         return this.itemsByJid.keySet();
      }

      public void putItem(@NonNull String jid, @NonNull MMSelectContactsListItem item) {
         this.itemsByJid.put(jid, item);
      }

      public void clear() {
         this.searchKey = null;
         this.itemsByJid.clear();
      }
   }
}
