/*
 * Builds the settings page anew on each resume. loadMenus rebuilds the ordered map of menu items
 * for the current sign-in state, and showMenus inflates one row per item, tagged with its menu
 * name. refreshMenus finds a row by that tag and binds it again, which lets the page and its
 * helper providers update a single row's summary. A tap goes first to the providers and only then
 * to the page's own branch. The sign-out menu registers a listener for core events that follows
 * the logout to a switch of account or to the welcome screen, and onActivityResult stores or
 * forwards the answers of the pages opened here.
 */
package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.WelcomeActivity
import com.belrozo.videobox.billing.SubscriptionAlertDialogActivity
import com.belrozo.videobox.billing.enums.EventFromLocation
import com.belrozo.videobox.fragment.DiagnosticsProblemFragment
import com.belrozo.videobox.fragment.SwitchAccountFragment
import com.belrozo.videobox.fragment.ZmSelectMeetingReminderFragment
import com.belrozo.videobox.fragment.adapter.SwitchAccountListAdapter.SwitchAccountPageType
import com.belrozo.videobox.fragment.settings.AboutVersionHelper
import com.belrozo.videobox.fragment.settings.FragmentUtils
import com.belrozo.videobox.fragment.settings.PolicyMenuProvider
import com.belrozo.videobox.fragment.settings.SendLogHelper
import com.belrozo.videobox.fragment.settings.SettingMenuItem
import com.belrozo.videobox.fragment.settings.SettingsRefreshManager
import com.belrozo.videobox.fragment.settings.ZmSettingEnums.MenuName
import com.belrozo.videobox.fragment.tablet.settings.PhoneSettingCallOutLabelHelper
import com.belrozo.videobox.ptapp.LogoutHandler
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.vm.MyProfileViewModel
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.sign.IZmSignService
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZmMessengerHolder

/**
 * The Settings tab's page: the signed-in account, and the menus of the settings jobs (sign in, copy my chat link,
 * switch account, sign out, the meeting reminder, the biometric lock, background and effects, the upgrade of an unpaid account, report a problem, send the log, the app's version and the check for a newer one).
 * While the phone is on, the caller-ID label of its calls; with several accounts signed in, sign out asks which one.
 * A tapped menu goes to the menu providers first, then to the page's own jobs.
 */
class SettingsHostFragment : ZMFragment(), SettingsRefreshManager {

    private val aboutVersionHelper = AboutVersionHelper(this, this)
    private val sendLogHelper = SendLogHelper(this, this)
    private val callOutLabelHelper = PhoneSettingCallOutLabelHelper(this, this)
    /**
     * The list order matters: a tap goes to the first provider that claims the menu.
     */
    private val menuProviders: List<PolicyMenuProvider> = listOf(aboutVersionHelper, sendLogHelper, callOutLabelHelper)
    /**
     * Insertion order is display order; adding an item whose name is already present replaces it
     * but keeps its first position.
     */
    private val menuItems = LinkedHashMap<MenuName, SettingMenuItem>()
    /**
     * Kept across reloads, so each call to loadMenus shows the same version item.
     */
    private var versionItem: VersionMenuItem? = null
    private var menuList: LinearLayout? = null
    private var accountView: TextView? = null
    /**
     * Stays -1 until the report-problem page returns a reason; the next report opens with the last
     * reason.
     */
    private var problemType = -1

