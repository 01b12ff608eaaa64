/*
 * Lets code refer to SpotReservation under the name SpotReservationState.
 */
package com.weldaza.fma.feature.home.presentation

typealias SpotReservationState = SpotReservation
