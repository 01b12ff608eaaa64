package com.weldaza.fma.core.data.remote

/** Appointment calls: cancels (validates the cancel of) an appointment visit. */
interface RemoteServiceProvider {
    /**
     * Returns a Boolean instead of throwing.
     */
    suspend fun validate(id: Long, code: String): Boolean
}
