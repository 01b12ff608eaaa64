/*
 * Backs the profile schedule screen. fetchVisits streams visits into visits as success or error
 * resources, while rateVisit, cancellation and cancelVisit each return a fresh LiveData whose work
 * starts once it is observed. onCancelRequested decides from the reason and the visit's timing
 * whether to open a nonce-bearing URI or report that cancelling is unavailable, posting the
 * outcome to navigationEventsLiveData. getVisitUri and getDeepLinkUri build links through the
 * injected UriProvider.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.asResult
import com.weldaza.fma.feature.profile.domain.interactor.CancelBooking
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.profile.presentation.ProfileNavigationEvent
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import app.booking.params.GetVisitCancellationPolicyParam
import app.database.ReviewApi
import cancel.codes.CancelCode
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import app.uri.UriProvider
import app.visit.RatingModel
import com.galrelor.domain.apiModels.VisitReview
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.visit.BookingItem
import app.visit.VisitEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProfileScheduleViewModel(
    private val getProfileScheduleVisits: GetProfileScheduleVisits,
    private val cancelVisit: CancelBooking,
    private val deepLinkRepository: UriProvider,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val reviewApi: ReviewApi,
    private val getReviews: GetReviews,
    private val getVisitCancellationState: GetVisitCancellationState,
) : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val visitsLiveData = MutableLiveData<Resource<List<DirectionState>>>()
    val visits: LiveData<Resource<List<DirectionState>>> = visitsLiveData

    private val navigationEvents = SingleLiveEvent<ProfileNavigationEvent>()
    val navigationEventsLiveData: LiveData<ProfileNavigationEvent> = navigationEvents

    private var visitsJob: Job? = null

    /**
     * Cancels the given visit, reporting loading changes through [loadingEvent].
     */
    fun cancelVisit(visitEntity: VisitEntity, loadingEvent: (Boolean) -> Unit): LiveData<Resource<Boolean>> {
        // loadingEvent(true) fires when collection starts, and loadingEvent(false) after each
        // value asResult passes on.
        return cancelVisit.invoke(visitEntity)
            .onStart { loadingEvent(true) }
            .asResult()
            .onEach { loadingEvent(false) }
            .asLiveData()
    }

    /** Posts the user's [rating] of a past visit (POST rest/reviews), then gives the user's review of it, or null. */
    fun rateVisit(visit: VisitEntity, rating: Int): LiveData<RatingModel?> = liveData {
        // Appointments use their visitDataId when present; classes, and appointments without one,
        // fall back to siteVisitId, and the same id is used to find the review afterwards.
        val visitId = (visit.details as? BookingItem.AppointmentBooking)?.appointmentDetails?.visitDataId ?: visit.siteVisitId
        emit(runCatching {
            // Turns the callback-based postVisitReview into a suspend call: success resumes
            // normally, failure resumes with the error, which runCatching turns into a null
            // result.
            suspendCancellableCoroutine<Unit> { continuation ->
                reviewApi.postVisitReview(VisitReview(visitId, visit.location.siteLocationId, rating, 1, ""),
                    { continuation.resume(Unit) }, { continuation.resumeWithException(it) })
            }
            // Takes only the first list getReviews emits; null if no review there matches visitId.
            getReviews().first().find { it.siteVisitId == visitId }
        }.getOrNull())
    }

    /** Whether the visit may be cancelled now, and late or not (GET isvisitcancellable), asked before a cancel as the class details do. */
    fun cancellation(visit: VisitEntity): LiveData<Resource<CancelCode>> = liveData {
        // Emits a single value, the result of RemoteCall.execute around the policy lookup for
        // siteVisitId.
        emit(RemoteCall.execute { getVisitCancellationState.execute(GetVisitCancellationPolicyParam(visit.siteVisitId)) })
    }

    fun getDeepLinkUri(): Uri {
        return deepLinkRepository.getBaseUri()
    }

    fun getVisitUri(item: VisitEntity): Uri {
        // The when has no else, so a new BookingItem kind must be handled here for this to
        // compile. Classes link by classInstanceId, appointments by siteVisitId, and both pass
        // location.id as a string.
        return when (val bookingItem = item.details) {
            is BookingItem.ClassBooking -> deepLinkRepository.buildPassUri(
                passId = bookingItem.classDetails.classInstanceId,
                siteId = item.location.id.toString()
            )

            is BookingItem.AppointmentBooking -> deepLinkRepository.buildUserUri(
                userId = item.siteVisitId,
                siteId = item.location.id.toString()
            )
        }
    }

    /**
     * (Re)loads visits, cancelling any load still running.
     */
    fun fetchVisits() {
        // Cancelling the previous collection first keeps an older load from posting to
        // visitsLiveData after a newer one.
        visitsJob?.cancel()
        visitsJob = getProfileScheduleVisits()
            .onStart {
                loading.postValue(true)
            }
            .catch { error ->
                visitsLiveData.postValue(Resource.error(error))
            }
            .onEach { list ->
                loading.postValue(false)
                // catch sits before onEach, so it handles failures of getProfileScheduleVisits but
                // not of this block.
                visitsLiveData.postValue(Resource.success(list))
            }
            .onCompletion {
                // Runs on success, failure and cancellation alike, so loading ends false even when
                // a newer fetchVisits cancels this job.
                loading.postValue(false)
            }
            .launchIn(viewModelScope)
    }

    fun onCancelRequested(
        item: VisitEntity,
        reason: String?,
        onResult: ((Boolean) -> Unit)?,
    ) {
        // Checks run in order: a null or blank reason wins over everything, then a past visit,
        // then an open check-in. Example: a null reason on a past visit posts CancelUnavailable,
        // not VisitPast.
        when {
            reason.isNullOrBlank() -> {
                navigationEvents.postValue(ProfileNavigationEvent.CancelUnavailable)
            }

            item.isPast() -> {
                navigationEvents.postValue(ProfileNavigationEvent.VisitPast)
            }

            item.isCheckInOpen() -> {
                viewModelScope.launch {
                    // onResult brackets the suspending URI build with true and then false, so the
                    // caller can show progress around it; the launch stops when the view model is
                    // cleared.
                    onResult?.invoke(true)
                    val uri = buildUriWithNonce(reason)
                    onResult?.invoke(false)
                    navigationEvents.postValue(ProfileNavigationEvent.OpenUri(uri))
                }
            }

            else -> {
                // A visit that is neither past nor open for check-in cannot be cancelled from
                // here.
                navigationEvents.postValue(ProfileNavigationEvent.CancelUnavailable)
            }
        }
    }
}
