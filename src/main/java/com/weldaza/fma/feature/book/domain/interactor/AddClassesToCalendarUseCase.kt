/*
 * AddClassesToCalendar under a second name; both denote the same type.
 */
package com.weldaza.fma.feature.book.domain.interactor

typealias AddClassesToCalendarUseCase = AddClassesToCalendar
