/*
 * Shows the apps on a connected TV, either Android TV or Roku depending on the navigation argument
 * type, and offers a search box that filters that list. onViewCreated adds a banner ad, starts the
 * fetch in the matching activity-scoped view model, then registers LiveData observers and widget
 * listeners. The observers switch between the recycler view and a no-items placeholder. Search
 * filters the current LiveData value on the IO dispatcher and posts the result back on the main
 * thread. onDestroyView clears the fetched list in the view model.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.AppsAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentAppsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import engine.app.adshandler.AHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tutorial.clicks.TutorialClickListener

class AppsFragment : BaseFragment<FragmentAppsBinding>() {
    /**
     * activityViewModels shares one instance with the activity and its other fragments. The
     * factory lambda runs only when the activity holds no instance yet, so the repository is built
     * once per activity.
     */
    private val androidViewModel: AndroidViewModel by activityViewModels {
        MainViewModelFactory {
            AndroidViewModel(repository = AndroidRepository(requireContext()))
        }
    }
    private val rokuViewModel: RokuViewModel by activityViewModels {
        MainViewModelFactory {
            rokuViewModelInit().invoke()
        }
    }
    /**
     * Kept across view recreation, because it is filled in onViewCreated only while still null.
     */
    var connectionPref: ConnectionPref? = null
    fun androidViewModel(): AndroidViewModel {
        return androidViewModel
    }

    fun rokuViewModel(): RokuViewModel {
        return rokuViewModel
    }

    /**
     * attachToParent is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAppsBinding.inflate(inflater, container, false)
    }

    private val args by navArgs<AppsFragmentArgs>()
    var tvAdapter: AppsAdapter<AppsModel>? = null
    var rokuAdapter: AppsAdapter<RokuAppModel>? = null
    /**
     * The view models outlive this fragment, so without this reset the previous list would still
     * be held on the next visit. Type 0 resets the Android list, and any other type resets the
     * Roku list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        when (args.type) {
            0 -> {
                androidViewModel().resetAllApps()
            }

            else -> {
                rokuViewModel().resetAllApps()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new banner view is added to the container each time the view is created.
        binding?.adsBanner?.addView(AHandler.getInstance().getBannerView(activity, "apps_page"))
        if (connectionPref == null) {
            connectionPref = ConnectionPref.getInstance(context)
        }

        // Type 0 means an Android TV, and every other value is treated as Roku. The Roku fetch
        // needs the connected device's IP address. With no connected model or no address, nothing
        // is fetched, and the observer shows whatever list the view model already holds.
        when (args.type) {
            0 -> {
                androidViewModel().fetchAllAppsAndroidTV()
            }

            else -> {
                (rokuViewModel().connectedModelLive.value)?.ipAddress?.let { ipAddress ->
                    rokuViewModel().fetchAllRokuApps(ipAddress)
                }
            }
        }
        // LiveData delivers its latest value on subscription, so a result that arrives before
        // these observers are attached is not lost.
        initObserver()
        bindWidgetsWithEvents()

    }

    private fun initObserver() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed. A
        // non-empty list builds the adapter and shows the recycler view instead of the placeholder.
        androidViewModel().allApps.observe(viewLifecycleOwner, InitObserverTvApps(this))
        // Registered whatever the type, and it writes to the same recycler view and placeholder as
        // the Android observer.
        rokuViewModel().installedApps.observe(viewLifecycleOwner, InitObserverRokuApps(this))
    }

    private fun bindWidgetsWithEvents() {
        binding?.run {
            toolbar.setNavigationOnClickListener(TutorialClickListener(this@AppsFragment, 2))

            search.setOnClickListener(TutorialClickListener(this, 3))

            // Clearing the text fires afterTextChanged with an empty query, which restores the
            // full list before the bar hides.
            cancelSearch.setOnClickListener {
                searchBar.text.clear()
                searchBar.hide()
                cancelSearch.hide()
                titleText.show()
                search.show()
            }
        }

        binding?.searchBar?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each keystroke filters the view model's current value, so a list refreshed after the
            // search began is picked up. For example, on a Roku the query "tv" keeps "My TV Guide" and
            // drops "Music".
            override fun afterTextChanged(editable: Editable?) {
                when (args.type) {
                    0 -> {
                        val query = editable?.toString()
                        lifecycleScope.launch(Dispatchers.IO) {
                            FilterItemsTvCoroutine(query, this@AppsFragment).run()
                        }
                    }

                    else -> {
                        val query = editable?.toString()
                        lifecycleScope.launch(Dispatchers.IO) {
                            // An empty query shows every app; otherwise match names case-insensitively
                            val list: List<RokuAppModel>? = async {
                                if (query.isNullOrEmpty()) {
                                    this@AppsFragment.rokuViewModel().installedApps.value
                                } else {
                                    this@AppsFragment.rokuViewModel().installedApps.value?.filter { app ->
                                        app.name.contains(query, ignoreCase = true)
                                    }
                                }
                            }.await()

                            // Same rule as the Android branch: an empty result shows the
                            // placeholder, and any other result goes to the Roku adapter on the
                            // main thread.
                            if (!list.isNullOrEmpty()) {
                                withContext(Dispatchers.Main) {
                                    binding?.recyclerView.show()
                                    binding?.noItems.hide()
                                    rokuAdapter?.differ?.submitList(list)
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    binding?.recyclerView.hide()
                                    binding?.noItems.show()
                                }
                            }
                        }
                    }
                }
            }

        })
    }
}
