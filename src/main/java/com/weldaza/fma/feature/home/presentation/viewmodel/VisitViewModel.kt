/*
 * Turns one posted visit into the texts and flags a visit card shows. Every field is derived from
 * visitEntity, so nothing updates until postVisit has been called. The spot values form a chain:
 * activityItem feeds activityLabel and activityEnabled, and activityLabel feeds activityVisible.
 * requestNavigation reads the current visit and sends a one-shot request.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.home.presentation.SpotReservation
import app.format.DateFormatters
import app.format.DateTimeStrings
import app.home.mapper.SpotMapper
import app.visit.ClassDateEntity
import app.visit.HomeClass

class VisitViewModel : ViewModel() {
  // Visit properties
  private val visitEntity = MutableLiveData<HomeClass>()
  val primaryText = visitEntity.map(VisitPrimaryTextFunction()::apply)
  /**
   * Same rule as StateTitleFunction, applied to the visit's date.
   */
  val titleText: LiveData<String> = visitEntity.map { visit ->
    when (val date = visit.date) {
      is ClassDateEntity.DateOnlyTime -> {
        DateTimeStrings.formatDate(date.date, DateFormatters.dayShortMonthDateFormatter)
      }
      is ClassDateEntity.DateTimeRange -> {
        DateTimeStrings.formatZonedDateTime(date.start, DateFormatters.dayShortMonthDateFormatter)
      }
    }
  }
  /**
   * Null for a date without time, so observers must handle a missing subtitle.
   */
  val subtitleText: LiveData<String?> = visitEntity.map { visit ->
    when (val date = visit.date) {
      is ClassDateEntity.DateOnlyTime -> {
        null
      }
      is ClassDateEntity.DateTimeRange -> {
        DateTimeStrings.formatZonedDateTimeWithZone(
          date.start,
          DateFormatters.shortTimeFormatter
        )
      }
    }
  }
  /**
   * These flags are recomputed from the whole visit each time a new one is posted.
   */
  val checkInEnabled = visitEntity.map(VisitCheckInEnabledFunction()::apply)
  val cancellable = visitEntity.map(VisitCancellableFunction()::apply)
  val badgeCount = visitEntity.map(VisitBadgeCountFunction()::apply)
  val checkedIn = visitEntity.map(VisitCheckedInFunction()::apply)

  // Spot reservation
  val activityItem = visitEntity.map { visit ->
    SpotMapper.toSpotInfo(visit.spotReservation) as? SpotReservation.Reserved
  }
  /**
   * activityItem is null whenever the mapped spot is not a Reserved reservation, so this function
   * and activityEnabled must handle null.
   */
  val activityLabel = activityItem.map(VisitActivityLabelFunction()::apply)
  /**
   * Depends on the label, not on the reservation directly.
   */
  val activityVisible = activityLabel.map(VisitActivityVisibleFunction()::apply)
  val activityEnabled = activityItem.map(VisitActivityEnabledFunction()::apply)

  // Navigation events
  private val navigationRequest = SingleLiveEvent<NavigationRequest>()
  val navigationEvents: LiveData<NavigationRequest> = navigationRequest

  /**
   * postValue applies the visit later on the main thread.
   */
  fun postVisit(entity: HomeClass) {
    visitEntity.postValue(entity)
  }

  fun requestNavigation() {
    // Does nothing if no visit has been delivered yet; a call made right after postVisit may still
    // see the previous visit or null.
    visitEntity.value?.let { visit ->
      navigationRequest.postValue(
        NavigationRequest.Visit(visit.classInstanceId, visit.location.id)
      )
    }
  }
}
