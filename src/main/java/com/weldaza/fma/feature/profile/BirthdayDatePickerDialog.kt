package com.weldaza.fma.feature.profile

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Edit profile's birthday picker (EditProfileFragmentDirections.actionToBirthdayDatePickerDialog): the picked day,
 * in epoch seconds at its start in the device's time zone, goes back to the edit screen as the fragment result selectedDateKey.
 */
class BirthdayDatePickerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // Epoch seconds become a calendar day in the device's zone. DatePickerDialog takes a
        // zero-based month, so March (3) is passed as 2.
        val initial = Instant.ofEpochSecond(args.getLong("initialDateEpochSeconds")).atZone(ZoneId.systemDefault()).toLocalDate()
        return DatePickerDialog(requireContext(), { _, year, month, day ->
            val key = args.getString("selectedDateKey")!!
            // month + 1 undoes the zero-based month. The result key doubles as the bundle key,
            // which the listener reads back with result.getLong(key).
            parentFragmentManager.setFragmentResult(key, bundleOf(key to LocalDate.of(year, month + 1, day).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()))
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth).apply {
            // DatePicker bounds are in milliseconds, hence × 1000.
            datePicker.minDate = args.getLong("minDateEpochSeconds") * 1000
            datePicker.maxDate = args.getLong("maxDateEpochSeconds") * 1000
        }
    }
}
