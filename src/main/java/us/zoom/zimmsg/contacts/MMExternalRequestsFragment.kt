/*
 * Shows external contact requests as a sent tab and a received tab, with a TabLayout and a view
 * pager kept in step. The view model supplies the tab labels, and populateTabs builds one child
 * fragment per known index. On tablets the screen is opened and closed by posting fragment results
 * to a parent manager, and incoming route results are forwarded under resultKey. On phones it
 * opens through SimpleActivity and closes with finishFragment. The route listener is registered in
 * onViewCreated and onStart and is cleared in onStop.
 */
package us.zoom.zimmsg.contacts

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.belrozo.videobox.SimpleActivity

import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.BundleUtils
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.ExternalRequestsViewModel
import us.zoom.proguard.ReceivedRequestsFragment
import us.zoom.proguard.RouteUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.BaseDialogFragment
import us.zoom.uicommon.widget.view.ZMDynTextSizeTextView
import us.zoom.uicommon.widget.view.ZMIOSStyleTitlebarLayout
import us.zoom.uicommon.widget.view.ZMViewPager
import us.zoom.videomeetings.R

/**
 * A fragment showing external requests in tabs.
 */
class MMExternalRequestsFragment : BaseDialogFragment() {
    //region Properties
    private var titleBarLayout: ZMIOSStyleTitlebarLayout? = null
    private var titleText: ZMDynTextSizeTextView? = null
    private var backButton: ImageButton? = null
    private var closeButton: Button? = null
    private var backButtonLayout: FrameLayout? = null
    private var viewPagerSelector: LinearLayout? = null
    private var viewPager: ZMViewPager? = null
    private var tabLayout: TabLayout? = null
    /**
     * Index of the tab to select after the tabs are built, read from the POSITION argument in
     * onCreate: 0 is sent and 1 is received.
     */
    private var selectedTabIndex = 0
    /**
     * Request key used for results sent to the manager from getFragmentManagerByType(1). onCreate
     * reads it from the Route argument and falls back to "tablet_chats_fragment_route".
     */
    private var resultKey: String? = null

    private var resumed: Boolean = false

    private var viewModel: ExternalRequestsViewModel? = null

    /**
     * Starts true, so the first onResume asks the view model to refresh. onResume then clears it,
     * and later resumes skip the refresh until something sets it again.
     */
    var needsRefresh: Boolean = true
        set(value) {
            field = value
        }

