/*
 * Holds an in-memory list of BuddyListItem rows for a QuickSearchListView and renders each row by
 * handing the recycled view to the item's own getView. Rows are identified by jid for lookup,
 * replacement and item ids, and by memberId for status updates and bulk removal. Callers change
 * the list through addItem, updateItem, the remove methods, filter and clear, then call sort to
 * order it with BuddyNameComparator under the LocaleProvider locale. None of these methods calls
 * notifyDataSetChanged.
 */
package us.zoom.zmeetingmsg.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import us.zoom.proguard.BuddyListItem;
import us.zoom.proguard.BuddyNameComparator;
import us.zoom.proguard.ImageCache;
import us.zoom.proguard.LocaleProvider;
import us.zoom.uicommon.widget.listview.QuickSearchListView;

public class SubgroupBuddyListAdapter extends QuickSearchListView.QuickSearchListDataAdapter {
   private static final int ITEM_TYPE_NORMAL = 0;
   @NonNull
   private Context mContext;
   @Nullable
   private ImageCache<String, Bitmap> mAvatarCache;
   @NonNull
   private List<BuddyListItem> mItems = new ArrayList<>();
   private String mGroupId;
   private boolean mLazyLoadAvatarDisabled = false;

   public SubgroupBuddyListAdapter(@NonNull Context context) {
      this.mContext = context;
   }

   /**
    * Returns null for an out-of-range position or a null item; otherwise the item builds or
    * rebinds its own row, reusing the passed view when it can.
    */
   private View createNormalItemView(int position, View view) {
      if (position >= 0 && position < this.getCount()) {
         BuddyListItem item = (BuddyListItem)this.getItem(position);
         return item == null ? null : item.getView(this.mContext, view);
      } else {
         return null;
      }
   }

   public void clear() {
      this.mItems.clear();
   }

   /**
    * Walks backwards so removing index i does not shift entries not yet visited. Rows with a null
    * display name are dropped. The name is lowercased with the LocaleProvider locale but
    * filterText is used exactly as passed, so "ann" keeps "Anna" while "Ann" drops it.
    */
   public void filter(@NonNull String filterText) {
      for(int i = this.mItems.size() - 1; i >= 0; --i) {
         String itemText = ((BuddyListItem)this.mItems.get(i)).displayName;
         boolean remove = itemText == null || !itemText.toLowerCase(LocaleProvider.getLocale()).contains(filterText);
         if (remove) {
            this.mItems.remove(i);
         }
      }

   }

   /**
    * Linear scan returning the index of the first row whose jid equals itemJid, or -1 when itemJid
    * is null or nothing matches.
    */
   public int findItem(String itemJid) {
      if (itemJid == null) {
         return -1;
      } else {
         for(int index = 0; index < this.mItems.size(); ++index) {
            if (itemJid.equals(((BuddyListItem)this.mItems.get(index)).jid)) {
               return index;
            }
         }

         return -1;
      }
   }

   @Override
   public int getCount() {
      return this.mItems.size();
   }

   @Override
   @Nullable
   public Object getItem(int position) {
      return position >= 0 && position < this.getCount() ? this.mItems.get(position) : null;
   }

   /**
    * Unlike findItem this compares with Objects.equals, so a null jid matches the first row whose
    * jid is also null; returns null when no row matches.
    */
   @Nullable
   public BuddyListItem getItemByJid(String jid) {
      Iterator<BuddyListItem> iterator = this.mItems.iterator();

      BuddyListItem buddy;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         buddy = iterator.next();
      } while(!Objects.equals(buddy.jid, jid));

      return buddy;
   }

   /**
    * The id is the jid's hash, so it stays the same when rows are re-sorted, but two different
    * jids can share an id.
    */
   @Override
   public long getItemId(int position) {
      return (long)((BuddyListItem)this.getItem(position)).jid.hashCode();
   }

   @Override
   @NonNull
   public String getItemSortKey(Object object) {
      return object instanceof BuddyListItem ? ((BuddyListItem)object).sortKey != null ? ((BuddyListItem)object).sortKey : "" : "";
   }

   @Override
   public int getItemViewType(int position) {
      return 0;
   }

   /**
    * Only view type 0 exists, so any in-range position gets a normal row and anything else gets
    * null.
    */
   @Override
   public View getView(int position, View view, ViewGroup parent) {
      return position >= 0 && position < this.getCount() && this.getItemViewType(position) == 0 ? this.createNormalItemView(position, view) : null;
   }

   @Override
   public int getViewTypeCount() {
      return 1;
   }

   /**
    * Compares each row's memberId with groupID and updates only the first match before returning;
    * the row is told true when status is 0 and false for any other value.
    */
   public void onGroupMemberStatusChanged(long groupID, int status) {
      for(int index = 0; index < this.mItems.size(); ++index) {
         if (((BuddyListItem)this.mItems.get(index)).memberId == groupID) {
            ((BuddyListItem)this.mItems.get(index)).updateStatus(status == 0);
            return;
         }
      }

   }

   public void removeItem(String itemJid) {
      int index = this.findItem(itemJid);
      if (index >= 0) {
         this.removeItemAt(index);
      }

   }

   public void removeItemAt(int index) {
      if (index >= 0 && index < this.mItems.size()) {
         this.mItems.remove(index);
      }

   }

   public void setAvatarMemCache(ImageCache<String, Bitmap> cache) {
      this.mAvatarCache = cache;
   }

   public void setGroupId(String groupId) {
      this.mGroupId = groupId;
   }

   public void setLazyLoadAvatarDisabled(boolean disabled) {
      this.mLazyLoadAvatarDisabled = disabled;
   }

   public void sort() {
      Collections.sort(this.mItems, new BuddyNameComparator(LocaleProvider.getLocale()));
   }

   public void addItem(BuddyListItem addItem) {
      this.mItems.add(addItem);
   }

   /**
    * Replaces the row with the same jid in place, keeping its position; an unknown jid is appended
    * at the end and stays out of order until sort is called.
    */
   public void updateItem(BuddyListItem updatedItem) {
      int index = this.findItem(updatedItem.jid);
      if (index >= 0) {
         this.mItems.set(index, updatedItem);
      } else {
         this.mItems.add(updatedItem);
      }

   }

   /**
    * Removes every row whose memberId equals groupID, not just the first, scanning backwards so
    * removals do not skip entries.
    */
   public void removeItem(long groupID) {
      for(int i = this.mItems.size() - 1; i >= 0; --i) {
         if (((BuddyListItem)this.mItems.get(i)).memberId == groupID) {
            this.mItems.remove(i);
         }
      }

   }
}
