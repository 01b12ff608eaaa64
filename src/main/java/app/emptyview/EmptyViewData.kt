/*
 * Describes an empty-state screen through string and drawable resource ids plus a refresh-button
 * flag, with value equality written by hand. equals and hashCode both cover all five fields, so
 * instances with matching ids behave as equal map keys. Header, sub-header and action label share
 * one default string id, so they read the same unless set.
 */
package app.emptyview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.chiseledgym.R

class EmptyViewData(
    @StringRes val header: Int = R.string.empty_message,
    @StringRes val subHeader: Int = R.string.empty_message,
    @DrawableRes val icon: Int = R.drawable.ic_error,
    @StringRes val actionLabel: Int = R.string.empty_message,
    val showRefreshButton: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyViewData) return false

        if (header != other.header) return false
        if (subHeader != other.subHeader) return false
        if (icon != other.icon) return false
        if (actionLabel != other.actionLabel) return false
        if (showRefreshButton != other.showRefreshButton) return false

        return true
    }

    override fun hashCode(): Int {
        // Two instances built with no arguments match field by field, so they are equal and share
        // this hash.
        var result = header
        result = 31 * result + subHeader
        result = 31 * result + icon
        result = 31 * result + actionLabel
        // booleans hash as 1/0
        result = 31 * result + (if (showRefreshButton) 1 else 0)
        return result
    }

    /**
     * Prints the raw integer ids, not the resolved text or drawable.
     */
    override fun toString(): String {
        return "EmptyViewData(" +
                "header=$header, " +
                "subHeader=$subHeader, " +
                "icon=$icon, " +
                "actionLabel=$actionLabel, " +
                "showRefreshButton=$showRefreshButton)"
    }
}
