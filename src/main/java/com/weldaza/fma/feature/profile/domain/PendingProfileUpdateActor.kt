package com.weldaza.fma.feature.profile.domain

import app.request.ProfileAction
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.FieldError
import com.weldaza.fma.feature.profile.presentation.mapper.merge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import profile.param.UserProfileParam

/**
 * A helper class that maintains a queue of processed intentions that are asynchronously applied to the client profile.
 * This queue's intentions are applied in-memory, as an optimization to avoid too many updates in cases that the user
 * is changing state very quickly (e.g., multiple clicks in quick succession).
 *
 * The actor ensures sequential intention processing by using a Channel and Actor pattern,
 * which means that all operations are queued and processed one at a time in the order they're received.
 */
internal class PendingProfileUpdateActor(
    private val clientProfileRepository: ProfileRepository,
    dispatcherProvider: DispatcherProvider,
    private val validator: FieldError,
    private val getClientProfile: GetClientProfile,
    private val updateDelay: Long
) {

    /**
     * Factory class for creating [PendingProfileUpdateActor] instances.
     * Follows the Factory pattern to encapsulate the instantiation logic.
     *
     * @property clientProfileRepository Repository for accessing and managing client profile data
     * @property dispatcherProvider Provider for coroutine dispatchers to handle async operations
     * @property validator Validator used to verify profile field updates according to validation params
     * @property getClientProfile Use case for retrieving the complete client profile from repository
     * @property delayMillis Delay in milliseconds before applying updates
     */
    class Factory(
        private val clientProfileRepository: ProfileRepository,
        private val dispatcherProvider: DispatcherProvider,
        private val validator: FieldError,
        private val getClientProfile: GetClientProfile,
        private val delayMillis: Long = 500L
    ) {
        /**
         * Creates a new [PendingProfileUpdateActor] instance with the provided dependencies.
         * @return A configured [PendingProfileUpdateActor] ready for use in the domain layer
         */
        fun create(): PendingProfileUpdateActor {
            return PendingProfileUpdateActor(clientProfileRepository, dispatcherProvider, validator, getClientProfile, delayMillis)
        }
    }

    /**
     * The coroutine scope for this actor.
     */
    private val scope = CoroutineScope(dispatcherProvider.io)

    /**
     * The job that applies the pending intentions after a delay.
     */
    private var job: Job? = null

    /**
     * The intentions waiting to be applied.
     */
    private val pendingIntentions = mutableListOf<ProfileAction.Update>()

    /**
     * The channel for the actor.
     */
    private val changeActor: SendChannel<ProfileAction> = scope.actor {
        for (intention in channel) {
            when (intention) {
                is ProfileAction.Update -> {
                    // Joining before the add keeps the delayed job from applying and clearing the
                    // list while it is being changed. A job cancelled during its delay leaves its
                    // intentions queued, so a burst of updates each under updateDelay apart (500
                    // ms by default) is saved once, after the last one.
                    job?.cancelAndJoin()
                    pendingIntentions.add(intention)
                    delayExecuteUpdates()
                }

                ProfileAction.Discard -> {
                    job?.cancelAndJoin()
                    pendingIntentions.clear()
                    clientProfileRepository.reset()
                    // Closing ends this loop, so no intention is handled after Discard, and queued
                    // updates are dropped without being applied.
                    channel.close()
                }

                is ProfileAction.Save -> {
                    // Failures go back to the caller through result instead of ending the loop.
                    try {
                        clientProfileRepository.sync()
                        intention.result.complete(Unit)
                    } catch (e: Throwable) {
                        intention.result.completeExceptionally(e)
                    }
                }

                ProfileAction.Reset -> {
                    // Cancel any pending job and wait for it to finish
                    job?.cancelAndJoin()

                    // Apply any intentions still in the queue to local, in-memory state prior to reset
                    if (pendingIntentions.isNotEmpty()) {
                        // Queued updates are applied first so the state read below includes them.
                        applyIntentions(pendingIntentions)
                        pendingIntentions.clear()
                    }

                    // Reset the client profile repository to the original state
                    val profileToReset = clientProfileRepository.state.value
                    val profile = getClientProfile.invoke(UserProfileParam())
                    val originalProfile = profile.merge(
                        profileToReset
                    )
                    clientProfileRepository.save(
                        validator.validate(originalProfile, ProfileFieldValidator.ValidationParams.STRICT)
                    )
                }
            }
        }
    }

    /**
     * Schedules an execution for the delayed updates, cancelling any previously scheduled one.
     */
    private suspend fun delayExecuteUpdates() {
        job?.cancelAndJoin()
        job = scope.launch {
            delay(updateDelay)
            // This runs outside the actor loop, so the loop always cancels and joins this job
            // before it touches pendingIntentions.
            applyIntentions(pendingIntentions)
            pendingIntentions.clear()
        }
    }

    /**
     * Applies the given intentions to the data source.
     */
    private fun applyIntentions(intentions: List<ProfileAction.Update>) {
        // Intentions reduce in list order and are saved once. For updates A then B, the result is
        // B.reduce(A.reduce(state)).
        var profile = clientProfileRepository.state.value
        intentions.forEach { intention ->
            profile = intention.reduce(profile)
        }
        clientProfileRepository.save(profile)
    }

    /**
     * Submits an intention to be processed.
     */
    @Suppress("DEPRECATION")
    fun submitIntention(intention: ProfileAction) {
        // The actor's channel is rendezvous by default, so trySend succeeds only while the loop is
        // waiting for the next intention. Otherwise, or after Discard closes the channel, the
        // intention is dropped because the result is ignored.
        changeActor.trySend(intention)
    }

    /**
     * Sends an intention to be processed.
     */
    suspend fun sendIntention(intention: ProfileAction) {
        // Suspends until the loop takes the intention, and throws once Discard has closed the
        // channel.
        changeActor.send(intention)
    }
}
