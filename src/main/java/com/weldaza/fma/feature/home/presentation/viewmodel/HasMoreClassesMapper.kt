package com.weldaza.fma.feature.home.presentation.viewmodel

import app.visit.HomeState

/** Whether more classes are scheduled than the module shows. */
class HasMoreClassesMapper : (HomeState.UpcomingClasses) -> Boolean {
    /**
     * Passes the API's flag through; nothing here counts the classes shown.
     */
    override fun invoke(upcomingClasses: HomeState.UpcomingClasses): Boolean = upcomingClasses.moreScheduledItems
}
