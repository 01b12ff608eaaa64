/*
 * Supplies the three profile tabs (schedule, passes, wallet) to a ViewPager2, with titles and
 * fragment factories kept in the same index order.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.weldaza.chiseledgym.R

class ProfilePagerAdapter(context: Context, uri: Uri?, fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val tabTitles = listOf(
        context.getString(R.string.profile_tab_schedule),
        context.getString(R.string.profile_tab_passes),
        context.getString(R.string.profile_tab_wallet)
    )
    /**
     * Factories, so each createFragment call builds a new fragment; only the schedule one gets the
     * uri.
     */
    private val fragments = listOf<() -> Fragment>(
        { ProfileScheduleFragment.newInstance(uri) },
        { PassesListFragment.newInstance() },
        { ProfileWalletFragment.newInstance() }
    )

    /**
     * Returns null for a position outside the three tabs.
     */
    fun getTabTitle(position: Int): String? = tabTitles.getOrNull(position)

    override fun createFragment(position: Int): Fragment = fragments[position]()

    override fun getItemCount(): Int = fragments.size
}
