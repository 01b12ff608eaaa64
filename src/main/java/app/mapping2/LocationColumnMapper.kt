/*
 * Gives the column name for each address field, paired with the caller's Boolean.
 * toLocationSettings uses it to build location sort orders.
 */
package app.mapping2

import app.visit.AddressField

/** Map [AddressField] → (columnName, enabled) */
fun AddressField.toLocationColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        AddressField.NAME    -> "location_name" to enabled
        AddressField.STATE -> "state"        to enabled
        AddressField.COUNTRY -> "country"    to enabled
        AddressField.CITY -> "city"       to enabled
    }
