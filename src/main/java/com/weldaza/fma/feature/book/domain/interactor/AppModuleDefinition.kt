package com.weldaza.fma.feature.book.domain.interactor

/** Orders the default schedule tabs the same way as the network tabs. */
typealias AppModuleDefinition = NetworkTabsComparator
