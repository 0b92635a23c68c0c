/*
 * Shows a one-column list of languages with the saved choice preselected. It holds the shared
 * state that its click listeners read and write: the adapter, its items, selectedIndex and
 * preferences. Row taps move the selection, and the select button saves the selection and returns
 * it to the caller. The come_from extra decides whether a toolbar back arrow appears and whether
 * back closes only this screen or the whole task. A banner ad view is added to the adsbanner
 * container.
 */
package com.application.appsrc.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.application.appsrc.R
import com.application.appsrc.adapter.BaseAdapter
import com.application.appsrc.databinding.ActivityLanguageBinding
import com.application.appsrc.databinding.LanguageItemLayoutBinding
import com.application.appsrc.utils.loadLanguages
import com.application.appsrc.utils.model.LanguageModel
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences
import engine.app.listener.OnBannerAdsIdLoaded

class LanguageActivity : AppCompatActivity() , OnBannerAdsIdLoaded {
    companion object

    /**
     * These fields are public because LanguageClickListener and LanguageItemClickListener read and
     * change them directly.
     */
    var binding: ActivityLanguageBinding? = null
    var preferences: GCMPreferences? = null
    var comeFrom: Boolean = false
    var adapter: BaseAdapter<LanguageModel>? = null
    /**
     * Stays -1 until onCreate loads the saved index; the listeners index items with it, so they
     * depend on that having happened.
     */
    var selectedIndex: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null checks create the binding, preferences and adapter only when this instance has
        // none yet.
        if (binding == null) {
            binding = ActivityLanguageBinding.inflate(layoutInflater)
        }
        setContentView(binding?.root)
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color_language))

        // When true, there is no back arrow and back calls finishAffinity; when false, the arrow
        // is shown and back only finishes this screen.
        comeFrom = intent.getBooleanExtra("come_from", false)
        if (preferences == null) {
            preferences = GCMPreferences(this)
        }
        if (adapter == null) {
            adapter = BaseAdapter<LanguageModel>()
        }

        if (comeFrom) {
            binding?.toolbar?.navigationIcon = null
        } else {
            binding?.toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_icon)
        }

        binding?.let {
            var items: MutableList<LanguageModel>? = null
            preferences?.let { pref ->
                selectedIndex = pref.getLanguage()
                items = this.loadLanguages()
                items!![selectedIndex].selected = true
            }

            adapter?.items = items
            adapter?.onCreateBinding = {
                    parent: ViewGroup, viewType: Int -> LanguageItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            adapter?.onBind = {
                item: LanguageModel, position: Int, binding :ViewBinding ->
                binding.let {
                    (it as LanguageItemLayoutBinding).let { itemBinding ->
                        itemBinding.countyName.setText(item.name)
                        itemBinding.isLangIcon.background = item.background

                        // Both branches assign a background because a recycled row still carries
                        // the background from its previous item.
                        if (item.selected) {
                            itemBinding.llContainer.background = this.resources.getDrawable(R.drawable.lang_item_selected_bg)
                        } else {
                            itemBinding.llContainer.background = this.resources.getDrawable(R.drawable.lang_item_unselected_bg)
                        }

                        itemBinding.isLanguageSelected.setChecked(item.selected)
                        // No checked-change listener is left on the toggle, so selection changes
                        // come only through the row's click listener, which rebinds the two
                        // affected rows.
                        itemBinding.isLanguageSelected.setOnCheckedChangeListener(null)
                        // The listener captures the position at bind time, and a later rebind
                        // replaces it.
                        val onClick = LanguageItemClickListener(activity = this, position)
                        itemBinding.root.setOnClickListener(onClick)
                    }

                }

            }

            val layoutManager = GridLayoutManager(this, 1)
            it.languageRecyclerView.layoutManager = layoutManager
            it.languageRecyclerView.adapter = adapter
        }

        // The select button uses action 1 to save and return the choice, while the toolbar arrow
        // uses action 0 to go back.
        binding?.selectLanguage?.setOnClickListener(LanguageClickListener(activity = this, 1))
        binding?.toolbar?.setNavigationOnClickListener(LanguageClickListener(activity = this, 0))
        val banner: ViewGroup? = binding?.adsbanner
        if (banner != null) {
            banner.addView(AHandler.getInstance().getBannerView(this, "language"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume registers another callback tied to this activity's lifecycle; all behave the
        // same, and the dispatcher invokes the most recently added enabled one.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (comeFrom) {
                    finishAffinity()
                } else {
                    finish()
                }
            }
        })
    }
    /**
     * Both banner-ID callbacks are accepted but trigger nothing on this screen.
     */
    override fun onBannerFailed() {

    }
    override fun onBannerLoaded() {

    }
}
