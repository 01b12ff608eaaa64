/*
 * Holds the state of the booking-confirmed dialog: the booked class, an add-enabled flag and a
 * one-shot result code. Adding to a calendar without an id first loads the user's calendars, then
 * hands the first one's id to the id-based overload. That overload launches work in
 * viewModelScope. Setters use postValue, so values arrive later on the main thread.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.syrenix.state.BookedClassDialogArgument
import visit.UserCalendar
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.GetClasses
import kotlinx.coroutines.launch

class BookingConfirmedDialogViewModel(internal val getUserCalendars: GetClasses, internal val addClassesToCalendar: AddClassesToCalendar) : ViewModel() {

    internal val bookedClassData = MutableLiveData<BookedClassDialogArgument>()
    /**
     * Emits only once a booked class has been set.
     */
    val classTitle = bookedClassData.map {
        it.className
    }

    private val addEnabledValue = MutableLiveData(true)
    val addEnabled: LiveData<Boolean> = addEnabledValue
    private val resultCode = SingleLiveEvent<Int>()
    val resultCodeData: LiveData<Int> = resultCode

    fun clearResult() {
        // Posts -1, which differs from the -2 posted by setFailedResult.
        resultCode.postValue(-1)
    }

    fun addToCalendar(calendarId: Long, callback: (Resource2<Boolean>) -> Unit) {
        // The coroutine is cancelled when the view model is cleared, so the callback may never
        // run.
        viewModelScope.launch(block = SyncCardFetcher(callback, this, calendarId))
    }


    /** Adds the booked class to the user's first calendar, if they have one. */
    fun addToCalendar(callback: (Resource2<Boolean>) -> Unit) {
        // If the calendars are [A, B], the class goes to A. A null or empty list reports
        // Success(false) and launches nothing.
        loadUserCalendars { calendars ->
            calendars?.firstOrNull()?.let { addToCalendar(it.id, callback) } ?: callback(Resource2.Success(false))
        }
    }

    fun setFailedResult() {
        resultCode.postValue(-2)
    }

    fun loadUserCalendars(callback: (List<UserCalendar>?) -> Unit) {
        viewModelScope.launch {
            // The callback runs inside the launched coroutine after execute returns.
            callback(getUserCalendars.execute())
        }
    }

    fun setBookedClass(bookedClass: BookedClassDialogArgument) {
        // Readers of bookedClassData.value, such as AddToCalendarCheck, see the class only after
        // the main thread applies the post.
        bookedClassData.postValue(bookedClass)
    }


    fun setAddEnabled(value: Boolean) {
        addEnabledValue.postValue(value)
    }

}
