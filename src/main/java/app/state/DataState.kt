/*
 * Models a loading lifecycle where Loading, Loaded and Error can each carry data across
 * transitions.
 */
package app.state

sealed class DataState<out T>(open val data: T?) {

    data class Loading<out T>(override val data: T? = null) : DataState<T>(data)
    data class Loaded<out T>(override val data: T) : DataState<T>(data)
    data class Error<out T>(val error: Exception, override val data: T?) : DataState<T>(data)
}
