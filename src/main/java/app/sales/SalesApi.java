/*
 * Gives static, deprecated entry points to the sales service, each forwarding to one shared
 * SalesApi2 instance and returning the request that instance built. The instance comes from
 * initialize, which builds it through SalesApiFactoryKt, or from setService. One of them must run
 * first, since every method other than getApplication, setService and initialize dereferences the
 * static field. Every call that hands the service a cart id hands it null, and some calls reorder
 * or rename arguments on the way through.
 */
package app.sales;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.galrelor.android.api.sales.model.HttpResponseMessage;
import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.payments.CartPaymentItem;
import com.galrelor.android.api.sales.model.payments.PaymentConfiguration;
import com.galrelor.android.api.sales.model.payments.PaymentMethod;
import com.galrelor.android.api.sales.model.pos.AddPackageToCartRequest;
import com.galrelor.android.api.sales.model.pos.ConnectCreditCardPaymentAddRequest;
import com.galrelor.android.api.sales.model.pos.ConsumerCheckoutRequest;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.ODataOrderBy;
import com.galrelor.android.api.sales.model.pos.cart.Cart;
import com.galrelor.android.api.sales.model.pos.cart.CartAbandonReason;
import com.galrelor.android.api.sales.model.pos.cart.CartDiscountItem;
import com.galrelor.android.api.sales.model.pos.cart.CartItem;
import com.galrelor.android.api.sales.model.pos.catalog.AppointmentSearchDefinition;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.galrelor.android.api.sales.model.pos.catalog.CatalogItem;
import com.galrelor.android.api.sales.model.pos.packages.CartPackage;
import com.galrelor.android.api.sales.model.pos.packages.CatalogFeedReference;

import auth.Environment;
import auth.OAuthClient;
import net.rentarex.BaseApiRequest;
import session.AuthProvider;
import session.AuthToken;

@Deprecated
public class SalesApi {

    /**
     * Set only by initialize, and only when no service existed yet; after setService alone,
     * getApplication returns null.
     */
    private static Application application;
    /**
     * Shared by all static calls; setService replaces it at any time, while initialize leaves an
     * existing one in place.
     */
    private static SalesApi2 service;

