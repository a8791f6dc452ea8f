/*
 * Fills a message list item for a text message. It runs the base class filling first, then copies
 * the message body. Finally it sets item type 32 when the task info marks the message as the
 * user's own, and 33 otherwise.
 */
package us.zoom.proguard;

import android.content.Context;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * 文本消息
 */
public class TextMessageRenderer extends MessageItemBase {

    @Override
    public MMMessageItem fillItem(MMMessageItem item, MessengerInstance zoomMessengerInst,
                                  NavContext navContext, Context context, ZoomMessenger zoomMessenger,
                                  ZoomMessage message, MMMessageItem.TaskInfo messageTaskInfo) {
        super.fillItem(item, zoomMessengerInst,navContext, context, zoomMessenger, message, messageTaskInfo);
        item.body = message.getBody();
        if (messageTaskInfo.isSelf()) {
            item.itemType = 32;
        } else {
            item.itemType = 33;
        }

        return item;
    }

}
