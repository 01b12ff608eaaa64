/*
 * Moves a DataState between Loading, Loaded and Error, keeping or replacing its data.
 */
package app.state

/**
 * Keeps the current state kind but swaps in new data, and Error keeps its exception.
 */
fun <T, S> DataState<T>.withData(data: S): DataState<S> {
    return when (this) {
        is DataState.Loading -> DataState.Loading(data)
        // A loaded state must always carry data
        is DataState.Loaded -> data?.let { DataState.Loaded(it) }
            ?: throw IllegalStateException("State is: State.Loaded but parameter data was: null")
        is DataState.Error -> DataState.Error(this.error, data)
    }
}

fun <T> DataState<T>.withError(error: Exception): DataState<T> {
    return DataState.Error(error, this.data)
}

fun <T> DataState<T>.asLoading(): DataState<T> {
    return DataState.Loading(data)
}
