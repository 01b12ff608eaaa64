/*
 * Class time: either any time, or a zoned start and end.
 */
package entity

import java.time.ZonedDateTime

sealed class ClassTime {
    object Anytime : ClassTime()
    data class Scheduled(val start: ZonedDateTime, val end: ZonedDateTime) : ClassTime()
}
