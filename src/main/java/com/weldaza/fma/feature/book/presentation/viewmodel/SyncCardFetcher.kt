package com.weldaza.fma.feature.book.presentation.viewmodel

import com.weldaza.fma.core.functional.Resource2
import kotlinx.coroutines.CoroutineScope

// Adds the booked class to the calendar and hands the outcome to the callback
internal class SyncCardFetcher(
    private val callback: (Resource2<Boolean>) -> Unit,
    private val viewModel: BookingConfirmedDialogViewModel,
    private val calendarId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The callback runs in the invoking coroutine, after AddToCalendarCheck completes, with
        // its outcome wrapped in a Resource2.
        callback(Resource2.of(AddToCalendarCheck(viewModel, calendarId)))
    }
}
