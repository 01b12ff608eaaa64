/*
 * Turns a selected catalog item or package into a single checkout action, published through a
 * single-delivery event for the view. Profile and billing checks come first, so checkout starts
 * only once the subscriber's required info is in place.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutAction
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import kotlinx.coroutines.launch
import profile.param.UserProfileParam

internal class PosServicesViewModel(private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo) : ViewModel() {

    /** The latest checkout action. Should typically be processed by the view.  */
    val checkoutActions = SingleLiveEvent<CheckoutAction>()

    /**
     * Requests the appropriate checkout action for the selected catalog item or package.
     *
     * @param item The selected item or package.
     */
    fun itemSelected(item: CatalogItemOrPackageContainer) {
        viewModelScope.launch {
            val userProfileParams = with(UserProfileParam) { createDefault().withAccountCreationEnabled() }
            // Uses the default profile parameters with account creation enabled; the result
            // decides which prompt, if any, blocks checkout.
            val loadState = getSubscriberClientHasRequiredInfo(userProfileParams)

            val catalogItem = item.item
            val catalogPackage = item.getPackage()

            // Order matters here. A container holding both an item and a package starts item
            // checkout, and a package goes to contract details or package checkout depending on
            // isContract.
            checkoutActions.value = when {
                loadState.needsCallToCompleteProfile() -> {
                    CheckoutAction.PromptForCallToCompleteProfile(item, loadState.allowCreateProfileResult())
                }
                loadState.needsEditProfile() -> CheckoutAction.PromptForEditProfile(item)
                loadState.needsBilling() -> CheckoutAction.PromptForBilling(item)
                catalogItem != null -> CheckoutAction.StartItemCheckout(catalogItem)
                catalogPackage != null -> {
                    if (catalogPackage.isContract) {
                        CheckoutAction.StartContractDetails(catalogPackage)
                    } else {
                        CheckoutAction.StartPackageCheckout(catalogPackage)
                    }
                }
                else -> CheckoutAction.UnknownAction(item)
            }
        }
    }

    fun reselectCurrentItem() {
        // Runs selection again for the container held by the last action, for example after
        // billing is added, so the checks may now lead to checkout. Nothing happens if no action
        // has been set yet.
        checkoutActions.value?.container?.let {
            itemSelected(it)
        }
    }
}
