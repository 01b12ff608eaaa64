/*
 * Sets up the schedule tab screen. A ViewPager uses ScheduleTabsAdapter, and TabLayoutMediator
 * labels each tab through title(). The view model drives the loading indicator, and the tab list
 * comes from getScheduleFilters, with a failure shown in the empty view.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.schedule.ScheduleTabsAdapter
import app.ui.binding.MainTabsBinding
import app.visit.ScheduleItem2
import com.google.android.material.tabs.TabLayoutMediator
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Schedule tab: the studio's schedule tabs (BookViewModel) over a pager of their lists. */
class BookFragment : Fragment(R.layout.fragment_book) {
    private val viewModel: BookViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MainTabsBinding.bind(view)
        binding.toolbar.toolbar.title = getString(R.string.navigation_tab_book)
        val adapter = ScheduleTabsAdapter(this)
        binding.tabViewPager.adapter = adapter
        // The mediator labels each tab from the adapter item at that position; a missing item or a
        // Placeholder leaves the tab without text.
        TabLayoutMediator(binding.tabLayout, binding.tabViewPager) { tab, position ->
            tab.text = adapter.getTab(position)?.let(::title)
        }.attach()
        viewModel.loading.observe(viewLifecycleOwner) { binding.loadingIndicator.isVisible = it }
        // Success replaces the adapter's tabs and Loading changes nothing. An error shows the
        // throwable's message in the empty view without clearing any tabs already shown.
        viewModel.getScheduleFilters().observe(viewLifecycleOwner) { tabs ->
            when (tabs) {
                is Resource2.Success -> adapter.setTabs(tabs.data)
                is Resource2.Error -> {
                    binding.emptyView.emptyMessage.text = tabs.throwable.message
                    binding.emptyView.root.isVisible = true
                }
                is Resource2.Loading -> Unit
            }
        }
    }

    /**
     * A tab's own title is used when it has one; otherwise each kind has a default string, and
     * both enrollment kinds share one.
     */
    private fun title(tab: ScheduleItem2): String? = when (tab) {
        is ScheduleItem2.Classes -> tab.title ?: getString(R.string.tab_classes)
        is ScheduleItem2.Appointments -> tab.title ?: getString(R.string.tab_appointments)
        is ScheduleItem2.Enrollments -> tab.title ?: getString(R.string.tab_enrollments)
        is ScheduleItem2.SingleDayEnrollments -> tab.title ?: getString(R.string.tab_enrollments)
        ScheduleItem2.Placeholder -> null
    }
}
