package app.mapping2

import app.rows.AccountRow
import app.lorrenor.client.DateFormats
import app.visit.AccountRecord

/**
 * Maps an [AccountRecord] into an [AccountRow].
 */
fun AccountRecord.toAccountRow(): AccountRow =
    AccountRow(
        modelId      = id,
        siteId       = siteId,
        accountName  = accountName,
        sortOrder    = displayOrder,
        version      = version,
        isActive     = isActive,

        expiry    = DateFormats.ISO.format(expireDate),
        created   = DateFormats.ISO.format(activatedDate),
        lastUpdated = DateFormats.ISO.format(paymentDate),

        defaultPayment = isDefault,
        accountRank    = rank,

        paymentTypeName = accountType.name,
        currencyName    = currencyCode,
        creditLimit     = limit,
        allowance       = createdAt
    )
