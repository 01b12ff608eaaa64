package app.visit

import com.galrelor.domain.ProgramType
import java.util.Date

/** A pass or membership of the user. */
data class AccountRecord(
    val id: Long,
    val ownerId: Long,
    val name: String,
    val isActive: Boolean,
    val expirationDate: Date,
    val activatedDate: Date,
    val paymentDate: Date,
    val isPaid: Boolean,
    val paidCount: Int,
    val totalCount: Int,
    val remainingCount: Int,
    val programType: ProgramType,
    val programName: String,
    val amount: Int,
    val balance: Int
)
