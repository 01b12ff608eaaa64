/*
 * A callable that returns a Flow of results; the parameter may be omitted and then is null.
 */
package app.visit

import kotlinx.coroutines.flow.Flow

interface FlowUseCase<in P, out R> {
    operator fun invoke(param: P? = null): Flow<R>
}
