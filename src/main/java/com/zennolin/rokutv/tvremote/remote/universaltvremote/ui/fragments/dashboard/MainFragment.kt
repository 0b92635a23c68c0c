/*
 * Hosts the remote dashboard: a drawer menu plus a two-page pager holding the Android TV and Roku
 * navigation screens, with a title bar that shows the device connected for the current page. On
 * attach it restores the last Android TV and Roku from JSON saved in ConnectionPref and passes
 * them to activity-scoped view models, so the child pages share the same connection state. View
 * setup wires the click handlers, observes Android TV pairing and disconnect events, and retints
 * the title icon on each page change. The public send methods check for a connection and show a
 * rewarded prompt before sending a key. The disconnect actions work through this fragment's
 * fields.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.languages
import com.application.appsrc.utils.showView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.ViewPagerAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentMainBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android.AndroidNavigationFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku.RokuNavigationFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.isWifiConnected
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import com.example.myapplication.kunal52.remote.Remotemessage
import com.google.android.material.tabs.TabLayoutMediator
import engine.app.RewardedUtils
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

/**
 * Views are reached through the nullable binding from BaseFragment, so every UI step does nothing
 * once the view is gone.
 */
class MainFragment : BaseFragment<FragmentMainBinding>() {

    companion object {
        // The "how it works" entry is only shown while no TV is connected
        private fun MainFragment.setConnectionViewsVisible(visible: Boolean) {
            // Does nothing when the binding is null, so it is harmless if called from a late page
            // callback.
            binding?.navigationItems?.let {
                if (visible) {
                    it.dividerHowWorks.showView()
                    it.howItWorks.showView()
                } else {
                    it.dividerHowWorks.hideView()
                    it.howItWorks.hideView()
                }
            }
        }
    }

    /**
     * Scoped to the activity, so this fragment and the navigation pages share one instance. The
     * factory lambda runs only when the activity has no instance yet, and builds the repository
     * from this fragment's context.
     */
    val androidViewModel by activityViewModels<AndroidViewModel> {
        MainViewModelFactory {
            AndroidViewModel(AndroidRepository(requireContext()))
        }
    }

    val rokuViewModel by activityViewModels<RokuViewModel> {
        MainViewModelFactory {
            RokuViewModel(RokuRepository(requireContext()))
        }
    }

    private var drawerToggle: ActionBarDrawerToggle? = null
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Read and written by the disconnect actions as well. It is nulled in onDestroyView and
     * obtained again in onAttach or onViewCreated.
     */
    var connectionPref: ConnectionPref? = null

    /**
     * Created as a field initializer because result launchers must be registered before the
     * fragment is started.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DashboardCallbackAdapter(0))

    private var gcmPreferences: GCMPreferences? = null

    var drawerLayout: DrawerLayout? = null
    /**
     * The page fragments in pager order: index 0 is Android TV and index 1 is Roku. onPageSelected
     * and the result_type value both depend on this order.
     */
    private var fragments: List<BaseFragment<*>>? = null

