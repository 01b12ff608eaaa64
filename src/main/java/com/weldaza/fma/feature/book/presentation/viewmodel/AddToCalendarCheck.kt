package com.weldaza.fma.feature.book.presentation.viewmodel

import app.booking.params.ClassSchedule2
import app.classes.mapping.fromCacheModel

// Adds the booked class to the given calendar and reports whether anything was added
internal class AddToCalendarCheck(private val viewModel: BookingConfirmedDialogViewModel, private val calendarId: Long) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        // Throws if no booked class has reached the LiveData yet.
        val bookedClassValue = viewModel.bookedClassData.value ?: throw IllegalStateException("Class data is null")
        // True only when at least one entry was added.
        return viewModel.addClassesToCalendar.execute(ClassSchedule2(calendarId, listOf(bookedClassValue.fromCacheModel()))).isNotEmpty()
    }
}
