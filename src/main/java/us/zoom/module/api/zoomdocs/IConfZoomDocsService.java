/*
 * Meeting-side docs service contract that adds module setup, share-state queries, share stopping
 * and a tip dialog to IZoomDocsService. getLiveData is generic: the caller passes the Class of T
 * and gets a LiveData typed to match, chosen by a DocsShareViewModelType.
 */
package us.zoom.module.api.zoomdocs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

public interface IConfZoomDocsService extends IZoomDocsService {

    void initConfDocsModule();

    boolean canNewDocs();

    void showDocsShareTipDialog(@NonNull FragmentActivity activity, @NonNull DocsShareDialogType docsShareDialogTyp);

    boolean isZoomDocsShareFragment(@NonNull Fragment fragment);

    Fragment getZoomDocsShareFragment();

    <T> LiveData<T> getLiveData(@NonNull FragmentActivity activity, @NonNull DocsShareViewModelType docsShareViewModelType, @NonNull Class<T> type);

    boolean isSharingDocs();

    boolean isOtherSharingDocs();

    boolean isSharingPresenter();

    void stopDocsShare(boolean isPause);

    byte[] getCollaborationDocsInfo();
}
