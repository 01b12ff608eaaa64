/*
 * Builds an AccountRecord from a cached account row. The three date strings are parsed with the
 * shared ISO date-time format, and the program type is resolved from its string form.
 */
package app.mapper

import cache.AccountRow
import com.galrelor.domain.ProgramType
import app.lorrenor.client.DateFormats.ISO_DATETIME_FORMAT
import app.visit.AccountRecord

fun AccountRow.toMembership(): AccountRecord = AccountRecord(
    id = id,
    ownerId = membershipId,
    name = name,
    isActive = active,
    expirationDate = ISO_DATETIME_FORMAT.parse(expirationDate),
    activatedDate = ISO_DATETIME_FORMAT.parse(activatedDate),
    paymentDate = ISO_DATETIME_FORMAT.parse(paymentDate),
    isPaid = trial,
    totalCount = total,
    remainingCount = remaining,
    paidCount = used,
    programType = ProgramType.fromString(programType),
    programName = description,
    amount = paymentId,
    balance = invoiceId,
)
