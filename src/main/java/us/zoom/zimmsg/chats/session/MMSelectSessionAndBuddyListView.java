package us.zoom.zimmsg.chats.session;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** The list of chats (sessions and contacts) to pick from, one or several. */
public class MMSelectSessionAndBuddyListView extends ListView {

    private final List<String> sessionIds = new ArrayList<>();

    public MMSelectSessionAndBuddyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lists the chats: their ids and, in the same order, the names shown. */
    public void setSessions(@NonNull List<String> ids, @NonNull List<String> names, boolean singleChoice) {
        sessionIds.clear();
        sessionIds.addAll(ids);
        setChoiceMode(singleChoice ? CHOICE_MODE_SINGLE : CHOICE_MODE_MULTIPLE);
        setAdapter(new ArrayAdapter<>(getContext(), singleChoice ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
    }

    /** The ids of the chats picked, in the order listed (a new list each time). */
    @NonNull
    public List<String> getSelectedList() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < sessionIds.size(); i++) {
            if (isItemChecked(i)) {
                selected.add(sessionIds.get(i));
            }
        }
        return selected;
    }
}