    /** The pager's page callback, which sets the title; a lost TV runs it again. */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Releases every view-tied reference so the destroyed hierarchy and its callback can be
     * collected. onViewCreated rebuilds each one, including a fresh pair of page fragments.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        drawerLayout = null
        drawerToggle = null
        backPressedCallback = null
        fragments = null
        pageChangeCallback = null
        connectionPref = null
        gcmPreferences = null
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentMainBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without Wi-Fi nothing is restored and only a toast is shown, so connectionPref stays
        // null until onViewCreated.
        if (!this.context.isWifiConnected()) {
            this.context?.showToast(getString(R.string.check_internet_connection))
        } else {
            connectionPref = connectionPref ?: ConnectionPref.getInstance(this.context)
            // Each saved value is a JSON array. A missing key yields a null string, which Gson
            // turns into a null list, so no device is restored.
            var androidConnectedModels: ArrayList<ConnectedTVModel>? =
                connectionPref?.getConnectedAndroidModel()
            // A stored list is ignored unless the connected flag is still true, so a list left
            // over after a disconnect is not reused. Only its first entry is taken as the last
            // device.
            androidConnectedModels =
                androidConnectedModels.takeIf { connectionPref?.isAndroidTvConnected() == true }
            androidConnectedModels?.firstOrNull()?.let { lastConnectedDevice ->
                androidViewModel.sendConnectionRequest(lastConnectedDevice)
                Log.d(
                    "favouritesAndroidApps",
                    "MainFragment >> onAttached called >> $lastConnectedDevice"
                )
            }
            // Runs even when no Android TV was restored, passing whatever favourites are saved,
            // possibly null.
            androidViewModel.updateFavouritesApps(connectionPref?.getFavouriteAndroidApps())
            connectionPref?.let {
                // Uses the same pattern for Roku under the ipAddress_roku key. Unlike the Android
                // TV case, favourites are pushed only when a Roku model is actually restored.
                var rokuConnectedModels: ArrayList<RokuScanModel>? =
                    it.getIpAddressRoku()
                rokuConnectedModels = rokuConnectedModels.takeIf { connectionPref?.isRokuConnected == true }
                rokuConnectedModels?.firstOrNull()?.let { connectedRokuModel ->
                    rokuViewModel.setConnectedModel(connectedRokuModel)
                    rokuViewModel.updateFavouritesApps(connectionPref?.getFavouriteRokuApps())
                    Log.d(
                        "checkRemoteConnected",
                        "MainFragment >> onAttached called >> connectedRokuModel $connectedRokuModel"
                    )
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gcmPreferences = GCMPreferences(context)
        // The stored language index must fall within languages(). A null preferences object falls
        // back to index 0. For example, a stored value of 2 shows languages()[2].name.
        binding?.navigationItems?.currentLanguage?.text = context?.let {
            it.languages()[gcmPreferences?.language ?: 0].name
        }
        // The underline flag is added to the label's paint flags, which keep anti-aliasing.
        binding?.navigationItems?.currentLanguage?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        // Initialize ConnectionPref only if not already initialized
        connectionPref = connectionPref ?: ConnectionPref.getInstance(context)
        // Find the DrawerLayout
        drawerLayout = view.findViewById(R.id.drawerLayout)
        // Register the onBackPressed callback
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                toggleDrawer(view)
            }
        }
        // Set up the ActionBarDrawerToggle
        activity?.let { activity ->
            binding?.adsbanner?.addView(AHandler.getInstance().getBannerView(activity, "Dashboard"))
            // The toggle is attached to the drawer and then synced so its indicator matches the
            // drawer's current open or closed state.
            drawerToggle = ActionBarDrawerToggle(
                activity, drawerLayout,
                R.string.open, R.string.close
            ).apply {
                drawerLayout?.addDrawerListener(this)
                syncState()
            }
            // Adding a callback to the OnBackPressedDispatcher
            backPressedCallback?.let {
                // Tied to viewLifecycleOwner, so the dispatcher removes the callback when the view
                // is destroyed.
                activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
            }
            // Users who have purchased see no premium drawer entry. When Slave.ETC_1 equals "1",
            // both the pro button and the drawer entry are hidden. Otherwise both are shown.
            if (Slave.hasPurchased(activity)) {
                binding?.navigationItems?.getPremium?.hideView()
            } else if (!Slave.ETC_1.isNullOrEmpty() && Slave.ETC_1 == "1") {
                binding?.pro?.hideView()
                binding?.navigationItems?.getPremium?.hideView()
            } else {
                binding?.pro?.showView()
                binding?.navigationItems?.getPremium?.showView()
            }
        }
        // Each control gets a DashboardClickListener holding this fragment and an integer. The
        // integer is the only thing that differs between these handlers.
        binding?.apply {
            title.setOnClickListener(DashboardClickListener(this@MainFragment, 0))
            pro.setOnClickListener(DashboardClickListener(this@MainFragment, 8))
            power.setOnClickListener(DashboardClickListener(this@MainFragment, 9))
            home.setOnClickListener(DashboardClickListener(this@MainFragment, 10))
            drawerIcon.setOnClickListener(DashboardClickListener(this@MainFragment, 11))
            navigationItems.apply {
                settingsToolbar.setNavigationOnClickListener(DashboardClickListener(this@MainFragment, 12))
                getPremium.setOnClickListener(DashboardClickListener(this@MainFragment, 13))
                howItWorks.setOnClickListener(DashboardClickListener(this@MainFragment, 14))
                changeLanguage.setOnClickListener(DashboardClickListener(this@MainFragment, 15))
                privacyPolicy.setOnClickListener(DashboardClickListener(this@MainFragment, 16))

                rateApp.setOnClickListener(DashboardClickListener(this@MainFragment, 1))
                shareApp.setOnClickListener(DashboardClickListener(this@MainFragment, 2))
                moreApps.setOnClickListener(DashboardClickListener(this@MainFragment, 3))
                termsCond.setOnClickListener(DashboardClickListener(this@MainFragment, 4))
                emailUs.setOnClickListener(DashboardClickListener(this@MainFragment, 5))
                aboutUs.setOnClickListener(DashboardClickListener(this@MainFragment, 6))
                exit.setOnClickListener(DashboardClickListener(this@MainFragment, 7))
            }
        }
        // Any non-null value is treated as a failure: the Android TV is cleared and its favourites
        // are reset. The title text is not changed here.
        androidViewModel.connectionError.observe(viewLifecycleOwner) { error ->
            error?.let {
                Log.d("MainFragment", "AndroidNavigationFragment: >>> onPairError ")
                androidViewModel.setConnectedAndroidTV(null)
                androidViewModel.updateFavouritesApps(null)
            }
        }

        // A successful pairing stores the device in the shared view model and shows its name in
        // the title at once.
        androidViewModel.pairingState.observe(viewLifecycleOwner) { deviceData ->
            deviceData?.let {
                androidViewModel.setConnectedAndroidTV(it)
                binding?.title?.text = it.devicename
            }
        }

        // Any non-null value, true or false, clears the Android TV and its favourites, and the
        // title shows the page's state again.
        androidViewModel.disconnected.observe(viewLifecycleOwner) { isDisconnected ->
            isDisconnected?.let {
                androidViewModel.setConnectedAndroidTV(null)
                androidViewModel.updateFavouritesApps(null)
                binding?.viewPager?.let { pageChangeCallback?.onPageSelected(it.currentItem) }
                Log.d("MainFragment", "AndroidNavigationFragment: >>> onDisconnectLiveData ")
            }
        }

        // Moves the pager to the page index carried under result_type. A bundle without that key
        // gives 0, the Android TV page.
        setFragmentResultListener("result_key") { _, bundle ->
            Log.d("TAG", "setFragmentResultListener: >> type >> ${bundle.getInt("result_type")}")
            binding?.viewPager?.setCurrentItem(bundle.getInt("result_type"))
        }
        // Two new page fragments are built after each view recreation, because onDestroyView nulls
        // the list.
        fragments =
            fragments ?: listOf(AndroidNavigationFragment(), RokuNavigationFragment())

        binding?.viewPager?.apply {
            // Uses childFragmentManager, so the pages are children of this fragment and follow its
            // view lifecycle.
            adapter =
                ViewPagerAdapter(
                    fragments!!,
                    childFragmentManager,
                    lifecycle,
                )
        }
        // Swiping is disabled, so the page changes only through the tabs or the result_type
        // bundle.
        binding?.viewPager?.isUserInputEnabled = false
        binding?.tabLayout?.let { tabLayout ->
            binding?.viewPager?.let { viewPager ->
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = getString(if (position == 0) R.string.tab_android_tv else R.string.tab_roku)
                }.attach()
                // Add OnPageChangeCallback to ViewPager2 to handle page selection
                binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other views sharing the same resource. Index 0 is the start drawable.
                        val drawable = binding?.title?.compoundDrawablesRelative?.get(0)?.mutate()
                        // Handle page selection
                        val text = when (position) {
                            0 -> {
                                // Connection is judged by the saved flag, not by the view model.
                                // If the flag is true but no device data has arrived yet, the
                                // title text becomes null.
                                if (connectionPref?.isAndroidTvConnected() != true) {
                                    setConnectionViewsVisible(true)
                                    // If the fragment has lost its context, the return exits
                                    // onPageSelected entirely, leaving the title and tint
                                    // unchanged.
                                    drawable?.apply {
                                        context?.let {
                                            setTint(ContextCompat.getColor(it, R.color.inactive_color))
                                        } ?: return
                                    }
                                    getString(R.string.not_connected)
                                } else {
                                    setConnectionViewsVisible(false)
                                    drawable?.apply {
                                        context?.let {
                                            setTint(ContextCompat.getColor(it, R.color.active_color))
                                        } ?: return
                                    }
                                    androidViewModel.connectedDevice.value?.devicename
                                }
                            }

                            1 -> {
                                // Mirrors the Android TV branch, using the Roku flag and
                                // connectedModelLive instead.
                                if (connectionPref?.isRokuConnected != true) {
                                    setConnectionViewsVisible(true)
                                    drawable?.apply {
                                        context?.let {
                                            setTint(ContextCompat.getColor(it, R.color.inactive_color))
                                        } ?: return
                                    }
                                    getString(R.string.not_connected)
                                } else {
                                    setConnectionViewsVisible(false)
                                    drawable?.apply {
                                        context?.let {
                                            setTint(ContextCompat.getColor(it, R.color.active_color))
                                        } ?: return
                                    }
                                    rokuViewModel.connectedModelLive.value?.deviceName

                                }
                            }

                            else -> {
                                // Only positions 0 and 1 exist with two pages, so this is a
                                // fallback.
                                getString(R.string.not_connected)
                            }
                        }
                        binding?.title?.text = text
                    }
                }.also { pageChangeCallback = it })
            }
        }

    }

    /**
     * view is the root passed from onViewCreated, and the exit prompt receives the drawer looked
     * up again from it. With no activity, the back press is dropped.
     */
    fun toggleDrawer(view: View) {
        // Close the drawer if it is open, otherwise let the ad handler deal with the back press
        if (drawerLayout?.isOpen == true) {
            drawerLayout?.close()
        } else {
            AHandler.getInstance().showExitPrompt(activity ?: return, view.findViewById<DrawerLayout>(R.id.drawerLayout))
        }
    }

    /**
     * Runs only when the saved Roku flag is true. After the user continues the REWARDED_FEATURE_2
     * prompt, the key goes to the IP of the model in connectedModelLive. If there is no model or
     * IP at that moment, continuing sends nothing.
     */
    fun sendEventForRokuRemote(key: RokuEnum) {
        if (connectionPref?.isRokuConnected == true) {
            RewardedUtils(activity).showRewardedAndContinuePrompt(
                "REWARDED_FEATURE_2",
                getString(R.string.app_name),
                R.drawable.ic_reward,
                RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_2"),
                object :
                    RewardedUtils.RewardedContinueCallback {
                    override fun onContinue() {
                        rokuViewModel.connectedModelLive.value?.ipAddress?.let {
                            rokuViewModel.sendKeyEvent(it, key)
                        }
                    }

                    // Cancelling the prompt sends no key.
                    override fun onCancel() {
                    }
                }
            )
        } else {
            context?.showToast(getString(R.string.roku_not_connected))
        }
    }

    /**
     * The Android TV counterpart, gated by its own connected flag and the REWARDED_FEATURE_1
     * prompt. The view model sends the key to whichever TV it holds.
     */
    fun sendEventForTvRemote(code: Remotemessage.RemoteKeyCode) {
        if (connectionPref?.isAndroidTvConnected() == true) {
            RewardedUtils(activity).showRewardedAndContinuePrompt(
                "REWARDED_FEATURE_1",
                getString(R.string.app_name),
                R.drawable.ic_reward,
                RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"),
                object :
                    RewardedUtils.RewardedContinueCallback {
                    override fun onContinue() {
                        androidViewModel.sendKeyEventForAndroidTV(code)
                    }

                    override fun onCancel() {
                    }
                }
            )

        } else
            context?.showToast(getString(R.string.tv_not_connected))
    }

    /**
     * The disconnect actions handed to the disconnect dialog for the Android TV and the Roku page.
     */
    fun manageConnectionForTV(): () -> Unit = DisconnectTvAction(this)

    fun manageConnectionForRoku(): () -> Unit = DisconnectRokuAction(this)

    /**
     * Logs the event, then opens the premium screen only when a network is available. Otherwise it
     * shows the internet toast.
     */
    fun openPro() {
        logAnalyticsEvent(this, "dashboard_pro")
        // Close the drawer if it's open
        if (drawerLayout?.isOpen == true) {
            drawerLayout?.close()
        }
        context?.apply {
            if (Utils.isNetworkConnected(this)) {
                this@MainFragment.startActivity(
                    AHandler.getInstance().getPremiumIntent(
                        this,
                        "false",
                        "get_pro_dashboard"
                    )
                )
            } else {
                showToast(getString(R.string.check_internet_connection))
            }
        }
    }

}
