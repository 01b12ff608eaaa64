package com.galrelor.syrenix.domain

/**
 * Second name of [Reservation] used by the service layer.
 */
typealias Reservation2 = Reservation
