package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the staff bio (`staffDetailFragment`), under the keys ClassDetailFragmentDirections writes. */
data class StaffDetailFragmentArgs(
    val staffId: Long,
    val siteId: String
) : NavArgs {

    companion object {
        /**
         * A missing staff_id reads as 0L, Bundle.getLong's default. A missing site_id becomes an
         * empty string, never null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailFragmentArgs =
            StaffDetailFragmentArgs(bundle.getLong("staff_id"), bundle.getString("site_id").orEmpty())
    }
}
