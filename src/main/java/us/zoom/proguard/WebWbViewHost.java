/*
 * Fragment that creates a ZMWbCanvasLogic in onCreateView and forwards the view-created, resume,
 * destroy-view and permission-result events to it, each guarded on the logic existing. The logic
 * is dropped in onDestroyView, so later callbacks are skipped until a new view is made. The
 * fragment also owns a PDF create-document launcher, which it hands to the logic. The launcher's
 * result goes, with the pending save info, to MeetingWebExportHelper. A ConfUiHost adds UI-command
 * observers tied to a given lifecycle owner.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.webwb.ui.canvas.ZMWbCanvasLogic;
import com.belrozo.videobox.webwb.util.MeetingWebExportHelper;

import java.util.Map;

import us.zoom.uicommon.fragment.ZMFragment;

/**
 * The meeting's whiteboard canvas fragment: it hands its life to the canvas logic, hears the meeting's UI commands
 * through its conference UI host, and saves the files the whiteboard exports where the user picks.
 */
public class WebWbViewHost extends ZMFragment implements LogicHost {

    /** Adds a page's observers of the meeting's UI commands for the page's lifecycle. */
    public static final class ConfUiHost {
        /**
         * Each ConfUiHost keeps its own holder, so all observers added through one fragment share
         * it.
         */
        private final AddOrRemoveConfLiveDataImpl liveData = new AddOrRemoveConfLiveDataImpl();

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void addConfUICmdObservers(@Nullable FragmentActivity activity, @NonNull LifecycleOwner owner,
                                          @NonNull Map<ZmConfUICmdType, Observer> observers) {
            // The activity argument is not used here. The map is passed as a raw type, which is
            // why the unchecked and rawtypes warnings are suppressed.
            liveData.addObservers(owner, (Map) observers);
        }
    }

    private final ConfUiHost confUiHost = new ConfUiHost();
    /**
     * Registered in a field initializer so the launcher exists before the fragment starts; the
     * activity-result API requires registration before the fragment reaches the started state.
     */
    private final ActivityResultLauncher<String> saveFileLauncher = registerForActivityResult(
            new ActivityResultContracts.CreateDocument(MeetingWebExportHelper.MIME_PDF), uri -> {
                // A null uri means the user left the document picker without choosing a file, so
                // nothing is saved.
                if (uri != null) {
                    MeetingWebExportHelper.processCreateDocUri(getActivity(), MeetingWebExportHelper.getPendingSaveInfo(), uri);
                }
            });
    @Nullable
    private ZMWbCanvasLogic logic;

    @NonNull
    public ConfUiHost getConfUiHost() {
        return confUiHost;
    }

    @Nullable
    @Override
    public WebBrowserCallback getWebBrowserCallback() {
        // the whiteboard page is driven by the whiteboard core, not joined to the hybrid core
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A fresh logic is made for each view, so no state from an earlier view survives past
        // onDestroyView.
        logic = new ZMWbCanvasLogic(this, saveFileLauncher);
        return logic.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (logic != null) {
            logic.onViewCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logic != null) {
            logic.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (logic != null) {
            logic.onDestroyView();
            // Cleared after its onDestroyView, so the other callbacks can't reach a logic whose
            // view is gone.
            logic = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (logic != null) {
            logic.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
