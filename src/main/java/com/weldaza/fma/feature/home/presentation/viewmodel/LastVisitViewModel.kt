/*
 * Shows one HomeItem set through postItem and derives booking and reserved-spot values from it
 * through a chain of mappers. visitFlag and reviewed are MediatorLiveData built in init, and they
 * combine the item with a review setting read from GetGymSettings when the view model starts.
 * requestNavigation reads the current item and emits a booking or program target through
 * navigationEvents. Until both the item and the setting have arrived, each combined flag stays
 * false or unset.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.home.mapper.DomainModelMapper
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.asFlow
import com.weldaza.fma.feature.home.presentation.HomeItem
import com.weldaza.fma.feature.home.presentation.ItemKind
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.launch

class LastVisitViewModel(
    val getGymSettings: GetGymSettings,
) : ViewModel() {
    private val visitItemSource = MutableLiveData<HomeItem>()
    val item: LiveData<HomeItem> = visitItemSource

    private val reviewSettingEnabled = MutableLiveData<Boolean>()

    /**
     * True if the review setting is enabled and the visit can be reviewed.
     */
    val visitFlag: MediatorLiveData<Boolean>

    val hasBooking = item.map(HasBookingMapper())

    /**
     * True if the review setting is enabled and the visit has been reviewed before.
     */
    val reviewed: MediatorLiveData<Boolean>

    private val navigationSource = SingleLiveEvent<GetUserRegion>()
    val navigationEvents: LiveData<GetUserRegion> = navigationSource

    val reservedSpot = item.map(ReviewItemMapper())

    val reservedSpotLabel = reservedSpot.map(ReservedSpotLabelMapper())

    /**
     * The chain runs item to reservedSpot to label, and this flag is derived from the label, not
     * from the spot.
     */
    val reservedSpotConfirmed = reservedSpotLabel.map(ReservedSpotConfirmedMapper())

    val reservedSpotVisible = reservedSpot.map(ReservedSpotVisibleMapper())

    /**
     * Posts the item to be shown.
     *
     * @param entity The [HomeItem] to be mapped out by the view model.
     */
    fun postItem(entity: HomeItem) {
        // Because postValue is used, item.value changes only after the main thread runs the
        // update. A requestNavigation call made right after this may still see the previous item.
        visitItemSource.postValue(entity)
    }

    fun requestNavigation() {
        // Does nothing if no item has been posted yet.
        item.value?.let { visit ->
            visit.reviewId?.let {
                // An item with a reviewId leads to a booking model. Any other item leads to a
                // program model.
                navigationSource.postValue(
                    GetUserRegion.BookingModel(
                        DomainModelMapper.toBookingModel(
                            visit,
                        ),
                    ),
                )
            } ?: navigationSource.postValue(
                GetUserRegion.ProgramModel(
                    DomainModelMapper.toProgramModel(
                        visit,
                    ),
                ),
            )
        }
    }

    init {
        // These fields have no initializer, so they are set here. The mappers declared above are
        // already initialized when this runs.
        visitFlag = MediatorLiveData<Boolean>().apply {
            // The captured locals keep the latest value from each source. Both start false, so the
            // flag is false until both sources are true.
            var isReviewSettingEnabled = false
            var isVisitReviewable = false
            addSource(reviewSettingEnabled) { enabled ->
                isReviewSettingEnabled = enabled
                value = isReviewSettingEnabled && isVisitReviewable
            }
            addSource(item) {
                isVisitReviewable =
                    it.reviewId != null || (it.kind == ItemKind.APPOINTMENT && it.id != 0L) || it.kind == ItemKind.CLASS
                value = isReviewSettingEnabled && isVisitReviewable
            }
        }
        // Built the same way as visitFlag, but it checks whether the item was already reviewed.
        reviewed = MediatorLiveData<Boolean>().apply {
            var isReviewSettingEnabled = false
            var hasReviewedBefore = false
            addSource(reviewSettingEnabled) { enabled ->
                isReviewSettingEnabled = enabled
                value = isReviewSettingEnabled && hasReviewedBefore
            }
            addSource(item) {
                // If [HomeItem] has an associated booking, the home item was reviewed.
                hasReviewedBefore = it.reviewId != null
                value = isReviewSettingEnabled && hasReviewedBefore
            }
        }
        viewModelScope.launch {
            // Collects every emission. Any result other than Resource2.Success turns the setting
            // off.
            getGymSettings().asFlow().collect { result ->
                if (result is Resource2.Success) {
                    // The enableClasses value from the gym settings is used as the review setting.
                    reviewSettingEnabled.postValue(result.data.enableClasses)
                } else {
                    reviewSettingEnabled.postValue(false)
                }
            }
        }
    }
}
