/*
 * Builds request URL strings for sales carts, catalog feeds and payment methods. Every method
 * reads the current environment from SalesApi at call time. Paths starting with Sales go on the
 * connect base, and paths starting with Connect go on the payment base. Most methods use
 * String.format with Locale.US so %d always prints ASCII digits, and they insert ids and the
 * optional client id verbatim, without percent-encoding. The catalog feed, OData, schedule-item
 * and search methods instead use Uri.Builder, which encodes segments and query values and names
 * the client parameter $userId rather than userId.
 */
package auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.sales.SalesApi;
import odata.ODataQueryHelper;

import com.galrelor.android.api.sales.model.enums.CServiceCategoryType;
import com.galrelor.android.api.sales.model.pos.ODataFilters;
import com.galrelor.android.api.sales.model.pos.ODataOrderBy;
import com.galrelor.android.util.time.FastDateFormat;

import java.util.Locale;

public class SalesUrlBuilder {

    /**
     * Formats a local date and time to the second with no time zone, in US locale.
     */
    private static final FastDateFormat CALENDAR_SIMPLE_DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * A null clientId drops the query entirely. For example, site 5 with client 42 gives the
     * connect base followed by Sales/5/Carts/Items?userId=42.
     */
    public static String getCartItemsUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Items", SalesApi.getEnvironment().getConnectUrl(), siteId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Items?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, clientId);
    }
    public static String getCartPaymentsUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Payments", SalesApi.getEnvironment().getConnectUrl(), siteId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Payments?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, clientId);
    }

    /**
     * discountId becomes a path segment as given, so characters such as a slash would add extra
     * segments.
     */
    public static String getCartDiscountUrl(int siteId, String discountId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Discounts/%s", SalesApi.getEnvironment().getConnectUrl(), siteId, discountId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Discounts/%s?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, discountId, clientId);
    }

    public static String getPromotionsUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Discounts/Promotions", SalesApi.getEnvironment().getConnectUrl(), siteId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Discounts/Promotions?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, clientId);
    }

    public static String getCartItemUrl(int siteId, String cartItemId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Items/%s", SalesApi.getEnvironment().getConnectUrl(), siteId, cartItemId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Items/%s?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, cartItemId, clientId);
    }

    /**
     * siteIds holds a single site number and fills the one %d, and no user query is ever added.
     */
    public static String getPackageSignatureUrl(int siteIds, String packageId) {
        return String.format(Locale.US, "%sSales/%d/Carts/Packages/%s/ContractSignature", SalesApi.getEnvironment().getConnectUrl(), siteIds, packageId);
    }

    public static String getCartPackagesUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Packages", SalesApi.getEnvironment().getConnectUrl(), siteId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Packages?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, clientId);
    }

    /**
     * Same nullable-client pattern as the item URL, on the bare cart path.
     */
    public static String getCartUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts", SalesApi.getEnvironment().getConnectUrl(), siteId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, clientId);
    }

    /**
     * skip and top are written into the query in that order, using names without the $ prefix that
     * the search method uses. For example, skip 20 and top 10 yield ?skip=20&top=10.
     */
    public static String getCatalogFeedUrl(int siteId, String feedType, int skip, int top) {
        String url = String.format(
                Locale.US,
                "%sSales/%d/CatalogFeed/%s?skip=%d&top=%d", SalesApi.getEnvironment().getConnectUrl(),
                siteId, feedType, skip, top);
        Uri uri = Uri.parse(url);
        return uri.toString();
    }

    public static String getCheckoutUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Checkout", SalesApi.getEnvironment().getConnectUrl(), siteId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Checkout?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, clientId);
    }

    /**
     * appendPath adds each piece as an encoded segment after the path already in the connect base.
     * The client id is the only query parameter and is added only when non-null.
     */
    public static String getAppointmentFeedUrl(int siteId, @Nullable String clientId) {
        Uri.Builder builder = Uri.parse(SalesApi.getEnvironment().getConnectUrl()).buildUpon()
            .appendPath("Sales")
            .appendPath(String.valueOf(siteId))
            .appendPath("CatalogFeed")
            .appendPath("Appointment");
        if (clientId != null) {
            builder.appendQueryParameter("$userId", clientId);
        }
        return builder.toString();
    }

    public static String getODataCatalogUrl(int siteId, @Nullable String clientId, ODataFilters filters, ODataOrderBy orderby) {
        Uri.Builder builder = Uri.parse(String.format(Locale.US, "%sSales/%d/CatalogFeed/OData", SalesApi.getEnvironment().getConnectUrl(), siteId))
            .buildUpon();

        // The helpers return the builder and the result is reassigned, so the URL depends on what
        // they return. The client id is appended after their filter and order parameters.
        builder = ODataQueryHelper.applyFilters(builder, filters);
        builder = ODataQueryHelper.applyOrderBy(builder, orderby);

        if (clientId != null) {
            builder.appendQueryParameter("$userId", clientId);
        }
        return builder.toString();
    }

    public static String getScheduleItemUrl(int siteId, @Nullable String clientId, int scheduleItemId, CServiceCategoryType cServiceCategoryType) {
        Uri.Builder builder = Uri.parse(String.format(Locale.US, "%sSales/%d/CatalogFeed/ScheduleItem", SalesApi.getEnvironment().getConnectUrl(), siteId))
            .buildUpon();
        builder.appendQueryParameter("scheduleItemId", String.valueOf(scheduleItemId));
        // String.valueOf uses the value's toString, or the text null when the argument is null.
        builder.appendQueryParameter("serviceCategoryType", String.valueOf(cServiceCategoryType));

        if (clientId != null) {
            builder.appendQueryParameter("$userId", clientId);
        }
        return builder.toString();
    }

    /**
     * paymentMethodId is the first argument but lands last in the path, after the site number, on
     * the payment base.
     */
    public static String getGiftCardUrl(String paymentMethodId, int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/GiftCard/%s", SalesApi.getEnvironment().getPaymentUrl(), siteId, paymentMethodId);
    }

    public static String getPaymentConfigUrl(int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/Configuration", SalesApi.getEnvironment().getPaymentUrl(), siteId);
    }

    /**
     * Uses the payment base with the same optional verbatim userId query as the cart methods.
     */
    public static String getShoppingPaymentMethodsUrl(int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sConnect/%d/PaymentMethods/Shopping", SalesApi.getEnvironment().getPaymentUrl(), siteId);
        }
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/Shopping?userId=%s", SalesApi.getEnvironment().getPaymentUrl(), siteId, clientId);
    }

    /**
     * paymentId comes first in the argument list but is placed after the site number in the path.
     */
    public static String getCartPaymentByIdUrl(String paymentId, int siteId, @Nullable String clientId) {
        if (clientId == null) {
            return String.format(Locale.US, "%sSales/%d/Carts/Payments/%s", SalesApi.getEnvironment().getConnectUrl(), siteId, paymentId);
        }
        return String.format(Locale.US, "%sSales/%d/Carts/Payments/%s?userId=%s", SalesApi.getEnvironment().getConnectUrl(), siteId, paymentId, clientId);
    }

    /**
     * Query order is filters, ordering, then $top, $skip and finally $userId, even though skip
     * precedes top in the parameter list.
     */
    public static String getCatalogSearchUrl(int siteId, @Nullable String clientId, int skip, int top, ODataFilters filters, ODataOrderBy orderby) {
        Uri.Builder builder = Uri.parse(SalesApi.getEnvironment().getConnectUrl()).buildUpon()
            .appendPath("Sales")
            .appendPath(String.valueOf(siteId))
            .appendPath("CatalogFeed")
            .appendPath("Search");

        builder = ODataQueryHelper.applyFilters(builder, filters);
        builder = ODataQueryHelper.applyOrderBy(builder, orderby);

        builder.appendQueryParameter("$top", String.valueOf(top));
        builder.appendQueryParameter("$skip", String.valueOf(skip));
        if (clientId != null) {
            builder.appendQueryParameter("$userId", clientId);
        }
        return builder.toString();
    }

    /**
     * Takes only a site number and uses the payment base, with no user parameter.
     */
    public static String getCreditCardUrl(int siteId) {
        return String.format(Locale.US, "%sConnect/%d/PaymentMethods/CreditCard", SalesApi.getEnvironment().getPaymentUrl(), siteId);
    }
}
