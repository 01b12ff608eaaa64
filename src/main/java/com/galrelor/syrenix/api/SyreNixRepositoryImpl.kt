/*
 * Wraps a remote reservation API behind SyreNixService by turning each service call into one or
 * more syreNixApi calls and mapping the returned models into domain types. Site and location ids
 * are read from the configuration once, at construction, and sent with most requests. Each checked
 * response goes through handleResponse, with parseAndThrowError as its error path, so API failures
 * become thrown exceptions. fetchFloorPlan loads icons and reservations concurrently, then
 * combines them with the room layout. Reservation edits first read existing data, either the
 * reservation or the class details, to fill in the upsert request.
 */
package com.galrelor.syrenix.api

import com.galrelor.syrenix.api.model.Reservation
import com.galrelor.syrenix.api.request.UpsertReservationRequest
import com.galrelor.syrenix.api.response.ProblemDetails
import com.galrelor.syrenix.domain.FloorPlan
import com.galrelor.syrenix.domain.IdentifiedItem
import com.galrelor.syrenix.domain.SyreNixState
import com.galrelor.syrenix.domain.Reservation2
import com.galrelor.syrenix.domain.param.SiteConfiguration
import com.squareup.moshi.Moshi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import mapping.toDomainException
import mapping.toReservation
import mapping.toRoomLayout
import app.model2.ApiException
import app.model2.ClientType
import okhttp3.ResponseBody
import app.syrenix.service.SyreNixService

