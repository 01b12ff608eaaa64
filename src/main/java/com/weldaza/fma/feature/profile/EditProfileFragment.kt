/*
 * Edit-profile form. Each user edit goes to the view model as a copy of the profile with one field
 * marked Changed, and each Loaded state from the view model is written back into the views. The
 * birthday comes back from the picker dialog as a fragment result under BIRTH_DATE_KEY. Country
 * and province are picked from dialogs built from the last loaded options. On save, the screen is
 * popped on success or the error is shown.
 */
package com.weldaza.fma.feature.profile

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.visit.Country
import app.visit.Province
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileFormFields
import com.weldaza.fma.feature.profile.presentation.ProfileState2
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.param.GetProfileEditViewParam
import java.time.Instant

/**
 * Edit profile (R6), opened from the profile screen: the form GetEditProfileView yields (name, mobile phone, birthday, country and province,
 * each field with its FieldError), the birthday picker, the liability waiver and the save.
 */
class EditProfileFragment : Fragment(R.layout.fragment_edit_profile) {
    private val viewModel: ProfileEditViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val param = GetProfileEditViewParam.create(requireContext())
        val name = view.findViewById<TextView>(R.id.editProfileName)!!
        val phone = view.findViewById<EditText>(R.id.editProfileMobilePhone)!!
        val birthday = view.findViewById<TextView>(R.id.editProfileBirthday)!!
        val country = view.findViewById<TextView>(R.id.editProfileCountry)!!
        val province = view.findViewById<TextView>(R.id.editProfileProvince)!!
        val waiver = view.findViewById<View>(R.id.editProfileWaiver)!!
        // Latest loaded form, read by the pickers. It is null until the first Loaded state, so a
        // tap before then shows an empty list.
        var fields: ProfileFormFields? = null
        val message = view.findViewById<TextView>(R.id.editProfileMessage)!!
        // True while the observer writes the phone text, so that write is not sent back as a user
        // change.
        var binding = false
        phone.doAfterTextChanged { text ->
            if (!binding) viewModel.changeProfile { it.copy(mobilePhone = FieldState.Changed(text.toString())) }
        }
        birthday.setOnClickListener {
            // Passes the param's birth-date bounds in epoch seconds and BIRTH_DATE_KEY, the key
            // under which the picker sends its answer back.
            findNavController().navigate(EditProfileFragmentDirections.actionToBirthdayDatePickerDialog(
                param.minBirthDate.epochSecond, param.maxBirthDate.epochSecond, param.maxBirthDate.epochSecond, BIRTH_DATE_KEY, true))
        }
        // Bound to the view's lifecycle. The result holds epoch seconds under the same key, which
        // are turned into an Instant.
        parentFragmentManager.setFragmentResultListener(BIRTH_DATE_KEY, viewLifecycleOwner) { key, result ->
            viewModel.changeProfile { it.copy(birthDate = FieldState.Changed(Instant.ofEpochSecond(result.getLong(key)))) }
        }
        country.setOnClickListener {
            pick(fields?.country?.options.orEmpty(), Country::name) { picked ->
                viewModel.changeProfile { it.copy(country = FieldState.Changed(picked), state = FieldState.Changed(null)) }
            }
        }
        province.setOnClickListener {
            pick(fields?.region?.options.orEmpty(), Province::name) { picked -> viewModel.changeProfile { it.copy(state = FieldState.Changed(picked)) } }
        }
        waiver.setOnClickListener { findNavController().navigate(EditProfileFragmentDirections.actionToLiabilityWaiverFragment()) }
        view.findViewById<View>(R.id.editProfileSave)!!.setOnClickListener { viewModel.saveProfile() }
        viewModel.editProfile.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ProfileState2.Loaded -> {
                    val form = state.state.formFields
                    fields = form
                    name.text = state.state.headerState.fullName
                    binding = true
                    // Text is set only when it differs, so echoing the user's own typing changes
                    // nothing and the cursor stays put. binding keeps the listener from sending
                    // the write back.
                    if (phone.text.toString() != form.mobilePhone.text.orEmpty()) phone.setText(form.mobilePhone.text)
                    binding = false
                    phone.error = form.mobilePhone.error
                    birthday.text = form.birthDate.text
                    birthday.error = form.birthDate.error
                    country.text = form.country.selected?.name
                    country.isVisible = form.country.visible
                    province.text = form.region.selected?.name
                    province.isVisible = form.region.visible
                    province.error = form.region.error
                    waiver.isVisible = form.liabilityWaiver.visible
                }
                is ProfileState2.Error -> message.text = state.message
                else -> Unit
            }
        }
        // Success leaves the screen; an error shows the exception's message, which may be null.
        viewModel.profileSaved.observe(viewLifecycleOwner) { saved ->
            when (saved) {
                is Resource2.Success -> findNavController().popBackStack()
                is Resource2.Error -> message.text = saved.throwable.message
                else -> Unit
            }
        }
        viewModel.loadEditProfile(param)
    }

    /** A list of [options] by name; the picked one goes to [onPick]. */
    private fun <T> pick(options: List<T>, name: (T) -> String, onPick: (T) -> Unit) {
        // which is the index of the tapped row, so options and their names must stay in the same
        // order.
        AlertDialog.Builder(requireContext()).setItems(options.map(name).toTypedArray()) { _, which -> onPick(options[which]) }.show()
    }

    private companion object {
        const val BIRTH_DATE_KEY = "birthDate"
    }
}