    /**
     * Registered only by the sign-out tap. It unregisters itself on the welcome path or on login
     * result 0, or in onDestroy.
     */
    private val logoutListener = object : PTAppEventCallback {
        override fun onPTAppEvent(eventType: Int, eventData: Long) {
            // 1: the core ended the logout that the sign-out menu started; an account still signed in on the device
            // goes on (the core switches to it, as the account list does, and answers with the login result 0), and
            // the welcome screen opens after the last one
            val loginApp = ZmPTApp.getInstance().loginApp
            if (eventType == 1) {
                val next = SwitchAccountFragment.getDeviceAccounts(false).firstOrNull()
                // A nonzero switchAccount result means the switch did not start, so the page stops
                // listening and opens the welcome screen. While a switch runs, the listener stays
                // registered so that the login result reaches the branch below.
                if (next == null || loginApp.switchAccount(next.snsType, next.email, "") != 0) {
                    PTUI.getInstance().removePTUIListener(this)
                    WelcomeActivity.show(activity, false, false)
                }
            } else if (eventType == 0 && eventData == 0L) {
                PTUI.getInstance().removePTUIListener(this)
                loginApp.setWebSignedOn(true)
                // When the page is not resumed, the next onResume reloads the menus anyway.
                if (isResumed) loadMenus()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_settings_host, container, false)
        menuList = view.findViewById(R.id.zm_settings_menus)
        accountView = view.findViewById(R.id.zm_settings_account)
        return view
    }

    /**
     * Reloading here shows changes made in pages opened from this one, such as sign-in or switch
     * account, when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        loadMenus()
    }

    override fun onDestroy() {
        PTUI.getInstance().removePTUIListener(logoutListener)
        super.onDestroy()
    }

    /** The menus of the account's state: signed out, only sign-in; the sign-in service's policies hide some. */
    private fun loadMenus() {
        val loginApp = ZmPTApp.getInstance().loginApp
        val signService = ServiceLocator.getInstance().getService(IZmSignService::class.java)
        // An account that is not web signed on counts as signed out, so only the sign-in menu is
        // shown.
        val account = if (loginApp.isWebSignedOn) loginApp.activeUserAccount else null
        accountView?.text = if (account == null) {
            getString(R.string.zm_setting_not_signed_in)
        } else {
            // The email is masked when a sign-in service is registered; otherwise it is shown as
            // is, and a null email becomes safe text.
            val email = signService?.getMaskSensitiveInfo(account.email) ?: account.email
            getString(R.string.zm_setting_signed_in_as, account.userName, StringUtil.safeString(email))
        }
        // Clearing first drops menus of the earlier state; for example, the sign-out menu does not
        // stay after signing out.
        menuItems.clear()
        if (account == null) {
            addMenu(SettingMenuItem(MenuName.SETTING_SIGN_IN, R.string.zm_setting_sign_in))
        } else {
            addMenu(SettingMenuItem(MenuName.SETTING_MY_PROFILE_COPY_LINK, R.string.zm_setting_copy_chat_link))
            // With no sign-in service registered, the comparison with true fails, so the menu is
            // shown; only an explicit true hides it.
            if (signService?.isMultipleAccountsSwitchDisabled != true) {
                addMenu(SettingMenuItem(MenuName.SETTING_SWITCH_ACCOUNT, R.string.zm_setting_switch_account))
            }
            if (signService?.hideLogoutButton() != true) {
                addMenu(SettingMenuItem(MenuName.SETTING_SIGN_OUT, R.string.zm_setting_sign_out))
            }
            addMenu(object : SettingMenuItem(MenuName.SETTING_MEETING_REMINDER, R.string.zm_setting_meeting_reminder) {
                // The summary is computed at each bind: when reminders are off, the name of type 0
                // is shown whatever type was saved.
                override fun getSummary(context: Context): CharSequence = MeetingReminderPrefs.getReminderTypeName(
                    if (MeetingReminderPrefs.isMeetingReminderEnabled())
                        PreferenceUtil.readIntValue(MeetingReminderPrefs.getReminderTypeKey(), 0) else 0)
            })
            addMenu(object : SettingMenuItem(MenuName.SETTING_BIOMETRIC_UNLOCK, R.string.zm_setting_biometric_unlock) {
                // The state is read at bind time, which is why the toggle below only needs to
                // rebind this row.
                override fun getSummary(context: Context): CharSequence = context.getString(
                    if (ZmBiometricManager.isBiometricLockOn()) R.string.zm_accessibility_checked_switch_49169
                    else R.string.zm_accessibility_not_checked_switch_49169)
            })
        }
        addMenu(SettingMenuItem(MenuName.SETTING_VIDEO_EFFECTS, R.string.zm_setting_video_effects))
        if (account != null && !loginApp.isPaidUser) {
            addMenu(SettingMenuItem(MenuName.SETTING_UPGRADE, R.string.zm_setting_upgrade))
        }
        if (account != null && CmmSIPCallManager.getInstance().isSipPhoneEnabled()) {
            // The item comes from the helper, and a tap on it goes to the helper through the
            // providers.
            addMenu(callOutLabelHelper.menuItem)
        }
        addMenu(SettingMenuItem(MenuName.SETTING_REPORT_PROBLEM, R.string.zm_setting_report_problem))
        addMenu(SettingMenuItem(MenuName.SETTING_ABOUT_SEND_LOG, R.string.zm_setting_send_log))
        addMenu(SettingMenuItem(MenuName.SETTING_COMMUNITY_STANDARDS, R.string.zm_setting_community_standards))
        addMenu(versionItem ?: VersionMenuItem(FragmentUtils.getVersionName()).also { versionItem = it })
        showMenus()
    }

    private fun addMenu(item: SettingMenuItem) {
        menuItems[item.menuName] = item
    }

    private fun showMenus() {
        // Before onCreateView has run, there is no list to fill and nothing is shown.
        val list = menuList ?: return
        list.removeAllViews()
        for (item in menuItems.values) {
            // Inflating against the list without attaching gives the row the list's layout params;
            // it is added just below.
            val row = layoutInflater.inflate(R.layout.zm_settings_menu_item, list, false)
            // refreshMenus finds the row through this tag.
            row.tag = item.menuName
            row.setOnClickListener { onMenuClicked(item.menuName) }
            list.addView(row)
            bindMenu(row, item)
        }
    }

    private fun bindMenu(row: View, item: SettingMenuItem) {
        row.findViewById<TextView>(R.id.zm_settings_menu_title)!!.setText(item.title)
        val summary = item.getSummary(requireContext())
        val summaryView = row.findViewById<TextView>(R.id.zm_settings_menu_summary)!!
        summaryView.text = summary
        // A null or empty summary hides its view, leaving only the title.
        summaryView.visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getMenuItem(menuName: MenuName): SettingMenuItem? = menuItems[menuName]

    override fun refreshMenus(menuName: MenuName) {
        val item = menuItems[menuName] ?: return
        val row = menuList?.findViewWithTag<View>(menuName) ?: return
        bindMenu(row, item)
    }

    private fun onMenuClicked(menuName: MenuName) {
        // any stops at the first provider that returns true. Menus with no branch below, such as
        // send log and the version, do something only through a provider.
        if (menuProviders.any { it.handleMenuItem(menuName) }) {
            return
        }
        when (menuName) {
            MenuName.SETTING_SIGN_IN -> WelcomeActivity.show(activity, true, true)
            MenuName.SETTING_MY_PROFILE_COPY_LINK -> copyMyChatLink()
            MenuName.SETTING_SWITCH_ACCOUNT ->
                SimpleActivity.show(this, SwitchAccountFragment::class.java.name, null, 0)
            MenuName.SETTING_SIGN_OUT -> {
                // The listener is added before the logout starts so that the core's end event is
                // not missed.
                PTUI.getInstance().addPTUIListener(logoutListener)
                // With more than one account on the device, the user picks which one to sign out
                // in the account list; otherwise the only account is logged out directly.
                if (SwitchAccountFragment.getDeviceAccounts(false).size > 1) {
                    SimpleActivity.show(this, SwitchAccountFragment::class.java.name, Bundle().apply {
                        putString(SwitchAccountFragment.ARG_PAGE_TYPE, SwitchAccountPageType.Signout.name)
                    }, 0)
                } else {
                    LogoutHandler.getInstance().startLogout(activity, null, 0)
                }
            }
            MenuName.SETTING_MEETING_REMINDER ->
                ZmSelectMeetingReminderFragment.show(requireActivity() as ZMActivity, REQUEST_MEETING_REMINDER)
            MenuName.SETTING_BIOMETRIC_UNLOCK -> {
                // Flips the lock and rebinds only this row, so its summary shows the new state.
                ZmBiometricManager.setBiometricLockOn(!ZmBiometricManager.isBiometricLockOn())
                refreshMenus(menuName)
            }
            MenuName.SETTING_VIDEO_EFFECTS -> ZmVideoEffectsServiceImpl.getInstance().showVideoEffectsPage(requireContext())
            MenuName.SETTING_UPGRADE -> SubscriptionAlertDialogActivity.show(requireContext(), EventFromLocation.UNKNOWN)
            MenuName.SETTING_REPORT_PROBLEM ->
                DiagnosticsProblemFragment.show(this, REQUEST_REPORT_PROBLEM, FEEDBACK_FEATURE_APP, problemType)
            MenuName.SETTING_COMMUNITY_STANDARDS -> CommunityStandardsFragment.show(this)
            else -> Unit
        }
    }

    private fun copyMyChatLink() {
        val application = requireActivity().application
        // Scoped to this fragment, the provider returns the same view model on later taps; the
        // factory runs only on the first.
        val model = ViewModelProvider(this, viewModelFactory {
            initializer { MyProfileViewModel(application, ZmMessengerHolder.getInstance()) }
        })[MyProfileViewModel::class.java]
        // Observers are attached only on the first tap; attaching on every tap would show one
        // toast per earlier tap.
        if (!model.getCopyLinkDone().hasObservers()) {
            model.getCopyLinkDone().observeEvent(this) {
                ToastUtils.showToast(getString(R.string.zm_setting_chat_link_copied), Toast.LENGTH_SHORT)
            }
            model.getCopyLinkResult().observeEvent(this) { copied ->
                if (copied == false) {
                    ToastUtils.showToast(getString(R.string.zm_setting_chat_link_failed), Toast.LENGTH_SHORT)
                }
            }
        }
        model.copyMyDirectChatLinkToClipboard(requireContext())
    }

    @Deprecated("The settings jobs answer through the activity results of the pages they open")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pages and results without data change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            REQUEST_SEND_LOG -> sendLogHelper.sendLogFromIntent(data)
            // A missing extra resets the reason to -1.
            REQUEST_REPORT_PROBLEM -> problemType = data.getIntExtra("State_Reason_Type", -1)
        }
    }

