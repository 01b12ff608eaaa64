/*
 * Base of the schedule tabs. When the view is created, it builds a program filter from the
 * arguments and gets a loader from the subclass. It registers itself as the loader's listener,
 * sets the start to now and refreshes. The loader answers through onLoadFinished, which installs
 * the adapter, or onLoadFailed, which shows a message. onDestroyView cancels the loader and
 * detaches it. The three subclasses here differ only in which loader they create.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.model.MBOTab
import credentials.CredentialsManager
import listeners.LoadListener
import tabs.EnrollmentsTab
import tabs.FavoritesTab
import tabs.ScheduleTab
import tabs.TabLoader
import java.time.ZonedDateTime

/**
 * A tab of the Schedule screen (ScheduleTabsAdapter): its loader fetches the tab's programs from today on
 * and hands back the list's adapter; a failure shows its message.
 */
abstract class ScheduleTabFragment : Fragment(R.layout.fragment_schedule_tab), LoadListener {
    private var loader: TabLoader<*>? = null

    protected abstract fun createLoader(tab: MBOTab): TabLoader<*>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives an empty program id string.
        val tab = MBOTab().apply { programIDs = arguments?.getString("ScheduleMainAbstract.ARG_PROGRAM_IDS").orEmpty() }
        // The listener is set before refresh, so a result that arrives at once still reaches this
        // fragment.
        loader = createLoader(tab).apply {
            setListener(this@ScheduleTabFragment)
            setStartDateTime(ZonedDateTime.now())
            refresh()
        }
    }

    override fun onDestroyView() {
        // Cancelling and then detaching means a late result can't touch a view that no longer
        // exists.
        loader?.cancelRequest()
        loader?.setListener(null)
        super.onDestroyView()
    }

    override fun onLoadFinished(loader: TabLoader<*>, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?) {
        // A null adapter empties the list.
        view?.let { ViewCompat.requireViewById<RecyclerView>(it, R.id.scheduleList).adapter = adapter }
    }

    override fun onLoadFailed(loader: TabLoader<*>, message: String?) {
        // A failure with no message falls back to the generic error text.
        view?.let { ViewCompat.requireViewById<TextView>(it, R.id.scheduleMessage).text = message ?: getString(R.string.generic_error_message) }
    }

    protected fun credentials(): CredentialsManager = CredentialsManager.getInstance(requireContext())
}

/** The classes of the coming days. */
class ScheduleClasses : ScheduleTabFragment() {
    override fun createLoader(tab: MBOTab): TabLoader<*> = FavoritesTab(requireContext(), credentials(), tab)
}

/** The enrollments (multi-day events) of the coming days. */
class ScheduleEnrollments : ScheduleTabFragment() {
    override fun createLoader(tab: MBOTab): TabLoader<*> = EnrollmentsTab(requireContext(), credentials(), tab)
}

/** The single-day enrollments. */
class ScheduleSingleDayEnrollments : ScheduleTabFragment() {
    /**
     * Unlike its siblings, this tab's loader is built without credentials.
     */
    override fun createLoader(tab: MBOTab): TabLoader<*> = ScheduleTab(requireContext(), tab)
}
