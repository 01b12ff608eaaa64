/*
 * Loads the home modules and gives each one an item view model, while merging the navigation those
 * view models ask for into one event stream. loadModules collects GetHomeModules as resources into
 * modules and replaces any earlier collection. The fragment maps each module through
 * itemViewModel, which posts the module's data into one shared view model per kind. Navigation
 * from the next-visit and new-videos view models reaches the screen through navigationSource.
 * checkIn runs SignInClient and reports through message.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.booking.params.SiteAndUserParam
import app.home.mapper.toAppointmentDetail
import app.home.mapper.toAppointmentItem
import app.home.mapper.toClassDetail
import app.home.mapper.toClassItem
import app.visit.HomeState
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.asResource
import com.galrelor.syrenix.domain.usecase.SyreNixUseCase
import com.weldaza.fma.feature.authentication.UserUriProvider
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.home.presentation.HomeDirections
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideosCollection
import flags.Toggle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

class HomeViewModel(
    private val getHomeModules: GetHomeModules,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getUserProfile: GetClientProfile,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getLocationMode: GetLocationMode,
    private val getNavigationModes: GetMoreTabItems,
    private val getSyreNix: SyreNixUseCase,
    private val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointment,
    private val cancelWaitlist: CancelWaitlist,
    private val uriProvider: UserUriProvider,
    private val getVideoSettings: GetNewVideosCollection
) : ViewModel() {
    private val modulesSource = MutableLiveData<List<HomeState>>()

    /** The home modules of the selected gym for the user, as the home API sends them. */
    val modules: LiveData<List<HomeState>> = modulesSource

    /**
     * The next-visit and new-videos view models feed it through addSource, so one observer handles
     * all their navigation.
     */
    private val navigationSource = SingleLiveEvent<NavDirections>()

    /** Screens the modules ask to open. */
    val navigation: LiveData<NavDirections> = navigationSource

    /**
     * Null means the check-in succeeded; a failure posts the throwable's message.
     */
    private val messageSource = SingleLiveEvent<String?>()

    /** The outcome of a check-in the start asked for. */
    val message: LiveData<String?> = messageSource

    /**
     * One instance serves the screen; each welcome module reposts into it.
     */
    private val customHomeMessageViewModel = CustomHomeMessageViewModel()
    /**
     * Created eagerly, so its navigation events are wired to navigationSource before any module
     * binds.
     */
    private val nextVisitViewModel = NextVisitViewModel(signInClient).also {
        navigationSource.addSource(it.navigationEvents, navigationSource::setValue)
    }
    /**
     * Created when the first last-visit module binds.
     */
    private val lastVisitViewModel by lazy { LastVisitViewModel(getGymSettings) }
    /**
     * Created when the first videos module binds. Its message carries the video id that opens that
     * video, and its loading event opens the videos screen.
     */
    private val newVideosViewModel by lazy {
        NewVideosViewModel().also {
            navigationSource.addSource(it.message) { videoId -> navigationSource.value = HomeDirections.toVideoDetails(videoId) }
            navigationSource.addSource(it.loading) { navigationSource.value = HomeDirections.toVideoNav() }
        }
    }
    private var modulesJob: Job? = null

    /** Loads the modules, from the network when [refresh], else from the cache while it holds them. */
    fun loadModules(refresh: Boolean = false) {
        // Cancelling the earlier collection keeps an older load from overwriting the result of a
        // newer one.
        modulesJob?.cancel()
        modulesJob = getHomeModules(Toggle(refresh))
            .asResource()
            .onEach { result ->
                when (result) {
                    is Resource2.Success -> modulesSource.value = result.data
                    is Resource2.Error -> {
                        Logger.e(result.throwable, "Home modules could not be loaded")
                        // A failed load still replaces the list, with the unavailable state alone,
                        // so stale modules do not stay on screen.
                        modulesSource.value = listOf(HomeState.UnavailableState)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The item view model of a module this view model shows; null for the modules the screen's deep-link
     * view models show (no visit, upcoming classes) and for the unavailable state.
     */
    fun itemViewModel(module: HomeState): ViewModel? = when (module) {
        is HomeState.WelcomeMessage -> customHomeMessageViewModel.apply { postMessage(module) }
        is HomeState.NextClassVisit -> nextVisitViewModel.apply { postItem(module.toClassDetail()) }
        is HomeState.NextAppointmentVisit -> nextVisitViewModel.apply { postItem(module.toAppointmentDetail()) }
        is HomeState.LastClassVisit -> lastVisitViewModel.apply { postItem(module.toClassItem()) }
        is HomeState.LastAppointmentVisit -> lastVisitViewModel.apply { postItem(module.toAppointmentItem()) }
        is HomeState.NewVideos -> newVideosViewModel.apply { postEntity(module) }
        else -> null
    }

    /** Checks the user in to the visit [visitId] at [siteId] (the start's check-in reminder). */
    fun checkIn(siteId: String, visitId: Long) {
        // Runs in viewModelScope, so the call lasts as long as the view model, not the fragment's
        // view.
        viewModelScope.launch {
            // RemoteCall.execute wraps the sign-in as a Resource2. Success posts null; Error posts
            // the throwable's message.
            messageSource.value = when (val result = RemoteCall.execute { signInClient(SiteAndUserParam(siteId, visitId)) }) {
                is Resource2.Success -> null
                is Resource2.Error -> result.throwable.message
            }
        }
    }
}
