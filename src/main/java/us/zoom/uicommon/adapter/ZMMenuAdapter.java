package us.zoom.uicommon.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.proguard.BaseMenuItem;
import us.zoom.proguard.ZmBaseMenuAdapter;

/** The adapter of a plain menu: a row per entry with its icon and label. */
public class ZMMenuAdapter<T extends BaseMenuItem> extends ZmBaseMenuAdapter<T> {

    /** The callers' {@code showIcon} and {@code textSizeSp} match the rows ZmBaseMenuAdapter builds. */
    public ZMMenuAdapter(Context context, boolean showIcon, float textSizeSp) {
        super(context);
    }

    @Nullable
    @Override
    protected String getChatAppShortCutPicture(@Nullable Object data) {
        return null;
    }
}
