/*
 * Formats a home item's start as a day and short month, whichever date form it comes in.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.HomeItemDetail
import app.format.DateFormatters
import app.format.DateTimeStrings
import app.visit.ClassDateEntity

class StateTitleFunction : Function<HomeItemDetail, String> {
  override fun apply(input: HomeItemDetail): String {
    return when (val date = input.startsAt) {
      is ClassDateEntity.DateOnlyTime -> {
        // A date with no time is formatted as a date alone.
        DateTimeStrings.formatDate(date.date, DateFormatters.dayShortMonthDateFormatter)
      }
      is ClassDateEntity.DateTimeRange -> {
        // A time range uses its start, and both branches use the same formatter, so the two labels
        // look alike.
        DateTimeStrings.formatZonedDateTime(date.start, DateFormatters.dayShortMonthDateFormatter)
      }
    }
  }
}
