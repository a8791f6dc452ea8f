package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The call history page of an integrated phone system: the calls the core keeps of the system's history (newest
 * first, a missed call marked; a tap calls the number back), or, when the phone system is not available to the user,
 * a line that says so. A subclass tells whether its phone system is available and listens to its service's history
 * events, calling {@link #refreshCallHistory}.
 */
public abstract class BasePhoneCallFragment extends ZMFragment {

    /** The calls as shown, newest first. */
    private final List<PhoneProtos.CallHistoryProto> shown = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;
    @Nullable
    private TextView txtEmpty;

    /** Whether the user has this phone system (its history can be shown). */
    public abstract boolean isAvailable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_phone_call_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = view.findViewById(R.id.listView);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> CmmSIPCallManager.getInstance()
                .callPeer(shown.get(position).getNumber(), shown.get(position).getName()));
        txtEmpty = view.findViewById(R.id.txtEmpty);
        initListeners();
        refreshCallHistory();
    }

    @Override
    public void onDestroyView() {
        releaseListeners();
        super.onDestroyView();
    }

    public void initListeners() {
    }

    public void releaseListeners() {
    }

    /** Shows the call history as the core keeps it now. */
    public void refreshCallHistory() {
        if (adapter == null || txtEmpty == null) {
            return;
        }
        adapter.clear();
        shown.clear();
        if (!isAvailable()) {
            txtEmpty.setText(R.string.zm_sip_phone_not_available);
            txtEmpty.setVisibility(View.VISIBLE);
            return;
        }
        CallHistoryMgr store = ZmPTApp.getInstance().getSipApp().getCallHistoryMgr();
        if (store != null) {
            shown.addAll(store.getAllCallHistory());
        }
        shown.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        for (PhoneProtos.CallHistoryProto call : shown) {
            String who = StringUtil.isEmptyOrNull(call.getName()) ? call.getNumber() : call.getName();
            adapter.add(call.getMissed() ? getString(R.string.zm_sip_history_missed_call_of, who) : who);
        }
        txtEmpty.setText(R.string.zm_lbl_call_history_empty_14480);
        txtEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
