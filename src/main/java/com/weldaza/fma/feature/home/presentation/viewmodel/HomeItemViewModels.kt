package com.weldaza.fma.feature.home.presentation.viewmodel

/** The no-visit module: its button asks for the base deep link, the schedule. */
typealias NoUpcomingVisitViewModel = DeepLinkViewModel

/** The upcoming-classes module: its classes, and "see all" asks for the base deep link. */
typealias UpcomingClassesViewModel = DeepLinkViewModel2

/** The new-videos module. */
typealias NewVideosViewModel = BookingListViewModel
