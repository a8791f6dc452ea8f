/*
 * Base row view for a subgroup member list. It holds the check mark, name, detail, subtitle and
 * avatar views and the bound BuddyListItem, while subclasses supply the layout and the binding.
 */
package us.zoom.zmeetingmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.proguard.BuddyListItem;

public abstract class SubgroupBuddyItemView extends LinearLayout {

    protected CheckedTextView checkedView;
    protected TextView nameView;
    protected TextView detailView;
    protected BuddyListItem buddyListItem;
    protected TextView subtitleView;
    protected AvatarView avatarView;

    public SubgroupBuddyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside this constructor, before a subclass's own field initializers. It
        // must not rely on those fields, and values it sets can be reset by them.
        initView();
    }

    public SubgroupBuddyItemView(Context context) {
        super(context);
        initView();
    }

    protected abstract void initView();
    public abstract void setBuddyListItem(BuddyListItem buddyListItem);
    protected abstract void refreshView();
    public abstract void setScreenName(CharSequence screenName);

}
