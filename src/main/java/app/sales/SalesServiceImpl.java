/*
 * Implements the sales API by turning each request call into one HTTP request and enqueuing it on
 * the ApiClient. Most methods pick a verb and a URL from the SalesUrlBuilder helpers, name the
 * class to parse the reply into and pass an empty header map. They add a JSON body from JsonParser
 * when there is data to send, then enqueue the request and return it so the caller keeps a handle
 * to it. Filtered catalog search is the one two-stage flow: searchCatalogFeed posts the filter to
 * obtain a feed reference, then FeedReferenceHandler and FeedFetchTask fetch a page of that feed
 * through a RequestGate, deferring while the server reports the feed as pending.
 */
package app.sales;

import static auth.SalesUrlBuilder.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.android.api.ApiClient;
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

import java.util.HashMap;

import auth.Environment;
import auth.OAuthClient;
import multipart.MultipartRequest;
import net.rentarex.BaseApiRequest;
import net.rentarex.BaseRequest;
import polling.RequestGate;
import util.JsonParser;
import util.RequestHolder;

/**
 * Keeps no request state of its own; its only fields are the client that every request is enqueued
 * on and an optional environment override.
 */
final class SalesServiceImpl implements SalesApi2 {

    private final ApiClient client;
    /**
     * Null unless given to the two-argument constructor, in which case getTokenProvider derives
     * the environment from the client.
     */
    private Environment environment;

    public SalesServiceImpl(ApiClient httpClient) {
        // Leaves the environment override null.
        this(httpClient, null);
    }

    public SalesServiceImpl(ApiClient homeServicesClient, Environment environment) {
        this.client = homeServicesClient;
        this.environment = environment;
    }

    @Override
    public ApiClient getApiClient() {
        return client;
    }

