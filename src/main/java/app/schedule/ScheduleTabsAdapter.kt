/*
 * Supplies ViewPager2 pages for a list of schedule tabs, creating one fragment per ScheduleItem2
 * subtype and passing it the tab's program ids. setTabs replaces the list and triggers a full
 * refresh, while getItemId and containsItem both use idOf, which lets FragmentStateAdapter keep
 * fragments of tabs that survive a change and drop the rest.
 */
package app.schedule

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mapper.idOf
import app.visit.ScheduleItem2
import com.weldaza.fma.views.fragments.ScheduleAppointments
import com.weldaza.fma.views.fragments.ScheduleClasses
import com.weldaza.fma.views.fragments.ScheduleEnrollments
import com.weldaza.fma.views.fragments.ScheduleSingleDayEnrollments

class ScheduleTabsAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private var tabs: List<ScheduleItem2> = emptyList()

    /**
     * Program ids [3, 5] become "3,5"; Placeholder tabs have none, so they get an empty string.
     */
    private fun buildArguments(item: ScheduleItem2): Bundle {
        val programIds: List<Int> = when (item) {
            is ScheduleItem2.Appointments -> item.programIds
            is ScheduleItem2.Classes -> item.programIds
            is ScheduleItem2.Enrollments -> item.programIds
            is ScheduleItem2.SingleDayEnrollments -> item.programIds
            is ScheduleItem2.Placeholder -> emptyList()
        }
        return Bundle().apply {
            // Fragments must read this exact key and split on commas to recover the ids.
            putString("ScheduleMainAbstract.ARG_PROGRAM_IDS", programIds.joinToString(","))
        }
    }

    /**
     * Returns null instead of throwing when position is outside the current tabs.
     */
    fun getTab(position: Int): ScheduleItem2? {
        return tabs.getOrNull(position)
    }

    override fun containsItem(itemId: Long): Boolean {
        // Must agree with getItemId: a saved fragment whose id matches no current tab is dropped,
        // not restored.
        return tabs.find { idOf(it) == itemId } != null
    }

    override fun createFragment(position: Int): Fragment {
        // Throws if position is not below getItemCount.
        return when (tabs[position]) {
            is ScheduleItem2.Appointments -> ScheduleAppointments()
            is ScheduleItem2.Classes -> ScheduleClasses()
            is ScheduleItem2.Enrollments -> ScheduleEnrollments()
            is ScheduleItem2.SingleDayEnrollments -> ScheduleSingleDayEnrollments()
            is ScheduleItem2.Placeholder -> Fragment()
        }.apply {
            arguments = buildArguments(tabs[position])
        }
    }

    fun setTabs(tabs: List<ScheduleItem2>) {
        this.tabs = tabs
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = idOf(tabs[position])
}