    /** Shows the dialog of a settings page over this page. */
    fun showDialog(dialog: DialogFragment) {
        // The dialog's class name is its tag in this fragment's child manager.
        dialog.show(childFragmentManager, dialog.javaClass.name)
    }

    companion object {
        /** The request code with which SendLogHelper opens the form of a log sent to support. */
        const val REQUEST_SEND_LOG = 148
        const val REQUEST_REPORT_PROBLEM = 149
        const val REQUEST_MEETING_REMINDER = 150

        /** The feature whose problems the core lists for "report a problem": the app as a whole. */
        const val FEEDBACK_FEATURE_APP = 0

        /** Shows the settings page of the class, with its arguments, as a dialog in the fragment manager. */
        @JvmStatic
        fun showFragment(fm: FragmentManager?, className: String, args: Bundle?) {
            // After the state is saved, show or commit would throw, so the request is dropped
            // silently.
            if (fm == null || fm.isStateSaved) {
                return
            }
            // The factory builds the fragment by class name with this class's loader and throws
            // when the class cannot be made.
            val fragment = fm.fragmentFactory.instantiate(SettingsHostFragment::class.java.classLoader!!, className)
            fragment.arguments = args
            if (fragment is DialogFragment) {
                fragment.show(fm, className)
            } else {
                // A page that is not a dialog is added without a container view, and the commit is
                // allowed to lose state.
                fm.beginTransaction().add(fragment, className).commitAllowingStateLoss()
            }
        }
    }
}
