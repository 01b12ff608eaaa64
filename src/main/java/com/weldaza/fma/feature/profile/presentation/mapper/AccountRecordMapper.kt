package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import app.visit.AccountRecord
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.profile.presentation.ActivePassState
import com.weldaza.fma.feature.profile.presentation.InactivePassState
import java.text.DateFormat
import java.util.Date

/** The texts of a pass row in the passes list. */
object AccountRecordMapper {

    /**
     * The date uses the device locale's default date style; the button shows remaining and total
     * counts as the string resource formats them.
     */
    fun toActiveState(record: AccountRecord, context: Context) = ActivePassState(
        title = record.name,
        subtitle = context.getString(R.string.profile_pass_expires, DateFormat.getDateInstance().format(record.expirationDate)),
        buttonText = context.getString(R.string.profile_pass_remaining, record.remainingCount, record.totalCount)
    )

    /**
     * The date is compared with the time of mapping, so the text won't change later by itself.
     */
    fun toInactiveState(record: AccountRecord, context: Context) = InactivePassState(
        title = record.name,
        // A used-up pass whose date hasn't passed reads as the active rows do
        subtitle = context.getString(
            if (record.expirationDate.after(Date())) R.string.profile_pass_expires else R.string.profile_pass_expired,
            DateFormat.getDateInstance().format(record.expirationDate)
        )
    )
}
