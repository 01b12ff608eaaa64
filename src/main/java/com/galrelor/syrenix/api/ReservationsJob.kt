/*
 * Gives fetchAll a per-page request for reservations in one class at the repository's site and
 * location.
 */
package com.galrelor.syrenix.api

import com.galrelor.syrenix.api.model.Class
import com.galrelor.syrenix.api.model.Reservation
import kotlinx.coroutines.CoroutineScope

// Loads every page of reservations in the given class.
internal class ReservationsJob(
    private val repository: SyreNixRepositoryImpl,
    private val clazz: Class
) : suspend (CoroutineScope) -> List<Reservation> {

    /**
     * The page arguments are named because getReservationsInClass declares memberExternalId before
     * pageNumber. Naming them skips that parameter, so it stays null and is left out of the query.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Reservation> = fetchAll { pageNumber, pageSize ->
        repository.syreNixApi.getReservationsInClass(
            repository.siteId,
            repository.locationId,
            clazz.id,
            pageNumber = pageNumber,
            pageSize = pageSize
        ).handleResponse(repository::parseAndThrowError).reservations
    }
}
