/*
 * Serves the dashboard pages to the view pager, one fragment per position in the given order.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment

class ViewPagerAdapter(
    private val fragments: List<BaseFragment<*>>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
