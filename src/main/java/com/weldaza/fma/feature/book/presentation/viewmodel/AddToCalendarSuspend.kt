/*
 * Wraps adding the current class to one calendar as a suspend lambda, returning true when the use
 * case returns any entries.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import params.AddToCalendarParams

internal class AddToCalendarSuspend(
    private val viewModel: ClassHeaderViewModel,
    private val calendarId: Long
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        val isAdded = viewModel.classData.value?.let { classEntity ->
            viewModel.addClassesToCalendar.execute(AddToCalendarParams(calendarId, listOf(classEntity))).isNotEmpty()
        }
        // A missing class makes the call throw rather than return false.
        return isAdded ?: throw IllegalStateException("Class data is null")
    }
}
