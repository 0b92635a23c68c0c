/*
 * Drives the Roku remote navigation screen by wiring the touch pad, the key buttons and a shortcut
 * grid to an activity-shared RokuViewModel, which addresses the connected device by its IP. Key
 * presses go through sendKeyEvent, which checks Wi-Fi and the saved connection flag, then runs a
 * rewarded prompt and sends the key only from its continue callback. Shortcut lists from
 * favouriteApps are padded with add-shortcut placeholders on IO and submitted on Main to one
 * reused adapter. Fields set in onViewCreated are cleared in onDestroyView, so they live only as
 * long as the view.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.application.appsrc.utils.setImageHeight
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.ShortcutsAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.AppsRokuDiffCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentRokuNavigationBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.isWifiConnected
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.padListToSix
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import com.bumptech.glide.Glide
import engine.app.RewardedUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RokuNavigationFragment :
    BaseFragment<FragmentRokuNavigationBinding>() {

    /**
     * Set in onViewCreated and nulled in onDestroyView. While it is null, sendKeyEvent treats the
     * Roku as not connected because its check compares against true.
     */
    private var connectionPref: ConnectionPref? = null
    /**
     * Scoped to the activity, so this instance and its connectedModelLive are shared with the
     * activity's other fragments and outlive this view. The factory lambda runs only when the
     * activity has no instance yet.
     */
    val rokuViewModel: RokuViewModel by activityViewModels {
        MainViewModelFactory {
            RokuViewModel(
                RokuRepository(
                    requireContext()
                )
            )
        }
    }

    /**
     * Built on the first favouriteApps emission after the view is created and reused for later
     * emissions, so only the list changes between them.
     */
    private var shortcutsAdapter: ShortcutsAdapter<RokuAppModel>? = null
    /**
     * Holds the placeholder-padded list made when favouriteApps emits null.
     */
    private var apps: List<RokuAppModel>? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToParent is false because a fragment's view must not be added to the container
        // here; the framework adds it.
        return FragmentRokuNavigationBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping these references makes the next onViewCreated build a new adapter for the new
        // view instead of reusing one tied to the destroyed RecyclerView.
        apps = null
        connectionPref = null
        shortcutsAdapter = null
    }

    fun sendKeyEvent(key: RokuEnum) {
        // isWifiConnected is called on the nullable context. When a check fails, the user gets a
        // toast and nothing is sent.
        if (context.isWifiConnected()) {
            val isConnected = connectionPref?.isRokuConnected == true
            if (isConnected) {
                // A new RewardedUtils is built on each key press. The key is sent only if the user
                // continues through the prompt, and cancelling drops the press.
                val rewardedUtils = RewardedUtils(activity)
                rewardedUtils.showRewardedAndContinuePrompt(
                    "REWARDED_FEATURE_2",
                    getString(R.string.app_name),
                    R.drawable.ic_reward,
                    RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_2"),
                    object : RewardedUtils.RewardedContinueCallback {
                        override fun onContinue() {
                            // The connected model is read when the prompt finishes, not when the
                            // key was pressed. If there is no model or no IP at that point,
                            // nothing is sent.
                            val model = rokuViewModel.connectedModelLive.value
                            model?.ipAddress?.let {
                                rokuViewModel.sendKeyEvent(it, key)
                            }
                        }

                        override fun onCancel() {
                        }
                    }
                )
            } else {
                context?.showToast(getString(R.string.roku_not_connected))
            }
        } else {
            context?.showToast(getString(R.string.check_internet_connection))
        }

    }

    // Sends typed text to the connected Roku, or a backspace when nothing is being added
    fun onTextChangeListener(text: String?, isAdding: Boolean) {
        // Reads the current connected model on each call, and without an IP every edit is dropped
        // silently. A null text while adding is ignored. Any call with isAdding false sends one
        // backspace whatever the text is.
        val model = rokuViewModel.connectedModelLive.value
        val ip = model?.ipAddress
        if (ip != null) {
            if (isAdding) {
                if (text != null) {
                    rokuViewModel.sendTextForRoku(ip, text)
                }
            } else {
                rokuViewModel.backSpaceText(ip)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any key press, since sendKeyEvent reads it to decide whether the Roku
        // is connected.
        connectionPref = ConnectionPref.getInstance(context)

        rokuViewModel.favouriteApps.observe(viewLifecycleOwner) {
            Log.d(
                "favouritesAndroidApps",
                "RokuNavigationFragment >> getFavouriteAndroidApps observer called >> "
            )
            // Copies the emitted collection, so later changes to the source do not alter the list
            // handed to the adapter.
            val list = it?.toList()
            // The elvis keeps the adapter from the first emission, so later emissions only
            // resubmit data.
            shortcutsAdapter = shortcutsAdapter ?: ShortcutsAdapter(
                diffCallback = AppsRokuDiffCallback(),
                viewTypeSelector = { _, item ->
                    item.shortcutEnum.ordinal
                },
                shortcutBinder = { binding, item ->
                    binding.icon.setImageHeight()
                    context?.let { ctx ->
                        Glide
                            .with(ctx)
                            .load(item.imagePath)
                            .into(binding.icon)

                        binding.container.setOnClickListener(
                            ShortcutItemClickListener(this@RokuNavigationFragment, item, 0)
                        )
                    }
                },
                addShortcutBinder = { binding, _ ->
                    binding.addButton.setOnClickListener(
                        KeyClickListener(this@RokuNavigationFragment, 0)
                    )
                }
            )

            // Set on every emission. If binding is null because the view is gone, no adapter is
            // attached.
            binding?.recyclerView?.adapter = shortcutsAdapter

            Log.d("RokuNavigationFragment", "setUpShortcutAdapter: before >> ${list?.size}")

            // Padding runs on IO, and every submitList switches back to Main because RecyclerView
            // adapter updates belong on the main thread. lifecycleScope follows the fragment
            // rather than the view, so this job can outlive the view; the null-checked adapter
            // then skips the submit.
            lifecycleScope.launch(Dispatchers.IO) {

                // With no data, the apps field is padded with empty-string ADD_SHORTCUT models so
                // the grid can still show add buttons.
                if (list == null) {
                    apps = async {
                        apps.padListToSix(
                            filler = RokuAppModel(
                                "", "", "", "", "",
                                shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
                            )
                        )
                    }.await()
                    Log.d(
                        "RokuNavigationFragment",
                        "setUpShortcutAdapter: null list now adding addShortcut List ${apps?.size}"
                    )

                    withContext(Dispatchers.Main) {
                        apps?.let { appList ->
                            shortcutsAdapter?.submitList(appList)
                        }
                    }
                } else {
                    // A list of exactly six is submitted unchanged, without calling padListToSix.
                    if (list.size == 6) {
                        withContext(Dispatchers.Main) {
                            shortcutsAdapter?.submitList(list)
                        }
                    } else {
                        val paddedList = async {
                            list.padListToSix(
                                filler = RokuAppModel(
                                    "", "", "", "", "",
                                    shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
                                )
                            )
                        }.await()
                        Log.d(
                            "RokuNavigationFragment",
                            "setUpShortcutAdapter: after add shortcut >> ${list.size}"
                        )

                        withContext(Dispatchers.Main) {
                            shortcutsAdapter?.submitList(paddedList)
                        }
                    }
                }

            }
        }
        // binding is nullable. If the view is already gone, none of the controls get listeners.
        binding?.apply {
            // The pad takes a touch listener rather than a click listener, which is why
            // ClickableViewAccessibility is suppressed on this method.
            navigation.setOnTouchListener(PadTouchListener(this@RokuNavigationFragment))

            // OK uses the same ShortcutItemClickListener class as the grid items, but passes the
            // binding instead of an app model and index 1 instead of 0.
            okButton.setOnClickListener(
                ShortcutItemClickListener(this@RokuNavigationFragment, this, 1)
            )
            // Each key button gets a KeyClickListener with its own index. exploreMore reuses index
            // 1, and the grid's add button uses 0.
            playPause.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 2)
            )
            seekBackward.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 3)
            )
            seekForward.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 4)
            )
            keyboard.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 5)
            )
            back.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 6)
            )
            mute.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 7)
            )
            volumeMinus.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 8)
            )
            volumePlus.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 9)
            )
            exploreMore.setOnClickListener(
                KeyClickListener(this@RokuNavigationFragment, 1)
            )
        }
    }
}
