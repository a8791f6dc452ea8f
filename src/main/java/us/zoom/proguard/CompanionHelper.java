package us.zoom.proguard;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The tablet toolbar's list of the meetings on the user's other devices: a {@link CompanionModeHelper}. */
public class CompanionHelper extends CompanionModeHelper {

    /** The toolbar passes no {@code titleView} nor {@code emptyView}. */
    public CompanionHelper(String tag, @Nullable RecyclerView listView, @Nullable View titleView,
                           @Nullable View emptyView) {
        super(tag, listView);
    }
}
