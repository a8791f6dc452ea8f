package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.fragment.adapter.SwitchAccountListAdapter;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.signin.ZmLoginApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The accounts signed in on this device, the active one marked. On the switch page (the default) tapping another one
 * switches to it; on the sign-out page (argument {@link #ARG_PAGE_TYPE}: Signout) tapping one signs it out of the
 * device: the active one through a logout, another one through the core's account removal. The switch page also
 * offers adding an account: the login screen, where the account signed in joins those on the device.
 */
public class SwitchAccountFragment extends ZMFragment implements SwitchAccountListAdapter.OnSwitchAccountListener {

    /** The name of the page's {@link SwitchAccountListAdapter.SwitchAccountPageType}. */
    public static final String ARG_PAGE_TYPE = "pageType";

    @Nullable
    private List<UserAccount> accounts;
    private SwitchAccountListAdapter.SwitchAccountPageType pageType =
            SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.zm_switch_account, container, false);
        RecyclerView list = page.findViewById(R.id.zm_switch_account_list);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (getArguments() != null && getArguments().getString(ARG_PAGE_TYPE) != null) {
            pageType = SwitchAccountListAdapter.SwitchAccountPageType.valueOf(getArguments().getString(ARG_PAGE_TYPE));
        }
        SwitchAccountListAdapter adapter = new SwitchAccountListAdapter(requireActivity(), pageType);
        accounts = getDeviceAccounts(false);
        adapter.setAccounts(accounts);
        adapter.setOnSwitchAccountListener(this);
        list.setAdapter(adapter);
        View add = page.findViewById(R.id.zm_switch_account_add);
        add.setVisibility(pageType == SwitchAccountListAdapter.SwitchAccountPageType.SwitchAccount
                ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> startActivity(new Intent(requireContext(), LoginActivity.class)));
        return page;
    }

    @Override
    public void onSwitchAccount(boolean fromCurrentAccount, String zoomUid, int snsType, String url) {
        if (accounts == null) {
            return;
        }
        for (UserAccount account : accounts) {
            if (zoomUid != null && zoomUid.equals(account.zoomUid)) {
                ZmLoginApp loginApp = ZmPTApp.getInstance().getLoginApp();
                if (pageType == SwitchAccountListAdapter.SwitchAccountPageType.Signout) {
                    UserAccount active = loginApp.getActiveUserAccount();
                    if (active != null && zoomUid.equals(active.zoomUid)) {
                        LogoutHandler.getInstance().startLogout(getActivity(), null, 0);
                    } else {
                        loginApp.removeUserAccount(snsType, account.email, "");
                    }
                    finishFragment(true);
                } else if (loginApp.switchAccount(snsType, account.email, "") == 0) {
                    // the core signs in to the saved account with the session it keeps: no password is asked
                    finishFragment(true);
                }
                return;
            }
        }
    }

    /** The accounts signed in on this device, or those signed out of it (its sign-in history). */
    @NonNull
    public static List<UserAccount> getDeviceAccounts(boolean signedOut) {
        List<UserAccount> found = new ArrayList<>();
        List<UserAccount> all = ZmPTApp.getInstance().getLoginApp().getAllUserAccounts();
        if (all != null) {
            for (UserAccount account : all) {
                if (account.isSignedOut == signedOut) {
                    found.add(account);
                }
            }
        }
        return found;
    }
}