    /**
     * Argument keys shared by open (which writes them) and onCreate (which reads them).
     */
    companion object {
        var routeKey = "Route"
        var positionKey = "POSITION"

        /**
         * Example: open(activity, manager, true, "key") builds args with POSITION = 1, so the
         * received tab is selected once the tabs exist.
         */
        fun open(
            activity: FragmentActivity?,
            manager: FragmentManager?,
            received: Boolean,
            dismissRoute: String
        ) {
            val args = bundleOf(
                positionKey to if (received) 1 else 0,
                routeKey to dismissRoute
            )

            if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getInstance())) {
                // With a null manager nothing happens. Otherwise the route data and the two flags
                // are added to args, and the whole bundle is posted under dismissRoute for the
                // listener on that key to perform the open.
                manager?.let {
                    RouteUtils.putRoute(
                        MMExternalRequestsFragment::class.java,
                        args,
                        "route_classname",
                        "route_action",
                        "fragment_route_open"
                    )
                    args.putBoolean("fragment_route_args_returnable", true)
                    args.putBoolean("fragment_route_args_clear_all_stack", true)
                    manager.setFragmentResult(dismissRoute, args)
                }
            } else {
                // The phone path needs a ZMActivity. Any other activity, null included, is
                // reported and nothing is shown.
                if (activity !is ZMActivity) {
                    ErrorReporter.report(
                        ClassCastException("BaseReactionContextMenuDialog-> onActivityCreated: $activity")
                    )
                    return
                }

                SimpleActivity.show(
                    activity,
                    MMExternalRequestsFragment::class.java.name,
                    args,
                    0,
                    false,
                    true
                )
            }
        }
    }
    //endregion

    //region Private methods
    private fun clearRouteResultListener() {
        // Counterpart of registerRouteListener on the same key. It does nothing when no manager is
        // returned.
        val fragmentManager = getFragmentManagerByType(2) ?: return
        fragmentManager.clearFragmentResultListener("TABLET_MM_EXTERNAL_REQUEST_FRAGMENT_ROUTE")
    }

    private fun initViewModel() {
        // NewInstanceFactory builds the view model through its no-argument constructor. Scoping it
        // to this fragment keeps the same instance across configuration changes.
        val vmFactory = ViewModelProvider.NewInstanceFactory()
        viewModel = ViewModelProvider(this, vmFactory).get(ExternalRequestsViewModel::class.java)
    }

    private fun registerObservers() {
        viewModel?.let {
            // Each emission of labels rebuilds the tabs and pages through populateTabs, tied to
            // this fragment's lifecycle.
            it.getTabLabels().subscribe(this) { labels -> populateTabs(labels) }
        }
        // onStart registers the route listener again. FragmentManager keeps only one listener per
        // request key, so the later call replaces this one.
        registerRouteListener()
    }

    private fun setupListeners() {
        // Tablet-only styling. Only landscape swaps the back button for the close button here;
        // onConfigurationChanged handles later orientation changes both ways.
        if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getInstance())) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backButton?.visibility = View.GONE
                closeButton?.visibility = View.VISIBLE
            }
            titleBarLayout?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.zm_white)
            )
            titleText?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary)
            )
            viewPagerSelector?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.zm_white)
            )
            backButton?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.zm_ic_back_tablet)
            )
            // The same color is passed for the normal and selected states, so the selected tab
            // stands out only by its indicator.
            tabLayout?.setTabTextColors(
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary),
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary)
            )
            tabLayout?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary)
            )
        }

        backButton?.setOnClickListener { dismiss() }
        closeButton?.setOnClickListener { dismiss() }

        // Tab selection drives the pager and page changes drive the tabs. Selecting an
        // already-selected tab only triggers onTabReselected, which is empty, so the two listeners
        // do not loop.
        tabLayout?.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab ?: return
                    viewPager?.currentItem = tab.position
                }
            }
        )

        viewPager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    tabLayout?.getTabAt(position)?.select()
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            }
        )
    }
    //endregion

    private class FragmentListAdapter(
        fragmentManager: FragmentManager, val fragments: List<Fragment>
    ) : FragmentPagerAdapter(fragmentManager) {

        /**
         * The page count equals the number of fragments built, which is at most two.
         */
        override fun getCount(): Int = fragments.size

        /**
         * Returns the prebuilt instances. FragmentPagerAdapter calls this only when the manager
         * has no fragment stored for that position yet.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    private fun populateTabs(labels: List<String>) {
        // Label positions map to pages: label 0 becomes the sent page and label 1 the received
        // page. Other positions get a tab but no page.
        val sentBoxRequestsIndex = 0
        val receivedBoxRequestsIndex = 1

        // Without a manager no tabs or pages are created. The selection below then finds no tab
        // and does nothing.
        val manager = getFragmentManagerByType(2)
        if (manager != null) {
            val fragments = mutableListOf<Fragment>()

            labels.forEachIndexed { index, label ->
                when (index) {
                    sentBoxRequestsIndex -> {
                        val fragment = us.zoom.zimmsg.contacts.SentRequestsFragment()
                        // The sent page receives this fragment's own arguments, including POSITION
                        // and Route. The received page gets none.
                        fragment.arguments = arguments
                        fragments.add(fragment)
                    }

                    receivedBoxRequestsIndex -> {
                        fragments.add(ReceivedRequestsFragment())
                    }
                }

                // Tabs are appended in label order, so tab positions line up with pager positions.
                tabLayout?.let { tabs ->
                    val tab = tabs.newTab()
                    tab.text = label
                    tabs.addTab(tab)
                }
            }

            viewPager?.adapter = FragmentListAdapter(manager, fragments)
        }
        // For example, selectedTabIndex 1 selects the received tab, and the tab listener moves the
        // pager to page 1. An index with no tab gives null and selects nothing.
        tabLayout?.getTabAt(selectedTabIndex)?.select()
        tabLayout?.clearFocus()
    }

    /**
     * On tablets the close is sent as a route result under resultKey instead of dismissing
     * locally, and nothing is sent when resultKey is null. On phones the hosting screen is
     * finished.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            val fragmentManager = getFragmentManagerByType(1)
            if (fragmentManager != null) {
                val args = BundleUtils.create("route_action", "fragment_route_close")
                resultKey?.let {
                    fragmentManager.setFragmentResult(it, args)
                }
            }
        } else {
            finishFragment(0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The fragment may already be detached when this runs; in that case the button state is
        // left unchanged.
        if (context == null) {
            return
        }
        // Only a tablet in landscape shows the close button. Every other case, including phones,
        // shows the back button.
        if (ZmDeviceUtils.isTabletNew(context) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backButton?.visibility = View.GONE
            closeButton?.visibility = View.VISIBLE
        } else {
            backButton?.visibility = View.VISIBLE
            closeButton?.visibility = View.GONE
        }
    }

    //region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives 0 from getInt, and null arguments give 0 through the elvis operator,
        // so the sent tab is the default.
        selectedTabIndex = arguments?.getInt(positionKey) ?: 0
        resultKey = arguments?.getString(routeKey, "tablet_chats_fragment_route")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.mm_external_request_viewpager_fragment,
            container, false
        )
    }
    //endregion

    //region Override methods
    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()

        resumed = true

        // The refresh runs at most once per true value of needsRefresh.
        if (needsRefresh) {
            viewModel?.refresh(requireContext())
            needsRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()

        // The EventBus registration here is paired with unregister in onStop, so events arrive
        // only while the fragment is started.
        EventBusHelper.getInstance().register(this)
        registerRouteListener()
    }

    override fun onStop() {
        super.onStop()

        EventBusHelper.getInstance().unregister(this)
        clearRouteResultListener()
    }

    /**
     * Views must be looked up before setupListeners and registerObservers touch them. The view
     * model must exist before registerObservers, because its viewModel?.let would otherwise skip
     * the label subscription.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleBarLayout = view.findViewById(R.id.panelTitleBar)
        titleText = view.findViewById(R.id.txtTitle)
        backButton = view.findViewById(R.id.btnBack)
        closeButton = view.findViewById(R.id.btnClose)
        backButtonLayout = view.findViewById(R.id.back_button_layout)
        viewPagerSelector = view.findViewById(R.id.viewPagerSelector)
        viewPager = view.findViewById(R.id.tab_viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)

        initViewModel()
        setupListeners()
        registerObservers()
    }
    //endregion

    //region Routing
    fun registerRouteListener() {
        // Passing this as the lifecycle owner means results are delivered only while the fragment
        // is at least started. The isAdded check drops any result that arrives after the fragment
        // was removed.
        val fragmentManager = getFragmentManagerByType(2) ?: return
        fragmentManager.setFragmentResultListener(
            "TABLET_MM_EXTERNAL_REQUEST_FRAGMENT_ROUTE",
            this
        ) { requestKey, result ->
            if (!isAdded) {
                return@setFragmentResultListener
            }
            handleRouteResult(requestKey, result)
        }
    }

    /**
     * Only results on this fragment's route key whose route_action is "fragment_route_open" are
     * handled. The whole result bundle is re-posted unchanged under resultKey to the manager from
     * getFragmentManagerByType(1). Other actions, a null resultKey or a null manager lead to
     * nothing.
     */
    fun handleRouteResult(requestKey: String, result: Bundle) {
        if (requestKey != "TABLET_MM_EXTERNAL_REQUEST_FRAGMENT_ROUTE") {
            return
        }

        val action = result.getString("route_action")
        if ("fragment_route_open" == action) {
            val manager = getFragmentManagerByType(1)
            resultKey?.let {
                manager?.setFragmentResult(it, result)
            }
        }
    }
    //endregion
}
