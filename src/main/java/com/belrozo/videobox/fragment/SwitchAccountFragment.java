package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.fragment.adapter.SwitchAccountListAdapter;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.signin.ZmLoginApp;

import java.util.List;

import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.uicommon.fragment.ZMFragment;

/**
 * The accounts signed in on this device, the active one first marked: tapping another one switches to it.
 */
public class SwitchAccountFragment extends ZMFragment implements SwitchAccountListAdapter.OnSwitchAccountListener {

    @Nullable
    private List<UserAccount> accounts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        SwitchAccountListAdapter adapter = new SwitchAccountListAdapter(requireActivity(),
                SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount);
        accounts = ZmPTApp.getInstance().getLoginApp().getAllUserAccounts();
        adapter.setAccounts(accounts);
        adapter.setOnSwitchAccountListener(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onSwitchAccount(boolean fromCurrentAccount, String zoomUid, int snsType, String url) {
        if (accounts == null) {
            return;
        }
        for (UserAccount account : accounts) {
            if (zoomUid != null && zoomUid.equals(account.zoomUid)) {
                ZmLoginApp loginApp = ZmPTApp.getInstance().getLoginApp();
                // the core signs in to the saved account with the session it keeps: no password is asked
                if (loginApp.switchAccount(snsType, account.email, "") == 0) {
                    finishFragment(true);
                }
                return;
            }
        }
    }
}
