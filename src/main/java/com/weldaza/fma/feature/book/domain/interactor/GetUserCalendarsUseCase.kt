package com.weldaza.fma.feature.book.domain.interactor

/** Loads the device calendars classes can be added to. */
typealias GetUserCalendarsUseCase = GetClasses
