package app.checkout

import app.profile.AllowCreateProfileResult
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.galrelor.android.api.sales.model.pos.packages.CatalogPackage

/**
 * What the view should do after a catalog item or package was selected. [container] is the
 * selection that has to be made again once a prompt is resolved.
 */
sealed class CheckoutAction(val container: CatalogItemOrPackageContainer?) {

    class PromptForCallToCompleteProfile(
        item: CatalogItemOrPackageContainer,
        val allowCreateProfileResult: AllowCreateProfileResult
    ) : CheckoutAction(item)

    class PromptForEditProfile(item: CatalogItemOrPackageContainer) : CheckoutAction(item)

    class PromptForBilling(item: CatalogItemOrPackageContainer) : CheckoutAction(item)

    /**
     * Start actions carry no container, because nothing has to be selected again.
     */
    class StartItemCheckout(val catalogItem: CatalogItem) : CheckoutAction(null)

    class StartContractDetails(val catalogPackage: CatalogPackage) : CheckoutAction(null)

    class StartPackageCheckout(val catalogPackage: CatalogPackage) : CheckoutAction(null)

    /**
     * Keeps the selection, like the prompt actions.
     */
    class UnknownAction(item: CatalogItemOrPackageContainer) : CheckoutAction(item)
}
