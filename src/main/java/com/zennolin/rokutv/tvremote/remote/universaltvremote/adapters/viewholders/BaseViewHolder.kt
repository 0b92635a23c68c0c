/*
 * Generic RecyclerView.ViewHolder parent; T only tags the holder and adds no members.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View): RecyclerView.ViewHolder(view)
