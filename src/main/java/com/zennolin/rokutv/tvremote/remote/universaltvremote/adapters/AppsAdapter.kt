/*
 * List adapter of the apps screen: app rows and ad rows, told apart by viewType, with the list held
 * in an AsyncListDiffer so submitted lists are diffed off the main thread.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.AdsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.AppsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.BaseViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAdsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAppsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ViewType

/**
 * Rows are split by the Int that viewTypeSelector returns for a position and its item.
 * ViewType.ADS_VIEW.ordinal gives an ad row filled by adsBinder, and any other value gives an app
 * row filled by itemBinder with the item and its position.
 */
class AppsAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val viewTypeSelector: (Int, T) -> Int,
    private val itemBinder: (ItemViewAppsBinding, T, Int) -> Unit,
    private val adsBinder: (ItemViewAdsBinding) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    /**
     * differ is public so the screen submits lists through differ.submitList. The diff runs on a
     * background thread and the updates are dispatched to this adapter, so the adapter keeps no
     * list of its own.
     */
    val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Example: if the selector maps position 3 to ADS_VIEW.ordinal, row 3 is created from
     * ItemViewAdsBinding and never receives its item.
     */
    override fun getItemViewType(position: Int): Int =
        viewTypeSelector(position, differ.currentList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ViewType.ADS_VIEW.ordinal) {
            // The callback passes the row's binding to adsBinder.
            AdsViewHolder<T>(ItemViewAdsBinding.inflate(inflater, parent, false)) {
                adsBinder(binding)
            }
        } else {
            AppsViewHolder<T>(ItemViewAppsBinding.inflate(inflater, parent, false)) { app, position ->
                itemBinder(binding, app, position)
            }
        }
    }

    /**
     * The casts to Any? holders only reach the bind methods. The item passed still comes from
     * differ.currentList at this position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // Ad rows are bound without their item, and a holder of neither class is left as it is.
        when (holder) {
            is AppsViewHolder -> holder.bindItemViewApps(
                holder as AppsViewHolder<Any?>, differ.currentList[position], position
            )
            is AdsViewHolder -> holder.bindAdsView(holder as AdsViewHolder<Any?>)
        }
    }
}
