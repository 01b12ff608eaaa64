/*
 * Declares the sales calls for catalog, cart, payment and checkout. Each call takes a site id plus
 * Volley success and error listeners and returns a BaseApiRequest. Results reach the listeners
 * asynchronously rather than through the return value. Some calls take a userToken, some a
 * sessionToken and some no token at all, and parameter order differs between calls.
 */
package app.sales

import auth.Environment
import com.android.volley.Response
import com.galrelor.android.api.ApiClient
import com.galrelor.android.api.sales.model.HttpResponseMessage
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType
import com.galrelor.android.api.sales.model.payments.CartPaymentItem
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration
import com.galrelor.android.api.sales.model.payments.PaymentMethod
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest
import com.galrelor.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest
import com.galrelor.android.api.sales.model.pos.ODataFilters
import com.galrelor.android.api.sales.model.pos.ODataOrderBy
import com.galrelor.android.api.sales.model.pos.cart.Cart
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem
import com.galrelor.android.api.sales.model.pos.cart.CartItem
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem
import com.galrelor.android.api.sales.model.pos.packages.CartPackage
import com.galrelor.android.api.sales.model.pos.packages.CatalogFeedReference
import net.rentarex.BaseApiRequest

interface SalesApi2 {

    fun getApiClient() : ApiClient
    fun getTokenProvider() : Environment

    /**
     * categoryId and categoryType together pick the feed, and the result is a CatalogFeedReference
     * rather than feed items.
     */
    fun getCatalogFeedByCategory(siteId: Int,
                                 userToken: String,
                                 categoryId: Int,
                                 categoryType: CServiceCategoryType,
                                 listener: Response.Listener<CatalogFeedReference>,
                                 errorListener: Response.ErrorListener
    ): BaseApiRequest<CatalogFeedReference>

    /**
     * Fetches a single page of the feed named by catalogFeedID; reading further pages needs more
     * calls with a changed page.
     */
    fun getCatalog(siteID: Int,
                       userToken: String,
                       catalogFeedID: Int,
                       page: Int,
                       listener: Response.Listener<CatalogFeedResponse>,
                       errorListener: Response.ErrorListener
    ): BaseApiRequest<CatalogFeedResponse>

    /**
     * Takes no user token, so only the site selects the configuration.
     */
    fun getPaymentConfiguration(siteId: Int,
                                listener: Response.Listener<PaymentConfiguration>,
                                errorListener: Response.ErrorListener
    ): BaseApiRequest<PaymentConfiguration>

    /**
     * Delivers one PaymentMethod, while getPaymentMethods delivers an array; here userToken comes
     * before siteId.
     */
    fun getPaymentMethod(userToken: String,
                         siteId: Int,
                         listener: Response.Listener<PaymentMethod>,
                         errorListener: Response.ErrorListener
    ): BaseApiRequest<PaymentMethod>


    /**
     * A paged, filtered and ordered search with no token; page and pageSize bound each result
     * page.
     */
    fun searchCatalogFeed(siteID: Int,
                          odataFilters: ODataFilters,
                          orderBy: ODataOrderBy,
                          page: Int,
                          pageSize: Int,
                          listener: Response.Listener<CatalogFeedResponse>,
                          errorListener: Response.ErrorListener
    ): BaseApiRequest<CatalogFeedReference>

    /**
     * Sends raw bytes; the Void listener means success carries no body.
     */
    fun uploadAttachment(siteId: Int,
                         userToken: String,
                         data: ByteArray,
                         listener: Response.Listener<Void>,
                         errorListener: Response.ErrorListener
    ): BaseApiRequest<Void>

    /**
     * userToken comes last, after both listeners, so positional callers must not place it as in
     * other calls.
     */
    fun getCart(siteID: Int,
                listener: Response.Listener<Cart>,
                errorListener: Response.ErrorListener,
                userToken: String
    ): BaseApiRequest<Cart>

    /**
     * Adds the package described by the request and delivers the CartPackage that results.
     */
    fun addPackageToCart(siteId: Int,
                         userToken: String,
                         request: AddPackageToCartRequest,
                         listener: Response.Listener<CartPackage>,
                         errorListener: Response.ErrorListener
    ): BaseApiRequest<CartPackage>

    /**
     * Takes the whole CartPackage to update and no token parameter.
     */
    fun updateCartPackage(siteId: Int,
                          cartPackage: CartPackage,
                          listener: Response.Listener<CartPackage>,
                          errorListener: Response.ErrorListener
    ): BaseApiRequest<CartPackage>

