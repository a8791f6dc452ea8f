/*
 * Meeting-chat emoji panel that shows the parent panel's categories except the one named after the
 * Animated special category.
 */
package us.zoom.zmeetingmsg.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.emoji.EmojiParseHandler;

import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.EmojiCategory;
import us.zoom.proguard.StringUtil;

public class ZmMeetChatEmojiPanelView extends ZmMeetEmojiPanelView {
   public ZmMeetChatEmojiPanelView(Context context) {
      super(context);
   }

   public ZmMeetChatEmojiPanelView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * Removes the matching entry from the list that the parent returns and returns that same list.
    */
   @Override
   protected List<EmojiCategory> getEmojiCategories() {
      List<EmojiCategory> categories = super.getEmojiCategories();
      if (!categories.isEmpty()) {
         Iterator<EmojiCategory> iterator = categories.iterator();

         while(iterator.hasNext()) {
            EmojiCategory category = iterator.next();
            // Only the first matching category is removed; breaking right after categories.remove
            // keeps the iterator from being advanced once the list has changed.
            if (category != null && StringUtil.isSame(category.getName(), EmojiParseHandler.SpecialCategory.Animated.name())) {
               categories.remove(category);
               break;
            }
         }
      }

      return categories;
   }
}
