/*
 * Feeds a fixed list of fragments, built by the caller, to a ViewPager2, and logs each fragment
 * request and each size query.
 */
package com.zenlator.cgms.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.LogUtils

class BasePagerAdapter(
    fragmentActivity: FragmentActivity,
    private val fragmentList: List<Fragment>,
) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Returns the stored instance rather than a new one, so position must fall in 0 until the list
     * size.
     */
    override fun createFragment(position: Int): Fragment {
        LogUtils.e("适配器 createFragment  ${fragmentList[position].toString()}")
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        LogUtils.e("适配器 BasePagerAdapter 大小\n  ${fragmentList.joinToString("\n")}" )
        return fragmentList.size
    }
}
