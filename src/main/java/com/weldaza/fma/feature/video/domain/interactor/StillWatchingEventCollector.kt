/*
 * Turns a flow of Unit ticks into VideoEvent emissions: each tick builds a STILL_WATCHING event
 * for the stored video id and passes it downstream.
 */
package com.weldaza.fma.feature.video.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import videorepo.VideoEvent

/**
 * Turns every upstream tick into a still-watching event for [videoId].
 */
class StillWatchingEventCollector(
    private val collector: FlowCollector<VideoEvent>,
    private val interactor: TrackVideoEvents,
    private val videoId: String,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val newValue = interactor.createVideoEvent(
            videoId,
            VideoEvent.Type.STILL_WATCHING
        )
        // Suspends until the downstream collector takes the event.
        collector.emit(newValue)
    }
}
