/*
 * Describes one footer row of a chat list, holding a search-include string and a footer type. It
 * turns these into an MMChatListFooterView when the list binds the row.
 */
package us.zoom.zimmsg.view.mm;

import android.content.Context;
import android.view.View;

public class MMChatListFooter {

    public enum FooterType {
        CONTACT_REQUEST,
        SEARCH_MESSAGE,
        SEARCH_FILE,
    }

    private final String searchInclude;
    private final FooterType footerType;

    public MMChatListFooter(String searchInclude, FooterType footerType) {
        this.searchInclude = searchInclude;
        this.footerType = footerType;
    }

    /**
     * Reuses convertView only when it already is a footer view and otherwise creates one. Both
     * fields are set each time, so a reused view never keeps stale values.
     */
    public View bindView(Context context, View convertView) {
        MMChatListFooterView footerView;
        if (convertView instanceof MMChatListFooterView) {
            footerView = (MMChatListFooterView)convertView;
        } else {
            footerView  = new MMChatListFooterView(context);
        }
        footerView.setSearchInclude(searchInclude);
        footerView.setFooterType(footerType);
        return footerView;
    }
}
