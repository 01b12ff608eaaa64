package visit

/** The room a class is held in. */
sealed class ClassLocationEntity {
    data class Named(val name: String) : ClassLocationEntity()
    /**
     * NotAssigned, not an empty name, marks a class with no room.
     */
    object NotAssigned : ClassLocationEntity()
}
