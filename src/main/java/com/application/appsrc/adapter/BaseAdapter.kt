package com.application.appsrc.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are made and filled by the two functions the screen sets:
 * onCreateBinding (parent, view type) and onBind (item, position, row binding).
 */
class BaseAdapter<T> : RecyclerView.Adapter<BaseAdapter.BindingHolder>() {
    var items: MutableList<T>? = null
    var onCreateBinding: ((ViewGroup, Int) -> ViewBinding)? = null
    var onBind: ((T, Int, ViewBinding) -> Unit)? = null

    class BindingHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(onCreateBinding!!(parent, viewType))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        items?.get(position)?.let { onBind?.invoke(it, position, holder.binding) }
    }

    override fun getItemCount(): Int = items?.size ?: 0
}
