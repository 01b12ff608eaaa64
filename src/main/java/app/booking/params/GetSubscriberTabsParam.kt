/*
 * Options for loading subscriber tabs; by default there is no refresh and a single SORT_ORDER sort
 * pair set to true.
 */
package app.booking.params

import app.visit.ConsumerModeColumn

data class GetSubscriberTabsParam(
      val refresh: Boolean = false,
      val sortOrder: List<Pair<ConsumerModeColumn, Boolean>> =
          listOf(Pair(ConsumerModeColumn.SORT_ORDER, true))
  )
