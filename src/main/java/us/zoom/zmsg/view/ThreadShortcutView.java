/*
 * Shows one shortcut icon inside a flat, transparent, clickable card. updateShortcut loads an
 * item's icon from its URL and remembers that URL so reloadIcon can fetch it again. showMoreState
 * swaps in a fixed "more" icon and forgets the URL, so later reloadIcon calls do nothing until
 * updateShortcut runs again.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import us.zoom.proguard.ImageLoader;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ZmAppItem;
import us.zoom.videomeetings.R;

public class ThreadShortcutView extends MaterialCardView {

    /**
     * Values for shortcutType: 1, 2 and 3.
     */
    public static final int TYPE_APP = 1;
    public static final int TYPE_ACTION = TYPE_APP + 1;
    public static final int TYPE_MORE = TYPE_ACTION + 1;

    private ImageView iconView;
    private int shortcutType;
    private String iconUrl;

    public ThreadShortcutView(@NonNull Context context) {
        super(context);
        setupViews();
    }

    /**
     * Every constructor calls this after super, so iconView is looked up from the inflated layout;
     * the null checks elsewhere cover a layout without iv_icon.
     */
    private void setupViews() {
        View.inflate(getContext(), R.layout.zm_thread_short_cut_view, this);
        iconView = findViewById(R.id.iv_icon);
        setClickable(true);
        setCardElevation(0);
        setBackgroundResource(R.color.zm_transparent);
    }

    /**
     * item must not be null, since its icon URL and description are read directly; the default app
     * icon shows while loading and on error, and the loader is told to skip its memory cache on
     * every load.
     */
    public void updateShortcut(int type,
        @NonNull MessengerInstance messengerInst, ZmAppItem item) {
        shortcutType = type;
        if (iconView != null) {
            String iconUrl = item.getIconUrl();
            ImageLoader.with(iconView.getContext())
                .load(iconUrl)
                .placeholder(R.drawable.zm_zoom_apps_default_icon)
                .error(R.drawable.zm_zoom_apps_default_icon)
                .skipMemoryCache(true)
                .into(iconView);
            iconView.setContentDescription(item.getDescription());
            this.iconUrl = iconUrl;
        }
    }

    public void reloadIcon() {
        if (iconView != null && iconUrl != null) {
            ImageLoader.with(iconView.getContext())
                .load(iconUrl)
                .placeholder(R.drawable.zm_zoom_apps_default_icon)
                .error(R.drawable.zm_zoom_apps_default_icon)
                .skipMemoryCache(true)
                .into(iconView);
        }
    }

    public ThreadShortcutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public ThreadShortcutView(@NonNull Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public void showMoreState() {
        shortcutType = TYPE_MORE;
        iconUrl = null;
        if (iconView != null) {
            iconView.setImageResource(R.drawable.zm_ic_reaction_more_thread_shortcuts);
            iconView.setContentDescription(
                getContext().getString(R.string.zm_accessibility_more_action_223187));
        }
    }
}
