/*
 * Suspending use-case contract in which execute simply forwards to invoke, and the param defaults
 * to null.
 */
package app.visit

interface SuspendUseCase<in P, out R> {
    suspend operator fun invoke(param: P? = null): R

    suspend fun execute(param: P? = null): R = invoke(param)
}
