/*
 * Observes the user's purchase history for the selected location over the last 90 days, sorted by
 * sale date. It re-queries the list source each time the selected subscriber id emits.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.ListSource
import app.lookup.params.PurchaseHistoryParam
import app.visit.DatedEntry
import app.visit.FlowUseCase
import app.visit.TransactionColumn
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

class GetPurchaseHistory(
    private val getUserId: GetUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val purchaseHistoryRepository: ListSource
) : FlowUseCase<Boolean, List<DatedEntry>> {

    override operator fun invoke(forceUpdate: Boolean?): Flow<List<DatedEntry>> {
        // purchases of the last 90 days
        val initialTime = Date().time - TimeUnit.DAYS.toMillis(90)

        val orderBy = listOf(TransactionColumn.SALE_DATE to false)
        // A null argument counts as false, so only an explicit true forces a network-only fetch;
        // otherwise null lets the repository pick its fetch mode.
        val shouldForceUpdate = forceUpdate == true

        // flatMapLatest drops the previous list subscription when a new subscriber id arrives. The
        // window start was fixed when invoke ran, while the end Date() and the user id are read
        // again on each emission.
        return getSelectedLocationSubscriberId().flatMapLatest {
            val userId = getUserId()

            purchaseHistoryRepository.observeList(
                PurchaseHistoryParam(userId, it.toString(), Date(initialTime), Date(), 1, 10, orderBy),
                if (shouldForceUpdate) FetchMode.NetworkOnly else null
            )
        }
    }

    companion object
}
