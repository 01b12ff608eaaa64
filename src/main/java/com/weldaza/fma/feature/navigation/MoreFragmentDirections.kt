/*
 * Builds the navigation requests that leave the "more" screen, each pairing an action id with the
 * arguments its destination needs. Most targets need no arguments and use ActionOnlyNavDirections,
 * whose argument bundle is empty. The promos and authentication targets wrap their one argument in
 * private classes that put it into a Bundle under a fixed key. Callers see only the NavDirections
 * returned by the companion functions and pass them to a NavController, which resolves the action
 * id against the current destination.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import java.io.Serializable

class MoreFragmentDirections {

    /**
     * Carries one PromosGroup for the whatsHotFragment action; equality and hash depend only on
     * that value, so two requests for the same group compare equal.
     */
    private class ActionMoreFragmentToWhatsHotFragment(private val PromosFragmentARGPROMOSGROUP: PromosGroup) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_moreFragment_to_whatsHotFragment
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a type implementing both is stored as
            // Parcelable; if neither matches, the exception is thrown when the arguments are read,
            // not when the request is built.
            if (Parcelable::class.java.isAssignableFrom(PromosGroup::class.java)) {
                // The destination must read the group under this same key.
                result.putParcelable("PromosFragment.ARG_PROMOS_GROUP", PromosFragmentARGPROMOSGROUP as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PromosGroup::class.java)) {
                result.putSerializable("PromosFragment.ARG_PROMOS_GROUP", PromosFragmentARGPROMOSGROUP as Serializable)
            } else {
                throw UnsupportedOperationException(PromosGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another request of exactly this class, holding an equal group, counts as equal.
            if (other == null || other::class != this::class) return false

            other as ActionMoreFragmentToWhatsHotFragment
            return PromosFragmentARGPROMOSGROUP == other.PromosFragmentARGPROMOSGROUP
        }

        override fun hashCode(): Int {
            return PromosFragmentARGPROMOSGROUP.hashCode()
        }

        override fun toString(): String {
            return "ActionMoreFragmentToWhatsHotFragment(PromosFragmentARGPROMOSGROUP=$PromosFragmentARGPROMOSGROUP)"
        }
    }

    private class ActionMoreFragmentToAuthenticationActivity(private val launchMode: StartMode) : NavDirections {
        override fun getActionId(): Int {
            return R.id.action_moreFragment_to_authenticationActivity
        }

        override fun getArguments(): Bundle {
            val result = Bundle()
            // StartMode is passed to putSerializable below without a cast, so it is already
            // Serializable and the exception branch cannot be reached; this first branch wins only
            // if StartMode is also Parcelable.
            if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
                // Stored under "launchMode", the key the authentication destination must read.
                result.putParcelable("launchMode", launchMode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
                result.putSerializable("launchMode", launchMode)
            } else {
                throw UnsupportedOperationException(StartMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other::class != this::class) return false

            other as ActionMoreFragmentToAuthenticationActivity
            return launchMode == other.launchMode
        }

        override fun hashCode(): Int {
            return launchMode.hashCode()
        }

        override fun toString(): String {
            return "ActionMoreFragmentToAuthenticationActivity(launchMode=$launchMode)"
        }

    }

    companion object {

        fun toAuthenticationActivity(launchMode: StartMode): NavDirections = ActionMoreFragmentToAuthenticationActivity(launchMode)

        /**
         * The destinations from here on take no arguments, and two ActionOnlyNavDirections with
         * the same action id compare equal.
         */
        fun toBuyNav(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_buy_nav)
        }

        fun toContact(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_contactFragment)
        }

        fun toNotifications(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_notificationFragment)
        }

        fun toPerkville(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_perkvilleMainFragment)
        }

        fun toProfileMemberCard(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_profileMemberCardFragment)
        }

        fun toReviews(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_reviewsFragment)
        }

        fun toSettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_moreFragment_to_settingsFragment)
        }

        /**
         * As with toAuthenticationActivity, the argument is packed into a Bundle only when
         * getArguments is called.
         */
        fun toPromos(PromosFragmentARGPROMOSGROUP: PromosGroup): NavDirections = ActionMoreFragmentToWhatsHotFragment(PromosFragmentARGPROMOSGROUP)

    }
}
