/*
 * Builds the list of booking tabs for the selected location and re-emits it whenever the gym
 * settings change. invoke requires a parameter and switches, for each settings emission, to one of
 * two sources: observed repository tabs when tab management is enabled, or a fixed set of default
 * tabs otherwise. Because flatMapLatest is used, a newer settings value cancels the previous
 * repository observation. Both paths drop tab types the settings disable, but they sort with
 * different comparators.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import app.visit.FlowUseCase
import app.visit.LocationSettings
import app.visit.ScheduleItem2 as ScheduleItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.lookup.params.SubscriberTabsParam
import mapper.SingleDayMapper
import app.booking.params.GetSubscriberTabsParam
import app.data.repository.EntrySource
import app.data.repository.FetchMode

class GetSubscriberTabs(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberTabRepository: EntrySource,
    private val getGymSettings: GetGymSettings
) : FlowUseCase<GetSubscriberTabsParam, List<ScheduleItem>> {

    /**
     * Decides whether to use local or network tabs. Local tabs are decided by settings only.
     * Network tabs need to be fetched, and settings are applied on top of them.
     */
    override operator fun invoke(param: GetSubscriberTabsParam?): Flow<List<ScheduleItem>> =
        param?.let { safeParam ->
            getGymSettings().flatMapLatest { settings ->
                // Delegate to repository if allowed to fetch from network
                if (settings.enableSubscriberTabsManagement) {
                    // Network tabs are rebuilt from the same repository stream each time the
                    // settings change, so the settings used for filtering are always the latest
                    // ones.
                    getNetworkTabs(settings, safeParam)
                } else {
                    // Emits the default tabs once; no repository or subscriber lookup happens on
                    // this path.
                    val locationTabs = getTabs(settings)
                    flowOf(locationTabs)
                }
            }
        } ?: throw IllegalArgumentException()

    /**
     * Takes tabs from the repository and applies the latest settings.
     */
    private fun getNetworkTabs(
        settings: LocationSettings,
        param: GetSubscriberTabsParam
    ): Flow<List<ScheduleItem>> {
        return flow {
            // Runs only when the flow is collected, so the subscriber id is loaded again for each
            // new collection.
            val subscriberId = getSelectedLocationSubscriberId.loadSubscriberId()
            // The fetch mode is NetworkOnly only when param.refresh is set; otherwise it is
            // NoRefresh.
            emitAll(
                subscriberTabRepository.observeEntries(
                    SubscriberTabsParam(subscriberId, true, param.sortOrder),
                    if (param.refresh) FetchMode.NetworkOnly else FetchMode.NoRefresh
                ).map { tabs ->
                    val classes = if (settings.enableSubscriberTabsClasses)
                        // Only Classes tabs that have items are kept; when this sub-setting is
                        // off, one freshly created Classes tab is used instead, whatever the
                        // repository returned.
                        tabs.filter { it is ScheduleItem.Classes && it.items().isNotEmpty() }
                    else
                        listOf(ScheduleItem.Classes.create())
                    val appointments = if (settings.enableSubscriberTabsAppointments)
                        tabs.filter {
                            it is ScheduleItem.Appointments && it.items().isNotEmpty()
                        } else
                        listOf(ScheduleItem.Appointments.create())
                    val enrollments = if (settings.enableSubscriberTabsEnrollments) {
                        // Non-empty multi-day Enrollments tabs come first, followed by the
                        // single-day tabs derived from them; a tab whose mapping returns null adds
                        // no single-day tab.
                        val multipleDayEnrollments = tabs.filter { it is ScheduleItem.Enrollments && it.items().isNotEmpty() }
                        val singleDayEnrollments = multipleDayEnrollments.filterIsInstance<ScheduleItem.Enrollments>().mapNotNull { SingleDayMapper.toSingleDay(it) }
                        multipleDayEnrollments + singleDayEnrollments
                    } else
                        listOf(
                            ScheduleItem.SingleDayEnrollments.create(),
                            ScheduleItem.Enrollments.create()
                        )
                    // The groups are combined in the order classes, appointments, enrollments,
                    // then filtered by category and by tab type, and finally sorted with
                    // NetworkTabsComparator.
                    classes
                        .plus(appointments)
                        .plus(enrollments)
                        .filterNot {
                            if (it is ScheduleItem.SingleDayEnrollments) {
                                // The filter holds ids as strings, and single-day tabs are matched
                                // by their negated id. For example, a single-day tab with id -5 is
                                // removed when the filter contains "5".
                                settings.serviceCategoriesIdsFilter.contains((-it.id()).toString())
                            } else {
                                settings.serviceCategoriesIdsFilter.contains(it.id().toString())
                            }
                        }
                        .filter {
                            // A tab is kept only if its type is enabled in the settings; any other
                            // ScheduleItem subtype is dropped.
                            when (it) {
                                is ScheduleItem.Appointments -> {
                                    settings.enableAppointments
                                }

                                is ScheduleItem.Classes -> {
                                    settings.enableClasses
                                }

                                is ScheduleItem.Enrollments -> {
                                    settings.enableEnrollments
                                }

                                is ScheduleItem.SingleDayEnrollments -> {
                                    settings.enableSingleDayEnrollments
                                }

                                else -> false
                            }
                        }
                        .sortedWith(NetworkTabsComparator())
                }
            )
        }
    }

    /**
     * Returns the default tabs that the gym settings enable, in sorted order
     */
    private fun getTabs(settings: LocationSettings): List<ScheduleItem> {
        // One fresh instance of each of the four tab types, before the settings are applied.
        val allTabs = listOf(
            ScheduleItem.Classes.create(),
            ScheduleItem.Appointments.create(),
            ScheduleItem.Enrollments.create(),
            ScheduleItem.SingleDayEnrollments.create()
        )
        val filteredTabs = allTabs.filter {
            when (it) {
                is ScheduleItem.Classes -> {
                    settings.enableClasses
                }

                is ScheduleItem.Appointments -> {
                    settings.enableAppointments
                }

                is ScheduleItem.Enrollments -> {
                    settings.enableEnrollments
                }

                is ScheduleItem.SingleDayEnrollments -> {
                    settings.enableSingleDayEnrollments
                }

                else -> {
                    false
                }
            }
        }
        // The default tabs are sorted with AppModuleDefinition rather than the comparator used for
        // network tabs.
        return filteredTabs.sortedWith(AppModuleDefinition())
    }

}