    /**
     * Uses a sessionToken rather than a userToken; the full CatalogItem goes in and a CartItem
     * comes back.
     */
    fun addItemToCart(siteID: Int,
                      sessionToken: String,
                      catalogItem: CatalogItem,
                      listener: Response.Listener<CartItem>,
                      errorListener: Response.ErrorListener
    ): BaseApiRequest<CartItem>

    /**
     * Has no separate token parameter; the card details travel in the request object.
     */
    fun addCreditCardPayment(siteId: Int,
                             request: ConnectCreditCardPaymentAddRequest,
                             listener: Response.Listener<PaymentMethod>,
                             errorListener: Response.ErrorListener
    ): BaseApiRequest<PaymentMethod>

    /**
     * The discount is named by a String id, and the delivered CartDiscountItem describes the
     * applied discount.
     */
    fun addDiscountToCart(siteID: Int,
                          sessionToken: String,
                          discountId: String,
                          listener: Response.Listener<CartDiscountItem>,
                          errorListener: Response.ErrorListener
    ): BaseApiRequest<CartDiscountItem>

    /**
     * The same filters and ordering as searchCatalogFeed, but scoped to a user, with page and
     * pageSize placed before the filters.
     */
    fun searchCatalog(siteID: Int,
                      userToken: String,
                      page: Int,
                      pageSize: Int,
                      odataFilters: ODataFilters,
                      orderBy: ODataOrderBy,
                      listener: Response.Listener<CatalogFeedResponse>,
                      errorListener: Response.ErrorListener
    ): BaseApiRequest<CatalogFeedResponse>

    /**
     * Delivers all of the user's methods at once as an array, scoped by sessionToken.
     */
    fun getPaymentMethods(siteID: Int,
                          sessionToken: String,
                          listener: Response.Listener<Array<PaymentMethod>>,
                          errorListener: Response.ErrorListener
    ): BaseApiRequest<Array<PaymentMethod>>

    /**
     * Applies one PaymentMethod to the cart and delivers the CartPaymentItem it creates.
     */
    fun addPaymentToCart(siteId: Int,
                         userToken: String,
                         paymentMethod: PaymentMethod,
                         listener: Response.Listener<CartPaymentItem>,
                         errorListener: Response.ErrorListener
    ): BaseApiRequest<CartPaymentItem>

    /**
     * Sends back a CartPaymentItem, for example one delivered by addPaymentToCart, to change it.
     */
    fun updateCartPayment(siteId: Int,
                          userToken: String,
                          payment: CartPaymentItem,
                          listener: Response.Listener<CartPaymentItem>,
                          errorListener: Response.ErrorListener
    ): BaseApiRequest<CartPaymentItem>

    /**
     * itemId is a String here but an Int in getCartItem; success carries no body.
     */
    fun removeDiscountFromCart(siteId: Int,
                       userToken: String,
                       itemId: String,
                       listener: Response.Listener<Void>,
                       errorListener: Response.ErrorListener
    ): BaseApiRequest<Void>

    fun getCartItem(siteId: Int,
                    userToken: String,
                    itemId: Int,
                    listener: Response.Listener<CartItem>,
                    errorListener: Response.ErrorListener
    ): BaseApiRequest<CartItem>

    /**
     * token sits where most calls place userToken; the outcome arrives as a raw
     * HttpResponseMessage.
     */
    fun checkout(siteId: Int,
                 token: String,
                 request: ConsumerCheckoutRequest,
                 listener: Response.Listener<HttpResponseMessage>,
                 errorListener: Response.ErrorListener
    ): BaseApiRequest<HttpResponseMessage>

    /**
     * reason gives why the cart is dropped; as in getCart, userToken comes after the listeners.
     */
    fun abandonCart(siteId: Int,
                    reason: CartAbandonReason,
                    listener: Response.Listener<HttpResponseMessage>,
                    errorListener: Response.ErrorListener,
                    userToken: String
    ): BaseApiRequest<HttpResponseMessage>

    /**
     * transactionID is a String, and the result is a raw HttpResponseMessage.
     */
    fun voidTransaction(siteID: Int,
                        userToken: String,
                        transactionID: String,
                        listener: Response.Listener<HttpResponseMessage>,
                        errorListener: Response.ErrorListener
    ): BaseApiRequest<HttpResponseMessage>

    /**
     * Like getCatalogFeedByCategory, this delivers a CatalogFeedReference rather than catalog
     * items.
     */
    fun searchAppointments(siteId: Int,
                           userToken: String,
                           definition: AppointmentSearchDefinition,
                           listener: Response.Listener<CatalogFeedReference>,
                           errorListener: Response.ErrorListener
    ): BaseApiRequest<CatalogFeedReference>
}
