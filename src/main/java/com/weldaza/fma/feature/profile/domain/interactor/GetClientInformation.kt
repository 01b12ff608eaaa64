/*
 * Looks up the current client's information through ClientRepository, either once (asSuspending)
 * or as an observed stream (invoke). Both paths first build a FindClientParam from three sources:
 * the owned location's deferAddUser flag, the site settings' allowNewClientsToCreateAccounts flag
 * and the selected location's subscriber id. The caller's CreateAccountPolicy then decides whether
 * a missing client may be created. When loadFromNetwork is true, FetchMode.NoRefresh is passed to
 * the repository; otherwise null is passed.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import logging.Logger
import app.lookup.params.FindClientParam
import repository.ClientRepository
import app.data.repository.FetchMode
import app.request.GetClientInformationParam
import app.visit.ClientInfoResult
import app.visit.FlowUseCase

/**
 * Retrieves client information according to the input parameters.
 */
class GetClientInformation(
    private val getWapGlobalSettings: GetOwnedLocations,
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val clientRepository: ClientRepository,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<GetClientInformationParam?, ClientInfoResult> {

    private suspend fun getFindClientParam(createAccountIfNotExists: GetClientInformationParam?): FindClientParam {
        val deferAddUser = try {
            getWapGlobalSettings.loadLocation().deferAddUser
        } catch (throwable: Throwable) {
            Logger.e(throwable, "getFindClientParam: Error getting WapGlobalSettings for deferAddUser")
            // Defaulting to true is the cautious choice, because under IfNotDefferAddUser it
            // blocks creation: with allowNewClients true, createIfDoesNotExists becomes false.
            true
        }
        val siteSettings = try {
            getSiteSettings.asSuspending()
        } catch (throwable: Throwable) {
            Logger.e(throwable, "getFindClientParam: Error getting site settings")
            null
        }
        // Null settings from a failed load count as not allowing new clients, so
        // IfAccountCreationEnabled and IfNotDefferAddUser both resolve to false.
        val allowNewClients = siteSettings?.allowNewClientsToCreateAccounts ?: false
        val subscriberId = try {
            getSubscriberId.loadSubscriberId()
        } catch (throwable: Throwable) {
            Logger.e(throwable, "getFindClientParam: Error getting subscriberId")
            // The subscriber id has no fallback, so the error is logged and rethrown. In invoke it
            // reaches the collector as a flow failure.
            throw throwable
        }
        return create(createAccountIfNotExists, deferAddUser, allowNewClients, subscriberId)
    }

    suspend fun asSuspending(param: GetClientInformationParam?): ClientInfoResult {
        val findClientParam = getFindClientParam(param)
        return clientRepository.fetchItem(
            findClientParam,
            if (param?.loadFromNetwork == true) FetchMode.NoRefresh else null
        )
    }

    /**
     * The lookup runs inside the flow builder, so settings and the subscriber id are loaded again
     * on every collection, not when invoke is called.
     */
    override fun invoke(param: GetClientInformationParam?): Flow<ClientInfoResult> = flow {
        val findClientParam = getFindClientParam(param)
        emitAll(
            clientRepository.observeItem(
                findClientParam,
                if (param?.loadFromNetwork == true) FetchMode.NoRefresh else null
            )
        )
    }

    companion object {
        /**
         * A null param yields withCreditCard false and createIfDoesNotExists false. Example:
         * IfNotDefferAddUser with allow true and deferAddUser false gives true, but deferAddUser
         * true gives false.
         */
        fun create(
            param: GetClientInformationParam?,
            deferAddUser: Boolean,
            siteSettingsAllowNewClients: Boolean,
            subscriberId: Long
        ) = FindClientParam(
            siteId = subscriberId,
            withCreditCard = param?.withCreditCardInfo ?: false,
            createIfDoesNotExists = when (param?.createAccountIfNotExists) {
                GetClientInformationParam.CreateAccountPolicy.Never -> false
                GetClientInformationParam.CreateAccountPolicy.IfAccountCreationEnabled -> siteSettingsAllowNewClients
                GetClientInformationParam.CreateAccountPolicy.IfNotDefferAddUser -> siteSettingsAllowNewClients && !deferAddUser
                null -> false
            }
        )
    }
}
