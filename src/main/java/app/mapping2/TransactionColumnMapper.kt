/*
 * Maps each transaction column to its database column name, paired with the flag passed in.
 */
package app.mapping2

import app.visit.TransactionColumn

/** Map [TransactionColumn] → (columnName, enabled) */
fun TransactionColumn.toTransactionColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        TransactionColumn.SALE_DATE -> "sale_date" to enabled
    }
