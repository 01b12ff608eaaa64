/*
 * Turns the placeholder for an empty passes section into a message row. The title names the active
 * or inactive section, the subtitle says there are no passes, and an Explore button is added only
 * when showDetails is true.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.profile.presentation.PassItemAction
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.WalletItemState

/** The row of a passes section without passes; it offers buying passes when [showDetails]. */
object EmptyPassMapper {

    fun map(item: PassState.Empty, showDetails: Boolean, context: Context) = WalletItemState(
        title = context.getString(if (item.isActive) R.string.passes_item_active else R.string.passes_item_inactive),
        subtitle = context.getString(R.string.profile_passes_empty),
        action = if (showDetails) PassItemAction.Explore(context.getString(R.string.profile_passes_explore)) else null
    )
}
