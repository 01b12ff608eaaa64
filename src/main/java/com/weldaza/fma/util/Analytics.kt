/*
 * Keeps one process-wide instance, which initialize replaces. Each event goes to AppLogger as a
 * BreadcrumbLog with the owner id added to its attributes. Before initialize runs, getInstance
 * returns an instance whose owner id is null. logEvent and trackEventWithData simply forward to
 * trackEvent.
 */
package com.weldaza.fma.util

import android.content.Context
import breadcrumbs.BreadcrumbLog
import logging.AppLogger

/**
 * Records named app events, with their attributes and the owner id, as breadcrumbs through [AppLogger].
 */
class Analytics private constructor(private val ownerId: Any?) {

    fun trackEvent(name: String) = trackEvent(name, emptyMap())

    fun trackEvent(name: String, attributes: Map<String, String>) {
        // The owner id pair is added last, so it replaces any caller attribute with the same key.
        AppLogger.log(BreadcrumbLog(message = name, attributes = attributes + (OWNER_ID to ownerId)))
    }

    fun logEvent(name: String, attributes: Map<String, String>) = trackEvent(name, attributes)

    fun trackEventWithData(name: String, attributes: Map<String, String>) = trackEvent(name, attributes)

    companion object {
        private const val OWNER_ID = "ownerId"

        @Volatile
        private var instance: Analytics = Analytics(null)

        @JvmStatic
        fun initialize(context: Context, ownerId: Any?) {
            instance = Analytics(ownerId)
        }

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
