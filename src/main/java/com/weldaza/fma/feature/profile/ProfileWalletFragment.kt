package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment

/** The profile's Wallet tab: saved cards, purchases and account balances. */
class ProfileWalletFragment : Fragment() {
    companion object {
        fun newInstance() = ProfileWalletFragment()
    }
}
