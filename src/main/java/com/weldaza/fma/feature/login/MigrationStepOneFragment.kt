/*
 * Fills the name and country into the MigrationParam taken from the arguments and hands the
 * updated copy to step two. Countries load through the view model. validateFields checks the
 * fields, and AccountFormErrors shows the result, which also gates navigation.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.AccountFormErrors
import com.weldaza.fma.feature.authentication.CountryPicker
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import org.koin.androidx.viewmodel.ext.android.viewModel

/** First step of moving a legacy studio sign-in to an account: name and country. */
class MigrationStepOneFragment : Fragment(R.layout.fragment_migration_step_one) {

    private val viewModel: MigrationStepOneViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The destination must be opened with a MigrationParam under param; without one this
        // throws.
        val param = requireArguments().getParcelable<MigrationParam>("param")!!
        val firstName = ViewCompat.requireViewById<EditText>(view, R.id.firstName)
        val lastName = ViewCompat.requireViewById<EditText>(view, R.id.lastName)
        val country = CountryPicker(ViewCompat.requireViewById<Spinner>(view, R.id.country))
        val errors = AccountFormErrors(requireContext(), firstName = firstName, lastName = lastName,
            country = ViewCompat.requireViewById(view, R.id.countryError))
        ViewCompat.requireViewById<TextView>(view, R.id.migrationMessage).text = param.message

        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            if (countries is Resource2.Success) {
                // Preselects the country whose code equals param.country, or none when no code
                // matches.
                country.show(countries.data, countries.data.firstOrNull { it.code == param.country })
            }
        }
        ViewCompat.requireViewById<View>(view, R.id.nextButton).setOnClickListener {
            val first = firstName.text.toString()
            val last = lastName.text.toString()
            // Navigation happens only when show returns true for the validation result.
            if (errors.show(viewModel.validateFields(first, last, country.selectedCode))) {
                // copy keeps every other field of param, such as its message, and sets only the
                // names and the country.
                findNavController().navigate(MigrationStepOneFragmentDirections.actionToMigrationStepTwo(
                    param.copy(firstName = first, lastName = last, country = country.selectedCode)
                ))
            }
        }
    }
}
