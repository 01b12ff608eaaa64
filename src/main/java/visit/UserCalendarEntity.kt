/*
 * Gives UserCalendar a second name within the same package.
 */
package visit

typealias UserCalendarEntity = UserCalendar