    @Deprecated
    public static BaseApiRequest<CartPaymentItem> addCartPaymentItem(int studioId, CartPaymentItem cartPayment, Response.Listener<CartPaymentItem> listener, Response.ErrorListener errorListener) {
        // Forwards to updateCartPayment, so with SalesServiceImpl this add call is a PUT, sent
        // with a null cart id.
        return service.updateCartPayment(studioId, null, cartPayment, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CartPackage> updateCartPackage(int studioID, CartPackage cartPackage, Response.Listener<CartPackage> listener, Response.ErrorListener errorListener) {
        return service.updateCartPackage(studioID, cartPackage, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CartItem> addCartItemById(int itemId, int studioId, Response.Listener<CartItem> listener, Response.ErrorListener errorListener) {
        // The item id comes first here but third in getCartItem, after the studio id and the null
        // cart id.
        return service.getCartItem(studioId, null, itemId, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CartItem> addCatalogItemToCart(int itemId, CatalogItem catalogItem, Response.Listener<CartItem> listener, Response.ErrorListener errorListener) {
        // itemId is handed to addItemToCart as its first argument, the studio id in
        // SalesServiceImpl, and the catalog item becomes the JSON body.
        return service.addItemToCart(itemId, null, catalogItem, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CartPackage> addPackageToCart(int studioId, AddPackageToCartRequest cart, Response.Listener<CartPackage> listener, Response.ErrorListener errorListener) {
        return service.addPackageToCart(studioId, null, cart, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CartPaymentItem> addPaymentMethodToCart(int studioId, PaymentMethod paymentMethod, Response.Listener<CartPaymentItem> listener, Response.ErrorListener errorListener) {
        return service.addPaymentToCart(studioId, null, paymentMethod, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CartDiscountItem> addCartDiscount(int studioID, String promoCode, Response.Listener<CartDiscountItem> listener, Response.ErrorListener errorListener) {
        // The promo code is passed as addDiscountToCart's discount code, which SalesServiceImpl
        // serializes as the request body.
        return service.addDiscountToCart(studioID, null, promoCode, listener, errorListener);
    }

    @Deprecated
    public static Application getApplication() {
        return application;
    }

    @Deprecated
    public static BaseApiRequest<Void> uploadContractSignature(int studioId, String cartPackageId, byte[] contentInputStream, Response.Listener<Void> responseData, Response.ErrorListener errorListener) {
        // The signature bytes are passed on unchanged, and SalesServiceImpl uploads them as a
        // single multipart part.
        return service.uploadAttachment(studioId, cartPackageId, contentInputStream, responseData, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CatalogFeedReference> searchAppointments(int studioId, AppointmentSearchDefinition definition, Response.Listener<CatalogFeedReference> listener, Response.ErrorListener errorListener) {
        // Yields only a feed reference; the page of results must be fetched separately, for
        // example with getCatalogFeed and the reference's feed id.
        return service.searchAppointments(studioId, null, definition, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CatalogFeedReference> searchServicesByCategory(int studioId, int categoryId, CServiceCategoryType serviceCategoryType, Response.Listener<CatalogFeedReference> listener, Response.ErrorListener errorListener) {
        return service.getCatalogFeedByCategory(studioId, null, categoryId, serviceCategoryType, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<HttpResponseMessage> abandonCart(int studioId, CartAbandonReason reason, Response.Listener<HttpResponseMessage> listener, Response.ErrorListener errorListener) {
        // For abandonCart and getCart the cart id is the last argument of the service method, not
        // the second.
        return service.abandonCart(studioId, reason, listener, errorListener, null);
    }

    @Deprecated
    public static BaseApiRequest<Cart> getCart(int studioId, Response.Listener<Cart> listener, Response.ErrorListener errorListener) {
        return service.getCart(studioId, listener, errorListener, null);
    }

    @Deprecated
    public static BaseApiRequest<CatalogFeedReference> getFilteredCatalogFeed(int studioId, ODataFilters filters, ODataOrderBy orderBy, int skip, int take, Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {
        // Unlike getCatalogFeedByFilters, this call is two-stage: the returned request is the
        // reference search, and the listener gets the page only after the follow-up fetch that
        // searchCatalogFeed chains on.
        return service.searchCatalogFeed(studioId, filters, orderBy, skip, take, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<PaymentMethod> getPaymentMethod(String paymentMethodId, int studioId, Response.Listener<PaymentMethod> listener, Response.ErrorListener errorListener) {
        return service.getPaymentMethod(paymentMethodId, studioId, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<PaymentConfiguration> getPaymentConfiguration(int studioId, Response.Listener<PaymentConfiguration> listener, Response.ErrorListener errorListener) {
        return service.getPaymentConfiguration(studioId, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<PaymentMethod[]> getPaymentMethods(int studioId, Response.Listener<PaymentMethod[]> listener, Response.ErrorListener errorListener) {
        return service.getPaymentMethods(studioId, null, listener, errorListener);
    }

    @Deprecated
    public static Environment getEnvironment() {
        // With SalesServiceImpl this is the explicit environment, else the OAuth client's, else
        // production.
        return service.getTokenProvider();
    }

    @Deprecated
    public static BaseApiRequest<Void> deleteCartItem(int studioId, String itemId, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // Forwards itemId as the discount code of removeDiscountFromCart, so the DELETE targets
        // the cart discount URL built from that id.
        return service.removeDiscountFromCart(studioId, null, itemId, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<HttpResponseMessage> voidTransaction(int studioId, String cartPaymentId, Response.Listener<HttpResponseMessage> listener, Response.ErrorListener errorListener) {
        return service.voidTransaction(studioId, null, cartPaymentId, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CatalogFeedResponse> getCatalogFeed(int studioId, String catalogFeedId, int skip, int take, Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {
        return service.getCatalog(studioId, catalogFeedId, skip, take, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<HttpResponseMessage> checkout(int studioId, ConsumerCheckoutRequest request, Response.Listener<HttpResponseMessage> listener, Response.ErrorListener errorListener) {
        // Forwards with a null cart id; SalesServiceImpl sends this request in raw response mode.
        return service.checkout(studioId, null, request, listener, errorListener);
    }

    @Deprecated
    public static BaseApiRequest<CatalogFeedResponse> getCatalogFeedByFilters(int siteId, int pageSize, int pageOffset, ODataFilters filters, ODataOrderBy orderBy, Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {
        // One request: the filtered page comes straight back, with no feed reference and no
        // pending check.
        return service.searchCatalog(siteId, null, pageSize, pageOffset, filters, orderBy, listener, errorListener);
    }

    @Deprecated
    public static void registerListener(AuthToken token) {
        // Goes to the auth registry of the service's ApiClient, so the service must already be
        // set.
        service.getApiClient().getAuthRegistry().registerListener(token);
    }

    @Deprecated
    public static void setService(SalesApi2 service) {
        // Replaces any existing service without touching application.
        SalesApi.service = service;
    }

    @Deprecated
    public static void registerHandler(AuthProvider authProvider) {
        // Like registerListener, this needs the service set first and reaches the same auth
        // registry.
        service.getApiClient().getAuthRegistry().registerHandler(authProvider);
    }

    @Deprecated
    public static BaseApiRequest<PaymentMethod> addCreditCardPayment(int studioId, ConnectCreditCardPaymentAddRequest creditCard, Response.Listener<PaymentMethod> listener, Response.ErrorListener errorListener) {
        return service.addCreditCardPayment(studioId, creditCard, listener, errorListener);
    }

    @Deprecated
    public static void initialize(Application application, RequestQueue queue, OAuthClient tokenProvider) {
        // Repeat calls do nothing once a service exists, including one set through setService, and
        // the queue and token provider passed then go unused.
        if (service == null) {
            // The factory receives the application, the token provider and the queue, in that
            // order.
            SalesApi2 salesApi = SalesApiFactoryKt.createSalesApi(application, tokenProvider, queue);
            setService(salesApi);
            SalesApi.application = application;
        }
    }
}
