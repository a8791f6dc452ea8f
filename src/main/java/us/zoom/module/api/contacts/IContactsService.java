package us.zoom.module.api.contacts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.IZmBaseService;

/**
 * The service of the contacts module: its picker of chats and contacts, and the key under which the picker's
 * result holds the chosen ones.
 */
public interface IContactsService extends IZmBaseService {

    /** The key of the result's extra that holds the ids (session ids, jids) of the chosen chats and contacts. */
    @NonNull
    String getSelectedItemsResultArg();

    /**
     * Opens the picker of chats and contacts with its arguments; the result comes to the fragment with the request
     * code (the chosen ids under {@link #getSelectedItemsResultArg()}, the note under "note").
     */
    void showSelectSessionAndBuddy(@NonNull Fragment fragment, @Nullable Bundle args, int requestCode);
}
