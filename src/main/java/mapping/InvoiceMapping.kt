/*
 * Builds an AccountRecord from an InvoiceDto, with the active flag supplied by the caller instead
 * of being read from the DTO. Null numbers become 0, null strings become empty and isPaid becomes
 * false, while the three dates go through the shared ISO datetime format.
 */
package mapping

import app.lorrenor.client.DateFormats
import app.dto.InvoiceDto
import app.visit.AccountRecord
import com.galrelor.domain.ProgramType

fun InvoiceDto.toInvoice(isActive: Boolean): AccountRecord {
    // paidCount is taken from usedCount. The dates and programTypeValue reach their parsers
    // unchanged, with no null default.
    return AccountRecord(
        id = id ?: 0,
        ownerId = ownerId ?: 0,
        name = name ?: "",
        isActive = isActive,
        expirationDate = DateFormats.ISO_DATETIME_FORMAT.parse(expirationDate),
        activatedDate = DateFormats.ISO_DATETIME_FORMAT.parse(activatedDate),
        paymentDate = DateFormats.ISO_DATETIME_FORMAT.parse(paymentDate),
        isPaid = isPaid ?: false,
        paidCount = usedCount ?: 0,
        totalCount = totalCount ?: 0,
        remainingCount = remainingCount ?: 0,
        programType = ProgramType.fromString(programTypeValue),
        programName = programName ?: "",
        amount = amount ?: 0,
        balance = balance ?: 0,
    )
}
