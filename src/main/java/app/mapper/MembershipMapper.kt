package app.mapper

import cache.AccountRow
import com.galrelor.domain.ProgramType
import app.lorrenor.client.DateFormats.ISO_DATETIME_FORMAT
import app.visit.AccountRecord

fun AccountRow.toMembership(): AccountRecord = AccountRecord(
    entryId = id,
    membershipId = membershipId,
    membershipName = name,
    membershipActive = active,
    membershipExpiration = ISO_DATETIME_FORMAT.parse(expirationDate),
    membershipActivated = ISO_DATETIME_FORMAT.parse(activatedDate),
    membershipPaid = ISO_DATETIME_FORMAT.parse(paymentDate),
    membershipTrial = trial,
    classesTotal = total,
    classesRemaining = remaining,
    classesUsed = used,
    programType = ProgramType.fromString(programType),
    description = description,
    paymentId = paymentId,
    invoiceId = invoiceId,
)
