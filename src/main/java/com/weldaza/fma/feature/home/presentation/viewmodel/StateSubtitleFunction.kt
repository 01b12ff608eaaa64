/*
 * Builds a short time label for a home item. It returns null when the start value has a date but
 * no time.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.HomeItemDetail
import app.format.DateFormatters
import app.format.DateTimeStrings
import app.visit.ClassDateEntity

class StateSubtitleFunction : Function<HomeItemDetail, String?> {
  override fun apply(input: HomeItemDetail): String? {
    return when (val date = input.startsAt) {
      is ClassDateEntity.DateOnlyTime -> null
      is ClassDateEntity.DateTimeRange -> {
        // Only a time range has a start time, so that is the only case that produces text,
        // formatted with its zone.
        DateTimeStrings.formatZonedDateTimeWithZone(
          date.start,
          DateFormatters.shortTimeFormatter
        )
      }
    }
  }
}
