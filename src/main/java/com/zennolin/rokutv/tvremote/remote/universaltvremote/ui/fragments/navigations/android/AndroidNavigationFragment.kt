/*
 * Turns a touch pad and buttons into Android TV key presses, and shows a row of app shortcuts
 * whose links can be sent through the view model. Every key press goes through sendRemoteEvent. It
 * checks Wi-Fi and the stored connection state, then sends the key only from a rewarded-prompt
 * continue callback into the activity-scoped view model. The favouriteApps LiveData feeds a
 * shortcut adapter that is built once per view. That adapter is filled from an IO coroutine, which
 * hands each list back to the main thread. The callback classes hold this fragment so they can
 * reach its view model, navigation and event tracking.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.ShortcutsAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.AppsDiffCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentAndroidNavigationBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.isWifiConnected
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.padListToSix
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import com.application.appsrc.utils.clearImage
import com.bumptech.glide.Glide
import com.example.myapplication.kunal52.remote.Remotemessage.RemoteKeyCode
import engine.app.RewardedUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndroidNavigationFragment : BaseFragment<FragmentAndroidNavigationBinding>() {
    var connectionPref: ConnectionPref? = null
    var shortcutApps: List<AppsModel>? = null
    /**
     * Scoped to the activity, so this fragment and the callbacks that read fragment.viewModel
     * share one instance; the factory lambda runs only when the activity has none yet, and builds
     * it over an AndroidRepository on this fragment's context.
     */
    val viewModel: AndroidViewModel by activityViewModels {

        MainViewModelFactory {
            AndroidViewModel(AndroidRepository(requireContext()))
        }
    }
    /**
     * Built on the first favouriteApps emission and reused for later ones; onDestroyView clears
     * it, so a new view gets a new adapter.
     */
    var shortcutsAdapter: ShortcutsAdapter<AppsModel>? = null
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentAndroidNavigationBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("favouritesAndroidApps", "AndroidNavigationFragment >> onViewCreated called >> ")
        // Read by sendRemoteEvent to decide whether a TV counts as connected; cleared again in
        // onDestroyView.
        connectionPref = ConnectionPref.getInstance(context)

        binding?.apply {

            okClick.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_DPAD_CENTER)
            }

            // Acts as a D-pad that classes each touch by where the finger lifts; the listener
            // returns true for every event, so the view's own touch and click handling never runs.
            navigation.setOnTouchListener { _, event ->

                when (event.action) {
                    // A press only rewrites the event's location to the pad's center; no key is
                    // sent until the finger lifts.
                    MotionEvent.ACTION_DOWN -> {
                        event.setLocation(
                            navigation.width / 2f,
                            navigation.height / 2f
                        )
                    }

                    MotionEvent.ACTION_UP -> {

                        val x = event.x
                        val y = event.y
                        val width = navigation.width
                        val height = navigation.height

                        // Horizontal thirds are tested first, so corners count as LEFT or RIGHT
                        // and the center cell sends nothing; on a 300 by 300 pad, lifting at (50,
                        // 40) sends LEFT, at (150, 40) UP and at (150, 150) nothing.
                        when {
                            x < width / 3 -> sendRemoteEvent(RemoteKeyCode.KEYCODE_DPAD_LEFT)
                            x > 2 * width / 3 -> sendRemoteEvent(RemoteKeyCode.KEYCODE_DPAD_RIGHT)
                            y < height / 3 -> sendRemoteEvent(RemoteKeyCode.KEYCODE_DPAD_UP)
                            y > 2 * height / 3 -> sendRemoteEvent(RemoteKeyCode.KEYCODE_DPAD_DOWN)
                        }
                    }
                }

                true
            }

            playPause.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_MEDIA_PLAY_PAUSE)
            }

            seekBackward.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_MEDIA_REWIND)
            }

            seekForward.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_MEDIA_FAST_FORWARD)
            }

            back.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_BACK)
            }

            mute.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_VOLUME_MUTE)
            }

            volumeMinus.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_VOLUME_DOWN)
            }

            volumePlus.setOnClickListener {
                sendRemoteEvent(RemoteKeyCode.KEYCODE_VOLUME_UP)
            }

            exploreMore.setOnClickListener {
                // When isFeatureUnlocked returns true, the shortcut list's adapter is detached and
                // navigation waits for the rewarded prompt's continue callback; otherwise the
                // fragment goes to the apps screen with argument 0 at once.
                if (RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1")) {
                    binding?.recyclerView?.adapter = null
                    RewardedUtils(activity).showRewardedAndContinuePrompt(
                        "REWARDED_FEATURE_1",
                        getString(R.string.app_name),
                        R.drawable.ic_reward,
                        RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"),
                        NavigateToAppsCallback(this@AndroidNavigationFragment)
                    )
                } else {
                    findNavController().navigate(
                        MainFragmentDirections.actionMainFragmentToAppsFragment(0)
                    )
                }
            }


        }

        viewModel.favouriteApps.observe(viewLifecycleOwner) {
            Log.d(
                "favouritesAndroidApps",
                "AndroidNavigationFragment >> getFavouriteAndroidApps observer called >> "
            )


            val list: List<AppsModel>? = it?.toList()

            // The ?: keeps one adapter for the whole view, so later emissions only submit new
            // lists; the second lambda keys each item by its shortcut enum's ordinal, and the last
            // lambda binds the add button.
            shortcutsAdapter =
                shortcutsAdapter ?: ShortcutsAdapter(AppsDiffCallback(), { _, model ->
                    model.shortcutEnum.ordinal
                }, { binding, model ->
                    binding.icon.clearImage()
                    // Without a context the image is only cleared, and neither loading nor a click
                    // listener happens for that row.
                    context?.let {
                        Glide.with(it).load(model.imagePath).into(binding.icon)
                        binding.container.setOnClickListener {
                            // Items with a null clickUrl do nothing on tap; otherwise the link
                            // goes to sendAppLink, either at once or after the rewarded prompt
                            // continues, using the same isFeatureUnlocked test as the other
                            // buttons.
                            model.clickUrl?.let { clickUrl ->
                                if (RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1")) {
                                    RewardedUtils(activity).showRewardedAndContinuePrompt(
                                        "REWARDED_FEATURE_1",
                                        getString(R.string.app_name),
                                        R.drawable.ic_reward,
                                        RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"),
                                        ShortcutAppClickCallback(model, this@AndroidNavigationFragment)
                                    )
                                } else {
                                    viewModel.sendAppLink(clickUrl)
                                }


                            }
                        }
                    }

                }, { addButtonBinding, _ ->
                    addButtonBinding.addButton.setOnClickListener {

                        // Same branching as exploreMore; on the direct path the
                        // Dashboard/shortcuts event is tracked here, and on the prompt path
                        // AddShortcutNavigationCallback tracks it.
                        if (RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1")) {
                            binding?.recyclerView?.adapter = null
                            RewardedUtils(activity).showRewardedAndContinuePrompt(
                                "REWARDED_FEATURE_1",
                                getString(R.string.app_name),
                                R.drawable.ic_reward,
                                RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"),
                                AddShortcutNavigationCallback(this@AndroidNavigationFragment)
                            )
                        } else {
                            findNavController().navigate(
                                MainFragmentDirections.actionMainFragmentToAppsFragment(0)
                            )
                            onScreenEvent("Dashboard", "shortcuts")
                        }


                    }
                })

            binding?.recyclerView?.adapter = shortcutsAdapter

            // The list work runs on the IO dispatcher; setUpShortcutAdapter switches back to Main
            // for every submitList.
            lifecycleScope.launch(Dispatchers.IO) {

                setUpShortcutAdapter(list)
            }


        }


    }

    /**
     * Chooses what the adapter shows. A null list falls back to the shortcutApps field, which is
     * passed through padListToSix with an ADD_SHORTCUT placeholder model and stored back. A list
     * of exactly six items is submitted unchanged. Every submitList runs on the main thread
     * through withContext. It is an extension on CoroutineScope so that async runs in the
     * launching scope.
     */
    private suspend fun CoroutineScope.setUpShortcutAdapter(list: List<AppsModel>?) {
        Log.d("AndroidNavigationFragment", "setUpShortcutAdapter: before >> ${list?.size}")
        if (list == null) {
            // shortcutApps starts null and is reset in onDestroyView, so on a fresh view
            // padListToSix receives null here.
            shortcutApps = async {

                shortcutApps.padListToSix(
                    AppsModel(
                        imagePath = "",
                        appName = "",
                        clickUrl = "",
                        isPaid = "",
                        shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
                    )
                )
            }.await()
            Log.d(
                "AndroidNavigationFragment",
                "setUpShortcutAdapter: null list now adding addShortcut List ${shortcutApps?.size}"
            )

            withContext(Dispatchers.Main) {
                shortcutApps?.let { shortcutsAdapter?.submitList(it) }
            }

        } else if (list.size == 6) {
            withContext(Dispatchers.Main) {
                shortcutsAdapter?.submitList(list)
            }

        } else {
            val paddedList = async {
                list.padListToSix(
                    AppsModel(
                        imagePath = "",
                        appName = "",
                        clickUrl = "",
                        isPaid = "",
                        shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
                    )
                )
            }.await()
            Log.d(
                "AndroidNavigationFragment",
                "setUpShortcutAdapter: after add shortcut >> ${list.size}"
            )
            withContext(Dispatchers.Main) {
                shortcutsAdapter?.submitList(paddedList)
            }

        }
    }

    /**
     * Checks run in order: Wi-Fi first, then the stored Android TV connection flag, and each
     * failure shows its own toast and sends nothing. When both pass, the key is sent only from
     * onContinue, so a cancelled prompt drops the press.
     */
    fun sendRemoteEvent(code: RemoteKeyCode) {
        if (context.isWifiConnected()) {

            if (connectionPref?.isAndroidTvConnected() == true) {
                RewardedUtils(activity).showRewardedAndContinuePrompt(
                    "REWARDED_FEATURE_1",
                    getString(R.string.app_name),
                    R.drawable.ic_reward,
                    RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"),
                    object : RewardedUtils.RewardedContinueCallback {
                        override fun onCancel() {
                        }

                        override fun onContinue() {
                            viewModel.sendKeyEventForAndroidTV(code)
                        }
                    }
                )



            } else {
                context?.showToast(getString(R.string.tv_not_connected))
            }


        } else {
            context?.showToast(getString(R.string.check_internet_connection))
        }

    }

    /**
     * Clearing the adapter lets the next onViewCreated build a fresh one through the ?: check;
     * clearing shortcutApps makes the null-list path start from null again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        shortcutsAdapter = null
        shortcutApps = null
        connectionPref = null
    }


}
