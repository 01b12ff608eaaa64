package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.profile.formatPrice
import com.weldaza.fma.feature.profile.presentation.DateItemState
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.WalletAction
import com.weldaza.fma.feature.profile.presentation.WalletItemState
import org.apache.commons.lang3.time.FastDateFormat

/**
 * Converts a purchase to a date item state.
 */
fun ProfileState.Purchase.toDateItem(): DateItemState =
    DateItemState(
        title = name,
        date = FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(date),
        amount = formatPrice(price)
    )

/**
 * Converts a message state to a wallet item state.
 */
fun ProfileState.MessageState.toMessageItem(context: Context): WalletItemState =
    WalletItemState(
        title = "",
        message = "",
        action = WalletAction.Action(text = context.getString(messageResId))
    )

/**
 * Converts an empty state to a wallet item state.
 */
fun ProfileState.EmptyState.toEmptyItem(context: Context): WalletItemState =
    WalletItemState(
        title = context.getString(R.string.profile_wallet_empty_cards_title),
        message = context.getString(R.string.profile_wallet_empty_cards_message),
        action = WalletAction.Action(
            text = context.getString(R.string.add_a_card_button_text)
        )
    )
