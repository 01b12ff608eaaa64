package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDate
import java.time.ZonedDateTime

/** When a class or appointment takes place: a date only, or a zoned start and end. */
sealed class ClassDateEntity : Parcelable {
    /**
     * A date with no time; ClassEntity reads it as Anytime, with a live stream that is never over.
     */
    @Parcelize
    data class DateOnlyTime(val date: LocalDate) : ClassDateEntity()

    /**
     * Each end keeps its own zone; nothing here checks that end follows start.
     */
    @Parcelize
    data class DateTimeRange(val start: ZonedDateTime, val end: ZonedDateTime) : ClassDateEntity()
}
