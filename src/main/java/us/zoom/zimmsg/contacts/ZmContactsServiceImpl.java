/*
 * Implements the contacts service by opening MMSelectSessionAndBuddyFragment in SimpleActivity
 * with the caller's fragment, arguments and request code. The result key comes from the same
 * fragment class, so callers read what was picked under the key that getSelectedItemsResultArg
 * returns.
 */
package us.zoom.zimmsg.contacts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.module.api.contacts.IContactsService;
import us.zoom.zimmsg.chats.session.MMSelectSessionAndBuddyFragment;

/**
 * The contacts module's service: its picker of chats and contacts (opened in SimpleActivity for a result).
 */
public class ZmContactsServiceImpl implements IContactsService {

    @NonNull
    @Override
    public String getSelectedItemsResultArg() {
        // Callers look up the picked items in the returned result under this key.
        return MMSelectSessionAndBuddyFragment.RESULT_SELECTED_ITEMS;
    }

    @Override
    public void showSelectSessionAndBuddy(@NonNull Fragment fragment, @Nullable Bundle args, int requestCode) {
        SimpleActivity.show(fragment, MMSelectSessionAndBuddyFragment.class.getName(), args, requestCode);
    }
}
