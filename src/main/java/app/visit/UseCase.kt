/*
 * Blocking counterpart of SuspendUseCase, in which execute forwards to invoke with a null default
 * param.
 */
package app.visit

interface UseCase<in P, out R> {
    operator fun invoke(param: P? = null): R

    fun execute(param: P? = null): R = invoke(param)
}
