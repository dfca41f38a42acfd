/*
 * Supplies a FragmentPagerAdapter with five page fragments, each built once when the adapter is
 * constructed and handed back unchanged for its position on every later getItem call.
 */
package com.zenlator.cgms.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zenlator.cgms.fragment.BgFragment
import com.zenlator.cgms.fragment.HistoryMainFragment
import com.zenlator.cgms.fragment.HomeFragment
import com.zenlator.cgms.fragment.TrendsFragmentV2
import com.zenlator.cgms.fragment.event2.EventFragmentV2

class MainViewPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    private var historyFragment = HistoryMainFragment()
    private var trendsFragment = TrendsFragmentV2()
    private var homeFragment = HomeFragment()
    private var bgFragment = BgFragment()
    private var eventFragment = EventFragmentV2()

    /**
     * Maps position 0 to history, 1 to trends, 2 to home, 3 to bg and 4 to events; any other index
     * falls back to the home fragment rather than failing.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return historyFragment
            1 -> return trendsFragment
            2 -> return homeFragment
            3 -> return bgFragment
            4 -> return eventFragment
            else -> return homeFragment
        }
    }

    override fun getCount(): Int {
        return 5
    }
}
