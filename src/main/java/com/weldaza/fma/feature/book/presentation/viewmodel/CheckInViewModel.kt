package com.weldaza.fma.feature.book.presentation.viewmodel

/** The check-in part of the class-detail screen. */
typealias CheckInViewModel = ClassCheckedInViewModel