class SyreNixRepositoryImpl(
    val siteConfiguration: SiteConfiguration,
    internal val syreNixApi: SyreNixApi,
    internal val listener: FileStore?
) : SyreNixService {

    /**
     * Used here only to decode error bodies into ProblemDetails.
     */
    private val moshi = Moshi.Builder().build()
    /**
     * toInt throws NumberFormatException at construction if the configured id is not numeric.
     */
    internal val siteId = siteConfiguration.siteId.toInt()
    internal val locationId = siteConfiguration.locationId.toInt()

    override suspend fun fetchSpotStatuses(date: String, classes: List<IdentifiedItem>): Map<IdentifiedItem, Reservation2> {
        // Checked before any network call, so 26 classes fail with IllegalArgumentException and no
        // request is sent.
        require(classes.size <= 25) { "The max amount of classes to query for is 25; classes has ${classes.size} elements" }
        // Class ids are sent as one comma-separated string, for example "a,b,c".
        val classIds = classes.joinToString(",") { it.value }
        val response = syreNixApi.getReservationsInClasses(
            siteId = siteId,
            locationId = locationId,
            classIds = classIds,
            memberExternalId = date
        )

        // associateBy keeps only the last reservation for a given classId, so duplicate class ids
        // in the response collapse to one entry.
        return handleResponse(response, ::parseAndThrowError)
            .reservations
            .associateBy(Reservation::classId)
            .mapKeys { IdentifiedItem(it.key) }
            .mapValues { toReservation(it.value) }
    }

    override suspend fun fetchFloorPlan(classInstanceId: String): FloorPlan = coroutineScope {
        val response = syreNixApi.getClassDetails(classInstanceId, siteId, locationId, true, true)

        val classDetails = handleResponse(response, ::parseAndThrowError)
            .data
        // Distinct icon ids used by the layout grid; missing layout, grid or cells yields an empty
        // list rather than null.
        val designCells = classDetails.roomLayout
            ?.grid
            ?.cells
            ?.mapNotNull { cells -> cells.iconId }
            ?.distinct()
            .orEmpty()

        // Both jobs start before either is awaited, so they run concurrently; inside
        // coroutineScope a failure in one cancels the other.
        val iconsJob = async(block = IconsJob(this@SyreNixRepositoryImpl))
        val reservationsJob = async(block = ReservationsJob(this@SyreNixRepositoryImpl, classDetails))
        val icons = iconsJob.await()
        // With no listener nothing is written; otherwise only URLs of icons that the grid actually
        // uses are passed on.
        listener?.writeAll(icons.filter { designCells.contains(it.id) }.map { it.url })
        // Checked only after the jobs are started; throwing here makes coroutineScope cancel the
        // still-running reservations job.
        val layout = classDetails.roomLayout
            ?: throw IllegalStateException("ClassInstanceId: ${IdentifiedItem(classInstanceId)} has no RoomLayout")

        val domainLayout = toRoomLayout(
            layout = layout,
            reservations = reservationsJob.await(),
            icons = icons
        )
        domainLayout
    }

    override suspend fun fetchSeatMap(classId: String): SyreNixState {
        // Unlike the other calls this skips handleResponse: a null body or missing spots gives
        // SyreNixStateIdle, and 12 spot ids give Enabled(12).
        return syreNixApi.getClassDetails(classId, siteId, locationId, false, true)
            .body()
            ?.data
            ?.spots
            ?.spotIds
            ?.size
            ?.let { SyreNixState.Enabled(it) }
            ?: SyreNixState.SyreNixStateIdle
    }

    // Updates the existing reservation with the new spot request
    override suspend fun fetchReservation(reservationId: String, spotId: String): Reservation2 {
        // Reads the reservation without forcing a refresh, then reuses its class instance, client
        // and note, so only the spot changes; a non-numeric spotId throws NumberFormatException.
        val currentReservation = getReservation(reservationId, false)
        val updatedRequest = buildUpsertReservationRequest(
            spotId.toInt(),
            currentReservation.classInstanceId,
            currentReservation.clientId,
            currentReservation.note,
        )
        return syreNixApi
            .updateReservation(reservationId, updatedRequest)
            .let { handleResponse(it, ::parseAndThrowError) }
            .data
            .let(::toReservation)
    }

    override suspend fun updateReservation(spotId: String, classId: String, clientId: String): Reservation2 {
        // Costs two requests: a class-details lookup to resolve the class instance id, then the
        // create call.
        val request = createReservationRequest(spotId, classId, clientId)
        return syreNixApi
            .createReservation(request)
            .let { handleResponse(it, ::parseAndThrowError) }
            .data
            .let(::toReservation)
    }

    override suspend fun cancelReservation(reservationId: String): Reservation2 {
        // Maps the reservation read with forceRefresh set to true; no other API call is made here.
        return getReservation(reservationId, true)
            .let(::toReservation)
    }

    override suspend fun createReservation(reservationId: String, note: String): Reservation2 {
        // Sends the note together with the site and location ids and maps the returned
        // reservation.
        return syreNixApi
            .confirmReservation(reservationId, siteId, locationId, note)
            .let { handleResponse(it, ::parseAndThrowError) }
            .data
            .let(::toReservation)
    }

    override suspend fun fetchReservationById(reservationId: String): Reservation2 {
        return getReservation(reservationId, false)
            .let(::toReservation)
    }

    internal suspend fun createReservationRequest(
        spotId: String,
        classId: String,
        clientId: String,
        note: String? = null,
    ): UpsertReservationRequest {
        val response = syreNixApi.getClassDetails(
            classId,
            siteId,
            locationId,
            false,
            true
        )
        val classInstanceId = handleResponse(response, ::parseAndThrowError)
            .data
            .id
        return buildUpsertReservationRequest(
            spotId.toInt(),
            classInstanceId,
            clientId,
            note,
        )
    }

    /**
     * Shared by three service methods; only forceRefresh differs between them.
     */
    internal suspend fun getReservation(reservationId: String, forceRefresh: Boolean): Reservation {
        val response = syreNixApi.getReservation(reservationId, siteId, locationId, forceRefresh)
        return handleResponse(response, ::parseAndThrowError)
            .data
    }

    private fun buildUpsertReservationRequest(
        spotId: Int,
        classInstanceId: String,
        clientId: String,
        note: String?,
    ): UpsertReservationRequest {
        // A null note becomes an empty string, and clientType is always MEMBER.
        return UpsertReservationRequest(
            siteId,
            locationId,
            spotId,
            clientType = ClientType.MEMBER,
            classInstanceId,
            note ?: "",
            clientId
        )
    }

    /**
     * Declared to return Nothing, so every path throws; note that string() consumes the body.
     */
    internal fun parseAndThrowError(responseBody: ResponseBody?): Nothing {
        // A null body skips parsing and ends in ApiException.Unknown.
        val exception = responseBody?.string()?.let {
            try {
                // A body that parses to null, such as the JSON literal null, gives ParseException2
                // with the raw text.
                moshi.adapter(ProblemDetails::class.java).fromJson(it)?.let { problemDetails ->
                    ApiException.ProblemException(problemDetails).toDomainException()
                } ?: ApiException.ParseException2(it)
            } catch (e: Exception) {
                ApiException.ParseException2(it, e)
            }
        }
        val exceptionResult = exception ?: ApiException.Unknown
        throw exceptionResult
    }
}
