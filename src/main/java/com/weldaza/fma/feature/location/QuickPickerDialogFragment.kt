/*
 * Shows the locations loaded by QuickPickerViewModel as inflated rows and sends taps back to it.
 * onViewCreated observes the locations before asking for them, and every emission rebuilds the
 * whole list. A name tap calls selectLocation, reports the result and then dismisses, so a
 * listener gets onQuickPickerResult before onQuickPickerDismissed. Favourite toggles go straight
 * to updateLocation.
 */
package com.weldaza.fma.feature.location

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.visit.WapLocationEntity
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import model.SelectionResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The quick location picker: the selected location, then the others with the favourites first. Tapping
 * another location switches the gym to it; the check box marks a location as a favourite. The result goes
 * to the [Listener] set by the screen that opened it, or under the `resultListenerKey` argument.
 */
class QuickPickerDialogFragment : DialogFragment() {

    interface Listener {
        fun onQuickPickerResult(result: Resource<SelectionResult>)
        fun onQuickPickerDismissed()
    }

    private val viewModel: QuickPickerViewModel by viewModel()
    /**
     * Kept only in memory, not in the arguments; while it is null, no callbacks are made.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_quick_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.quickPickerLocations)
        viewModel.locations.observe(viewLifecycleOwner) { result ->
            list.removeAllViews()
            // Any result other than Success leaves the list empty.
            if (result is Resource.Success) {
                // The selected location comes first and gets no click listener, so tapping it does
                // nothing.
                addRow(list, result.data.selected, selected = true)
                result.data.locations.forEach { addRow(list, it, selected = false) }
            }
        }
        viewModel.loadLocations()
    }

    private fun addRow(list: LinearLayout, location: WapLocationEntity, selected: Boolean) {
        // Inflated against list to get its layout params but not attached; addView at the end
        // attaches it.
        val row = layoutInflater.inflate(R.layout.item_quick_picker_location, list, false)
        ViewCompat.requireViewById<TextView>(row, R.id.locationName).run {
            text = location.locationName
            if (!selected) setOnClickListener { select(location) }
        }
        ViewCompat.requireViewById<CheckBox>(row, R.id.locationFavorite).run {
            // Set before the listener is attached, so the initial state does not call
            // updateLocation.
            isChecked = location.isFavorite
            setOnCheckedChangeListener { _, isFavorite -> viewModel.updateLocation(location, isFavorite) }
        }
        list.addView(row)
    }

    private fun select(location: WapLocationEntity) {
        val arguments = requireArguments()
        // Observed with the fragment as owner rather than the view; a missing breadcrumb is passed
        // as an empty string instead of null.
        viewModel.selectLocation(location, arguments.getString(BREADCRUMB_REGION).orEmpty()).observe(this) { result ->
            listener?.onQuickPickerResult(result)
            // This runs only when the opener put a key in the arguments, which newInstance does
            // not do. The bundle then holds true under that key for Success and false for any
            // other result.
            arguments.getString(RESULT_LISTENER_KEY)?.let { key -> setFragmentResult(key, bundleOf(key to (result is Resource.Success))) }
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onQuickPickerDismissed()
    }

    companion object {
        private const val BREADCRUMB_REGION = "breadcrumbRegion"
        private const val RESULT_LISTENER_KEY = "resultListenerKey"

        fun newInstance(breadcrumbRegion: String) = QuickPickerDialogFragment().apply {
            arguments = bundleOf(BREADCRUMB_REGION to breadcrumbRegion)
        }
    }
}
