/*
 * Serves pages by position from the fixed lists it was given; titles needs at least as many
 * entries as fragments, or getPageTitle throws.
 */
package com.zaltavia.frame.common.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of fragments with their titles; only the shown page is resumed. A new adapter with new
 * fragments replaces the old pages instead of reusing them.
 */
class BaseFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: Array<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Called again for a page whose fragment the pager removed, and returns the same instance from
     * the list.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
