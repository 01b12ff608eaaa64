/*
 * Checks how FavoriteClass.bookingSlotData() picks one BookingSlotData case from the user's visit,
 * waitlistID, isCancelled, the status id and the registered count against capacity; each case
 * builds its class with the favoriteClass helper.
 */
package mapper

import app.visit.BookingSlotData
import com.galrelor.domain.FavoriteClass
import com.galrelor.domain.Visit
import com.weldaza.fma.core.data.remote.model.Status
import org.junit.Assert.assertEquals
import org.junit.Test

/** The booking state of a class read from the class API's visits, waitlist, status and places. */
class ClassMapperTest {

    /**
     * Defaults (status 1, 0 of 10 places taken) match the open class of the Bookable cases;
     * configure runs after them, so a case can add visits, waitlistID or isCancelled on top.
     */
    private fun favoriteClass(statusId: Int = 1, capacity: Int = 10, registered: Int = 0, configure: FavoriteClass.() -> Unit = {}) =
        FavoriteClass().apply {
            status = Status(statusId, null)
            this.capacity = capacity
            numberRegistered = registered
            configure()
        }

    @Test
    fun `the user's visit, waitlist entry, cancellation and the places decide the booking state`() {
        val visit = Visit().apply { id = 8001; isSignedIn = true }
        assertEquals(BookingSlotData.BookingSlotDataContent(8001, true),
            favoriteClass(statusId = 2, registered = 10) { visits = arrayOf(visit) }.bookingSlotData())
        assertEquals(BookingSlotData.OnWaitlist(9001), favoriteClass(statusId = 13, registered = 10) { waitlistID = 9001 }.bookingSlotData())
        assertEquals(BookingSlotData.Canceled, favoriteClass { isCancelled = true }.bookingSlotData())
        assertEquals(BookingSlotData.OnlineBookingUnavailable, favoriteClass(statusId = 11).bookingSlotData())
        assertEquals(BookingSlotData.Waitlistable, favoriteClass(statusId = 6, registered = 10).bookingSlotData())
        assertEquals(BookingSlotData.Full, favoriteClass(statusId = 5, registered = 10).bookingSlotData())
        assertEquals(BookingSlotData.Bookable, favoriteClass(registered = 9).bookingSlotData())
        // With capacity 0 and nobody registered, registered >= capacity would hold, yet the class
        // must still read as Bookable: a zero capacity counts as no capacity set.
        assertEquals("no capacity set: not full", BookingSlotData.Bookable, favoriteClass(capacity = 0).bookingSlotData())
    }
}
