package visit

/** The places a class has left. */
sealed class BookingSlotEntity {
    data class Spots(val capacity: Int) : BookingSlotEntity()
    data class Waitlist(val capacity: Int) : BookingSlotEntity()
    data class Open(val capacity: Int) : BookingSlotEntity()
    /**
     * Unlike the other three cases, this one carries no capacity.
     */
    object BookingSlotEntityContent : BookingSlotEntity()
}
