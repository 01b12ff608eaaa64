package com.weldaza.fma.feature.home.presentation

/** Whether a home item is a class or an appointment. */
enum class ItemKind {
    /**
     * NextVisitViewModel opens an appointment by its own id, but a class by its entity id.
     */
    APPOINTMENT,
    CLASS
}
