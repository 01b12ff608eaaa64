/*
 * Makes app.visit.ScheduleItem2 available here under the name ScheduleItem.
 */
package model

typealias ScheduleItem = app.visit.ScheduleItem2
