/*
 * Reports synchronously whether a connection is currently available.
 */
package app.data.repository

interface ConnectionState {
    fun isConnected(): Boolean
}
