/*
 * Turns two inputs pushed in by callers, a BookingState and a ClassSettings, into display data for
 * a booking. Title and subtitle are recomputed on each state change. The highlight flag needs both
 * the settings option and a substitute booking, and it chooses the text style. A notice event
 * fires on request when the current state names a substitute. Both submit methods post their
 * values, so derived values update later on the main thread rather than during the call.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.visit.BookingState
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.SingleLiveEvent
import settings.ClassSettings
import util.state.BookingNames

/**
 * View model used to map metadata for bookings.
 */
class BookingViewModel : ViewModel() {

    private val stateSource = MutableLiveData<BookingState>()
    val state: LiveData<BookingState> = stateSource

    /**
     * For any state other than a class or substitute booking, the title and subtitle are empty
     * strings.
     */
    val titles: LiveData<String> = state.map { it.extractTitle() }
    val subtitles: LiveData<String> = state.map { it.extractSubtitle() }

    private val entityData: MutableLiveData<ClassSettings> = MutableLiveData()
    /**
     * Each source callback updates only its own half before recomputing. Until both sources have
     * emitted, the missing half stays false, so the flag is false; for example, settings with the
     * option on and no state yet give false.
     */
    val highlightSubstitute: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var showSubstituteInRed = false
        var isSubstituteStaff = false

        fun updateFlag() {
            value = showSubstituteInRed && isSubstituteStaff
        }

        addSource(entityData) { settings ->
            showSubstituteInRed = settings.showSubstituteInRed
            updateFlag()
        }

        addSource(state) { value ->
            isSubstituteStaff = value is BookingState.SubstituteBooking
            updateFlag()
        }
    }
    val styleRes: LiveData<Int> = highlightSubstitute.map {
        if (it) R.style.Aurora_Body_BrandSecondary else R.style.Aurora_Body_Primary
    }

    private val substituteEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val substituteVisible: LiveData<Boolean> = substituteEvent

    fun submitEntity(entity: ClassSettings) {
        entityData.postValue(entity)
    }

    fun submitState(entity: BookingState) {
        stateSource.postValue(entity)
    }

    fun requestSubstituteNotice() {
        // This reads state.value directly, so a state posted just before this call may not be
        // visible yet. Only a substitute booking with a non-blank staff name posts; every other
        // state compares null to true and posts nothing.
        val shouldNotify = state.value?.extractSubstituteName()?.isNotBlank() == true
        if (shouldNotify) {
            substituteEvent.postValue(true)
        }
    }
}

private fun BookingState.extractTitle(): String {
    return when (this) {
        is BookingState.ClassBooking -> staff.name
        is BookingState.SubstituteBooking -> staff.name
        else -> ""
    }
}

private fun BookingState.extractSubtitle(): String {
    return when (this) {
        is BookingState.ClassBooking -> BookingNames.subtitleOf(staff)
        is BookingState.SubstituteBooking -> BookingNames.subtitleOf(staff)
        else -> ""
    }
}

private fun BookingState.extractSubstituteName(): String? {
    return when (this) {
        is BookingState.ClassBooking -> null
        is BookingState.SubstituteBooking -> staff.name
        else -> null
    }
}
