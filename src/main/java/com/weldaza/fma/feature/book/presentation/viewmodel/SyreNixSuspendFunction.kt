/*
 * Works out whether a class uses SyreNix spot handling and publishes the result to a
 * MediatorLiveData. The view model's isSyreNixClass use case is queried by class id. For an
 * enabled class with a booked slot, the spot reservation is requested before the state is set.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.galrelor.syrenix.domain.IdentifiedItem
import com.galrelor.syrenix.domain.VisitId
import com.galrelor.syrenix.domain.SyreNixState
import kotlinx.coroutines.CoroutineScope
import app.visit.BookingSlotData
import app.visit.ClassEntity

class SyreNixSuspendFunction(
    private val thisApply: MediatorLiveData<SyreNixState>,
    private val viewModel: ClassDetailViewModel,
    private val item: ClassEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Any failure while resolving the spot state falls back to idle
        val error = { SyreNixState.SyreNixStateIdle }
        val currentState = try {
            // The class id reaches IdentifiedItem through its string form.
            viewModel.isSyreNixClass.execute(
                IdentifiedItem.fromString(item.classId.toString())
            )
        } catch (e: Exception) {
            error()
        }

        if (currentState is SyreNixState.Enabled) {
            // The safe cast gives a null id for a class without booking content, so no reservation
            // is fetched then.
            val id = (item.bookingSlotData as? BookingSlotData.BookingSlotDataContent)?.let {
                it.visitId.toString()
            }
            id?.let {
                viewModel.getSpotReservation(VisitId(it))
            }
        }

        // LiveData value is set directly rather than posted, so this needs the main thread.
        thisApply.value = currentState
    }
}