    @Override
    public BaseApiRequest<CartItem> getCartItem(int siteId, String cartId, int itemId, Response.Listener<CartItem> listener, Response.ErrorListener errorListener) {

        // A POST with no body: the item id is turned into a string and placed in the URL along
        // with the site id and the cart id.
        BaseRequest<CartItem> request = new BaseRequest<>(Request.Method.POST, getCartItemUrl(siteId, String.valueOf(itemId), cartId), CartItem.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;

    }

    @Override
    @NonNull
    public BaseApiRequest<CartItem> addItemToCart(int studioId, String cartId, @NonNull CatalogItem catalogItem, @NonNull Response.Listener<CartItem> listener, @NonNull Response.ErrorListener errorListener) {
        // The catalog item is the JSON body, and the reply is parsed as a CartItem.
        BaseRequest<CartItem> request = new BaseRequest<>(Request.Method.POST, getCartItemsUrl(studioId, cartId), CartItem.class, new HashMap<>(), JsonParser.toJson(catalogItem), listener, errorListener);
        client.enqueue(request);
        return request;
    }


    @Override
    public BaseApiRequest<CartPackage> addPackageToCart(int studioId, String cartId, AddPackageToCartRequest cart, Response.Listener<CartPackage> listener, Response.ErrorListener errorListener) {
        BaseRequest<CartPackage> packageRequest = new BaseRequest<>(Request.Method.POST, getCartPackagesUrl(studioId, cartId), CartPackage.class, new HashMap<>(), JsonParser.toJson(cart), listener, errorListener);
        client.enqueue(packageRequest);
        return packageRequest;
    }

    @Override
    public BaseApiRequest<CartPackage> updateCartPackage(int studioId, CartPackage cartPackage, Response.Listener<CartPackage> listener, Response.ErrorListener errorListener) {
        // A PUT to the packages URL with a null cart id, sending the whole package as JSON.
        BaseRequest<CartPackage> request = new BaseRequest<>(Request.Method.PUT, getCartPackagesUrl(studioId, null), CartPackage.class, new HashMap<String, String>(), JsonParser.toJson(cartPackage), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CartPaymentItem> addPaymentToCart(int studioId, String cartId, PaymentMethod paymentMethod, Response.Listener<CartPaymentItem> listener, Response.ErrorListener errorListener) {
        // A POST of the payment method as JSON, with the reply parsed as a CartPaymentItem.
        BaseRequest<CartPaymentItem> request = new BaseRequest<>(Request.Method.POST, getCartPaymentsUrl(studioId, cartId), CartPaymentItem.class, new HashMap<String, String>(), JsonParser.toJson(paymentMethod), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<PaymentConfiguration> getPaymentConfiguration(int studioId, Response.Listener<PaymentConfiguration> listener, Response.ErrorListener errorListener) {
        BaseRequest<PaymentConfiguration> request = new BaseRequest<>(Request.Method.GET, getPaymentConfigUrl(studioId), PaymentConfiguration.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CartPaymentItem> updateCartPayment(int studioId, String cartId, CartPaymentItem cartPaymentItem, Response.Listener<CartPaymentItem> listener, Response.ErrorListener errorListener) {
        // Uses the same URL as addPaymentToCart but as a PUT, with the payment item itself as the
        // body.
        BaseRequest<CartPaymentItem> request = new BaseRequest<>(Request.Method.PUT, getCartPaymentsUrl(studioId, cartId), CartPaymentItem.class, new HashMap<String, String>(), JsonParser.toJson(cartPaymentItem), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CartDiscountItem> addDiscountToCart(int studioId, String cartId, String discountCode, Response.Listener<CartDiscountItem> listener, Response.ErrorListener errorListener) {
        // The discount code string itself is passed to JsonParser.toJson to form the body.
        BaseRequest<CartDiscountItem> request = new BaseRequest<>(Request.Method.POST, getPromotionsUrl(studioId, cartId), CartDiscountItem.class, new HashMap<String, String>(), JsonParser.toJson(discountCode), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    @NonNull
    public BaseApiRequest<Cart> getCart(int studioId, @NonNull Response.Listener<Cart> listener, @NonNull Response.ErrorListener errorListener, @Nullable String cartId) {
        BaseRequest<Cart> request = new BaseRequest<>(Request.Method.GET, getCartUrl(studioId, cartId), Cart.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<Void> removeDiscountFromCart(int studioId, String cartId, String discountCode, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        // A DELETE with no body, where the discount code is part of the URL and Void.class is the
        // response type.
        BaseRequest<Void> request = new BaseRequest<>(Request.Method.DELETE, getCartDiscountUrl(studioId, discountCode, cartId), Void.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<HttpResponseMessage> voidTransaction(int studioId, String cartId, String cartPaymentId, Response.Listener<HttpResponseMessage> listener, Response.ErrorListener errorListener) {
        // getCartPaymentByIdUrl takes the payment id first, before the studio id and the cart id.
        BaseRequest<HttpResponseMessage> request = new BaseRequest<>(Request.Method.DELETE, getCartPaymentByIdUrl(cartPaymentId, studioId, cartId), HttpResponseMessage.class, new HashMap<String, String>(), listener, errorListener);
        // Raw response mode is set here, in abandonCart and in checkout, the three calls typed
        // HttpResponseMessage.
        request.setRawResponse(true);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<PaymentMethod> getPaymentMethod(String paymentMethodId, int studioId, Response.Listener<PaymentMethod> listener, Response.ErrorListener errorListener) {
        // The payment method id is resolved through getGiftCardUrl, and the reply is parsed as a
        // single PaymentMethod.
        BaseRequest<PaymentMethod> request = new BaseRequest<>(Request.Method.GET, getGiftCardUrl(paymentMethodId, studioId), PaymentMethod.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<PaymentMethod[]> getPaymentMethods(int studioId, String cartId, Response.Listener<PaymentMethod[]> listener, Response.ErrorListener errorListener) {
        // The reply is parsed into an array, so the listener receives PaymentMethod[].
        BaseRequest<PaymentMethod[]> request = new BaseRequest<>(Request.Method.GET, getShoppingPaymentMethodsUrl(studioId, cartId), PaymentMethod[].class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    @NonNull
    public BaseApiRequest<HttpResponseMessage> abandonCart(int studioId, @NonNull CartAbandonReason reason, @NonNull Response.Listener<HttpResponseMessage> listener, @NonNull Response.ErrorListener errorListener, @Nullable String cartId) {
        // A DELETE that still carries a JSON body, the serialized abandon reason, sent to the same
        // URL that getCart reads.
        BaseRequest<HttpResponseMessage> request = new BaseRequest<>(Request.Method.DELETE, getCartUrl(studioId, cartId), HttpResponseMessage.class, new HashMap<String, String>(), JsonParser.toJson(reason), listener, errorListener);
        request.setRawResponse(true);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<HttpResponseMessage> checkout(int studioId, String cartId, ConsumerCheckoutRequest checkoutRequest, Response.Listener<HttpResponseMessage> listener, Response.ErrorListener errorListener) {
        // A POST of the checkout request as JSON to the cart's checkout URL.
        BaseRequest<HttpResponseMessage> request = new BaseRequest<>(Request.Method.POST, getCheckoutUrl(studioId, cartId), HttpResponseMessage.class, new HashMap<String, String>(), JsonParser.toJson(checkoutRequest), listener, errorListener);
        request.setRawResponse(true);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CatalogFeedResponse> searchCatalog(int studioId, String cartId, int pageSize, int pageOffset, ODataFilters oDataFilters, ODataOrderBy orderBy, Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {
        // One GET whose URL carries the paging, the filters and the ordering; unlike
        // searchCatalogFeed, it has no feed reference and no pending check.
        BaseRequest<CatalogFeedResponse> request = new BaseRequest<>(Request.Method.GET, getCatalogSearchUrl(studioId, cartId, pageSize, pageOffset, oDataFilters, orderBy), CatalogFeedResponse.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CatalogFeedReference> searchAppointments(int studioId, String cartId, AppointmentSearchDefinition definition, Response.Listener<CatalogFeedReference> listener, Response.ErrorListener errorListener) {
        // Returns only a feed reference; its page has to be fetched separately, for example with
        // getCatalog.
        BaseRequest<CatalogFeedReference> request = new BaseRequest<>(Request.Method.POST, getAppointmentFeedUrl(studioId, cartId), CatalogFeedReference.class, new HashMap<String, String>(), JsonParser.toJson(definition), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CatalogFeedResponse> getCatalog(int studioId, String catalogFeedId, int skip, int take, Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {
        // A plain page fetch for a known feed id, with skip and take in the URL; it does not check
        // for a pending feed, which getCatalogFeedWithPendingCheck adds on top.
        BaseRequest<CatalogFeedResponse> request = new BaseRequest<>(Request.Method.GET, getCatalogFeedUrl(studioId, catalogFeedId, skip, take), CatalogFeedResponse.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<CatalogFeedReference> getCatalogFeedByCategory(int categoryId, String cartId, int studioId, CServiceCategoryType type, Response.Listener<CatalogFeedReference> listener, Response.ErrorListener errorListener) {

        // A POST with no body, where the category type goes into the URL and the reply is a feed
        // reference.
        BaseRequest<CatalogFeedReference> request = new BaseRequest<>(Request.Method.POST, getScheduleItemUrl(categoryId, cartId, studioId, type), CatalogFeedReference.class, new HashMap<String, String>(), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Override
    public BaseApiRequest<PaymentMethod> addCreditCardPayment(int studioId, ConnectCreditCardPaymentAddRequest cc, Response.Listener<PaymentMethod> listener, Response.ErrorListener errorListener) {
        // The card request is sent as JSON, and the reply is parsed as a PaymentMethod.
        BaseRequest<PaymentMethod> request = new BaseRequest<>(Request.Method.POST, getCreditCardUrl(studioId), PaymentMethod.class, new HashMap<String, String>(), JsonParser.toJson(cc), listener, errorListener);
        client.enqueue(request);
        return request;
    }

    @Deprecated
    public BaseApiRequest<CatalogFeedReference> fetchFilteredCatalogFeed(int studioId, String cartId, ODataFilters filters, ODataOrderBy orderBy, Response.Listener<CatalogFeedReference> responselistener, Response.ErrorListener errorlistener) {
        // First stage of searchCatalogFeed: posts with no body to the OData URL built from the
        // filters and the ordering, and hands the CatalogFeedReference to the given listener.
        BaseRequest<CatalogFeedReference> searchRequest = new BaseRequest<>(Request.Method.POST, getODataCatalogUrl(studioId, cartId, filters, orderBy), CatalogFeedReference.class, new HashMap<String, String>(), responselistener, errorlistener);
        client.enqueue(searchRequest);
        return searchRequest;
    }

    // Creates a filtered catalog feed first; the feed's page is fetched once the reference arrives.
    @Override
    public BaseApiRequest<CatalogFeedReference> searchCatalogFeed(int studioId, ODataFilters filters, ODataOrderBy orderBy, int skip, int take, Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {
        // Raw-typed holder for the outer request. It starts empty and is passed to
        // FeedReferenceHandler before it is filled, because the handler must exist as an argument
        // of the very request the holder will keep; FeedFetchTask checks isSet before using it.
        RequestHolder holder = new RequestHolder<>();
        // skip and take travel as the handler's offset and limit, and the same error listener
        // serves both stages. Example: studioId 5, skip 0 and take 20 post the filter; when a
        // reference with feed id F arrives, the gate runs a GET for feed F at 0 and 20, and the
        // page reaches the listener stamped with F.
        holder.set(fetchFilteredCatalogFeed(studioId, null, filters, orderBy, new FeedReferenceHandler(this, studioId, skip, take, listener, errorListener, holder), errorListener));
        // The caller gets the reference request, typed CatalogFeedReference, even though its
        // listener later receives a CatalogFeedResponse.
        return (BaseApiRequest) holder.get();
    }

    // Defers through the gate while the server still reports the feed as pending.
    final BaseApiRequest<CatalogFeedResponse> getCatalogFeedWithPendingCheck(final RequestGate requestGate, int studioId,
                                                                              String catalogFeedId, int skip, int take,
                                                                              final Response.Listener<CatalogFeedResponse> listener, Response.ErrorListener errorListener) {

        // Reuses getCatalog and only wraps the listener, so the URL and the parsing match a plain
        // page fetch; the returned request is the one FeedFetchTask attaches.
        return getCatalog(studioId, catalogFeedId, skip, take, new Response.Listener<CatalogFeedResponse>() {
            @Override
            public void onResponse(CatalogFeedResponse response) {
                // A pending reply is not passed on: the gate is told to defer, and the listener is
                // not called for this response.
                if (response.requestPending()) {
                    requestGate.defer();
                } else {
                    // When called from FeedFetchTask, this listener is a FeedResponseHandler,
                    // which stamps the feed id and expiry before the page reaches the caller.
                    listener.onResponse(response);
                }
            }
        }, errorListener);
    }

    @Override
    public BaseApiRequest<Void> uploadAttachment(int studioId, String packageId, byte[] contentInputStream, Response.Listener<Void> responseData, Response.ErrorListener errorListener) {
        // A multipart PUT with exactly one part, named contract_signature, whose content is the
        // given byte array; the reply type is Void.
        MultipartRequest<Void> request = new MultipartRequest<>(Request.Method.PUT, getPackageSignatureUrl(studioId, packageId), Void.class, new HashMap<String, String>(), responseData, errorListener, new String[]{"contract_signature"}, new byte[][]{contentInputStream});
        client.enqueue(request);
        return request;
    }

    @Override
    public Environment getTokenProvider() {
        // Order of precedence: the explicit environment, then the environment of an OAuthClient
        // authenticator, then production.
        if (environment != null) return environment;
        // An authenticator that is not an OAuthClient, or no authenticator at all, falls through
        // to production.
        if (client.getAuthenticator() != null && client.getAuthenticator() instanceof OAuthClient) {
            return ((OAuthClient) client.getAuthenticator()).getEnvironment();
        }
        return Environment.PRODUCTION;
    }
}
