/*
 * Maps remote calendars to UserCalendar, keeping id and taking displayName as the name.
 */
package converter

import calendar.RemoteCalendar
import visit.UserCalendar

fun RemoteCalendar.toDomain(): UserCalendar = UserCalendar(id = id, name = displayName)

fun List<RemoteCalendar>.toDomain(): List<UserCalendar> = map { it.toDomain() }
