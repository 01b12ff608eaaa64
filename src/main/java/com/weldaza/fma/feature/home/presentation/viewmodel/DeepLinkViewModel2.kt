/*
 * Holds a list of upcoming classes and turns it into one child VisitViewModel per visit entity,
 * plus a derived flag from HasMoreClassesMapper. Navigation requests from each child are rewrapped
 * as DeepLinkNavigation.ClassDetailNavigation and exposed through navigation. requestDeepLink
 * separately emits the base Uri from the UriProvider through deepLinkUri.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.uri.UriProvider
import app.visit.HomeState.UpcomingClasses
import com.weldaza.fma.core.functional.EventLiveData
import com.weldaza.fma.core.functional.SingleLiveEvent

class DeepLinkViewModel2(
    /**
     * Repository that provides the base deep link [Uri].
     */
    private val deepLinkRepository: UriProvider,
) : ViewModel() {
    private val upcomingClassesSource = MutableLiveData<UpcomingClasses>()
    private val deepLinkUriEvent = SingleLiveEvent<Uri>()
    val deepLinkUri: LiveData<Uri> = deepLinkUriEvent
    private val navigationEvent = EventLiveData<DeepLinkNavigation>()
    val navigation: LiveData<DeepLinkNavigation> = navigationEvent
    /**
     * Recomputed from the whole UpcomingClasses value each time postUpcomingClasses sets it.
     */
    val hasMoreClasses = upcomingClassesSource.map(HasMoreClassesMapper())
    /**
     * Rebuilt on every new UpcomingClasses value, with one new child per entry in data, in the
     * same order.
     */
    val visits: LiveData<List<VisitViewModel>> = upcomingClassesSource.map { upcomingClasses ->
        upcomingClasses.data.map { visitEntity ->
            VisitViewModel().apply {
                // Each child gets its own visit entity before its navigation stream is linked
                // below.
                postVisit(visitEntity)
                // Forward each visit's navigation requests to this view model's navigation.
                this@DeepLinkViewModel2.navigationEvent.addSource(navigationEvents) { region ->
                    this@DeepLinkViewModel2.navigationEvent.postValue(DeepLinkNavigation.ClassDetailNavigation(region))
                }
            }
        }
    }

    fun postUpcomingClasses(upcomingClasses: UpcomingClasses) {
        // Uses setValue, so it must be called on the main thread, and derived values update at
        // once.
        upcomingClassesSource.value = upcomingClasses
    }

    /**
     * Posts the base deep link [Uri].
     */
    fun requestDeepLink() {
        // postValue allows this to be called from any thread.
        deepLinkUriEvent.postValue(deepLinkRepository.getBaseUri())
    }
}
