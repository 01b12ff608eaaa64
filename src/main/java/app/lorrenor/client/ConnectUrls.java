/*
 * Builds the endpoint URLs and request header maps for calls to the Connect REST services. Every
 * URL starts from one of the base strings of the static environment field, which is set to
 * PRODUCTION, and numbers are formatted with Locale.US so the digits stay ASCII. Header maps are
 * built in layers: getUserAgentHeaders or getAuthHeaders creates a new map, and the bearer, basic
 * and site variants add Authorization and SiteId entries. addConnectStringHeader adds one more
 * entry only in DEVELOPMENT, and getAuthHeaders reads the current token from an MBAuthWrapper
 * injected through Koin.
 */
package app.lorrenor.client;

import android.net.Uri;

import com.weldaza.fma.util.StringUtils;
import com.galrelor.connect.utils.ConnectEnvironment;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.Token;
import com.galrelor.domain.TokenModel;

import auth.AuthToken;
import http.UserAgent;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ConnectUrls {
    /**
     * Koin resolves the wrapper on the first getValue, so Koin must be started before any auth
     * header is built; later calls reuse the same instance.
     */
    private static final Lazy<MBAuthWrapper> authWrapperLazy = KoinJavaComponent.inject(MBAuthWrapper.class);
    
    /**
     * This is the only place the environment is set. Its connectServer, api and auth strings are
     * joined directly to paths such as "rest/...", so each must end with a slash for the URLs
     * below to be well formed.
     */
    private static ConnectEnvironment environment = ConnectEnvironment.PRODUCTION;

    public static String getProvincesUrl(int countryId) {
        return String.format(Locale.US, "%srest/worldregions/country/%d/province", environment.connectServer, countryId);
    }

    /**
     * Adds each parameter that is present in a fixed order, and hasParam decides whether an
     * ampersand goes first. A blank or "0" location id, a userId of 0 or less, and a null or
     * non-positive count are left out. For example, locationId "12", userId 0, count 5 and
     * programIds {3, 4} give "rest/class?locationId=12&count=5&ProgramIds=3&ProgramIds=4". With
     * nothing set, the URL ends in a bare "?".
     */
    public static String getClassesUrl(String locationId, Integer count, Integer limit, final int[] programIds,
                                       Integer id, final ZonedDateTime startRange, final ZonedDateTime endRange,
                                       final int userId, final Boolean includeRelatedPrograms) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.US, "%srest/class?", environment.connectServer));
        boolean hasParam = false;
        if (!StringUtils.isEmpty(locationId) && !"0".equals(locationId)) {
            sb.append(String.format(Locale.US, "locationId=%s", locationId));
            hasParam = true;
        }
        if (userId > 0) {
            if (hasParam) {
                sb.append("&");
            }
            sb.append(String.format(Locale.US, "userid=%d", userId));
            hasParam = true;
        }
        if (count != null && count > 0) {
            if (hasParam) {
                sb.append("&");
            }
            sb.append(String.format(Locale.US, "count=%d", count));
            hasParam = true;
        }
        if (programIds != null && programIds.length > 0) {
            // Each program id becomes its own ProgramIds parameter instead of a single combined
            // value.
            for (int programId : programIds) {
                if (hasParam) {
                    sb.append("&");
                }
                sb.append(String.format(Locale.US, "ProgramIds=%d", programId));
                hasParam = true;
            }
        }
        if(id != null){
            if(hasParam){
                sb.append("&");
            }
            sb.append(String.format(Locale.US, "Id=%d", id));
            hasParam = true;
        }
        if(startRange != null){
            if(hasParam){
                sb.append("&");
            }
            // The zone is dropped and fractions of a second are cut, so 09:30:15.250 in any zone
            // is sent as its local date followed by "T09:30:15".
            sb.append("startRange=").append(DateTimeFormatter.ISO_LOCAL_DATE_TIME
                    .format(startRange.truncatedTo(ChronoUnit.SECONDS))
            );
            hasParam = true;
        }
        if(endRange != null){
            if(hasParam){
                sb.append("&");
            }
            sb.append("endRange=").append(DateTimeFormatter.ISO_LOCAL_DATE_TIME
                    .format(endRange.truncatedTo(ChronoUnit.SECONDS))
            );
            hasParam = true;
        }
        // The flag is written as "true" or "false". It is the last parameter, so hasParam is not
        // updated afterwards.
        if(includeRelatedPrograms != null){
            if (hasParam){
                sb.append('&');
            }
            sb.append("includeRelatedPrograms=")
                    .append(includeRelatedPrograms);
        }
        return sb.toString();
    }

    /**
     * Uses the same scheme as getClassesUrl, with three differences: the location id is an int
     * sent only when it is above 0, ProductIds come after ProgramIds, and there is no
     * includeRelatedPrograms flag.
     */
    public static String getEnrollmentsUrl(int locationId, Integer count, int[] programIds, Integer[] productIds,
                                           Integer id, final ZonedDateTime startRange, final ZonedDateTime endRange, final int userId) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(Locale.US, "%srest/enrollment?", environment.connectServer));
        boolean hasParam = false;
        if (locationId > 0) {
            sb.append(String.format(Locale.US, "locationId=%d", locationId));
            hasParam = true;
        }
        if (userId > 0) {
            if (hasParam) {
                sb.append("&");
            }
            sb.append(String.format(Locale.US, "userid=%d", userId));
            hasParam = true;
        }
        if (count != null && count > 0) {
            if (hasParam) {
                sb.append("&");
            }
            sb.append(String.format(Locale.US, "count=%d", count));
            hasParam = true;
        }
        if (programIds != null && programIds.length > 0) {
            for (int programId : programIds) {
                if (hasParam) {
                    sb.append("&");
                }
                sb.append("ProgramIds=").append(programId);
                hasParam = true;
            }
        }
        if (productIds != null && productIds.length > 0) {
            // Each Integer is unboxed to int here, so the array must not hold null elements.
            for (int productId : productIds) {
                if (hasParam) {
                    sb.append("&");
                }
                sb.append("ProductIds=").append(productId);
                hasParam = true;
            }
        }
        if (id != null) {
            if (hasParam) {
                sb.append("&");
            }
            sb.append("Id=").append(id);
            hasParam = true;
        }
        if (startRange != null) {
            if (hasParam) {
                sb.append("&");
            }

            sb.append("startRange=").append(DateTimeFormatter.ISO_LOCAL_DATE_TIME
                    .format(startRange.truncatedTo(ChronoUnit.SECONDS))
            );
            hasParam = true;
        }
        if (endRange != null) {
            if (hasParam) {
                sb.append("&");
            }
            // endRange is always the last parameter, so hasParam is not set after it.
            sb.append("endRange=").append(DateTimeFormatter.ISO_LOCAL_DATE_TIME
                    .format(endRange.truncatedTo(ChronoUnit.SECONDS))
            );
        }
        return sb.toString();
    }

    /**
     * The page index and size are sent as given, so location 5, page 2 and size 20 give
     * "rest/reviews?masterlocationid=5&pageindex=2&count=20".
     */
    public static String getReviewsPageUrl(final int masterLocationId, final int pageIndex, final int page_size) {
        return String.format(Locale.US, environment.connectServer + "rest/reviews?masterlocationid=%d&pageindex=%d&count=%d",
                masterLocationId, pageIndex, page_size);
    }

    public static String getReviewUrlForId(final long reviewId) {
        return String.format(Locale.US, environment.connectServer + "rest/reviews/%d", reviewId);
    }

    public static String getServiceCategoriesUrl() {
        return environment.connectServer + "rest/servicecategory/fetchactive";
    }

    /**
     * Delegates to getSiteHeaders, so the result holds the auth headers plus SiteId as the decimal
     * site id.
     */
    public static HashMap<String, String> getSiteHeadersForId(int siteId) {
        return ConnectUrls.getSiteHeaders(String.valueOf(siteId));
    }

    /**
     * getAuthHeaders returns a new map on each call, so adding SiteId here changes no other
     * caller's map.
     */
    public static HashMap<String, String> getSiteHeaders(String siteId) {
        HashMap<String, String> headers = ConnectUrls.getAuthHeaders();
        headers.put("SiteId", siteId);
        return headers;
    }

    public static String getLiabilityReleaseUrl() {
        return environment.api + "Documents/LiabilityRelease";
    }

    public static String getUserAgent() {
        return UserAgent.Companion.getUserAgent();
    }

    public static String getUserSitesUrl() {

        return String.format(Locale.US, "%srest/user/sites", ConnectUrls.environment.connectServer);
    }

    public static String getReviewStatusUrl(final long reviewId) {
        return String.format(Locale.US, environment.connectServer + "rest/reviews/%d/status", reviewId);
    }

    public static String getVisitCancellableUrl(final int userId, final long visitId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/isvisitcancellable/%d", userId, visitId);
    }

    public static String getBillingInfoItemUrl(long userId, long billingInfoId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/billinginfo/%d", userId, billingInfoId);
    }

    public static String getUserVisitUrl(long userId, long visitId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/visits/%d", userId, visitId);
    }

    public static String getUserWaitlistEntryUrl(long userId, long waitlistEntryId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/waitlist/%d", userId, waitlistEntryId);
    }

    public static String getVerifyUserUrl(final long userId) {
        return String.format(Locale.US, "%srest/user/%d/verify", environment.connectServer, userId);
    }

    public static String getVerifiedUserVisitsUrl(long userId){
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/visits?checkVerified=true", userId);
    }

    public static String getUpvoteReviewUrl(long reviewId) {
        return String.format(Locale.US, environment.connectServer + "rest/reviews/%d/upvote", reviewId);
    }

    /**
     * @return the URL to fetch a user's current waitlist entries.
     */
    public static String getWaitlistUrl(final long userId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/waitlist", userId);
    }

    public static String getReviewsBaseUrl() {
        return environment.connectServer + "rest/reviews";
    }

    /**
     * Only the DEVELOPMENT environment gets the connect-string entry; in every other environment
     * the map is left unchanged.
     */
    public static void addConnectStringHeader(Map<String, String> headers) {
        if (ConnectUrls.getEnvironment().equals(ConnectEnvironment.DEVELOPMENT)) {
            headers.put("connect-string", "Y29ubmVjdA==");
        }
    }

    public static String getReviewByIdUrl(long reviewId) {
        return String.format(Locale.US, environment.connectServer + "rest/reviews/%d", reviewId);
    }

    public static String getDownvoteReviewUrl(long reviewId) {
        return String.format(Locale.US, environment.connectServer + "rest/reviews/%d/downvote", reviewId);
    }

    public static String getLocationsUrl() {
        return String.format(Locale.US, "%srest/Location/", environment.connectServer);
    }

    public static String getUserReviewsUrl(final long userId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/reviews", userId);
    }

    public static String getAppointmentUrl(long appointmentId) {
        return String.format(Locale.US, environment.connectServer + "rest/appointment/%d", appointmentId);
    }

    /**
     * Starts from the User-Agent map, then adds Basic authorization from the environment's
     * baseHeader and the development-only connect-string entry.
     */
    public static HashMap<String, String> getBasicAuthHeaders() {
        HashMap<String, String> headers = ConnectUrls.getUserAgentHeaders();
        headers.put("Authorization", "Basic " + getEnvironment().baseHeader);
        headers.put("User-Agent", getUserAgent());
        ConnectUrls.addConnectStringHeader(headers);
        return headers;
    }

    /**
     * token must not be null, because its access token is read and placed after "Bearer ".
     */
    public static HashMap<String, String> getBearerHeaders(Token token) {
        HashMap<String, String> headers = ConnectUrls.getUserAgentHeaders();
        headers.put("Authorization", "Bearer " + token.getAccessToken());
        ConnectUrls.addConnectStringHeader(headers);
        return headers;
    }

    public static HashMap<String, String> getBearerSiteHeaders(Token token, String siteId) {
        HashMap<String, String> headers = ConnectUrls.getBearerHeaders(token);
        headers.put("SiteId", siteId);
        return headers;
    }

    /**
     * Unlike the bearer variants, this map has no User-Agent. When the wrapper has no current
     * token, the map comes back empty and the connect-string entry is skipped as well.
     */
    public static HashMap<String, String> getAuthHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        AuthToken token = ConnectUrls.getAuthWrapper().getToken();
        if (token != null) {
            headers.put("Authorization", "Bearer " + token.getAccessToken());
            addConnectStringHeader(headers);
        }
        return headers;
    }

    public static HashMap<String, String> getAuthSiteHeaders(String siteId) {
        HashMap<String, String> headers = ConnectUrls.getAuthHeaders();
        headers.put("SiteId", siteId);
        return headers;
    }

    public static String getBillingInfoUrl(long userId) {
        return String.format(Locale.US, environment.connectServer + "rest/user/%d/billinginfo", userId);
    }

    /**
     * A userId of 0 leaves out the query. classId 7 with userId 42 gives
     * "rest/class/7/PaymentStatus/?userid=42", and with userId 0 the URL ends at "PaymentStatus/".
     * Negative user ids are still sent.
     */
    public static String getPaymentStatusUrl(final int classId, final int userId) {

        String userParam = (userId == 0) ? "" : String.format(Locale.US, "?userid=%d", userId);

        return String.format(Locale.US,"%srest/class/%d/PaymentStatus/%s", ConnectUrls.environment.connectServer ,classId, userParam);
    }

    public static String getCountriesUrl() {
        return String.format(Locale.US, "%srest/worldregions/country", environment.connectServer);
    }

    public static String getAuthScope() {
        return environment.authScope;
    }

    /**
     * The path keeps a trailing slash after the appointment id.
     */
    public static String getCancelAppointmentUrl(final int userId, final long appointmentId) {
        return String.format(Locale.US, "%srest/user/%d/CancelAppointmentVisit/%d/", environment.connectServer, userId, appointmentId);
    }

    public static ConnectEnvironment getEnvironment() {
        return environment;
    }

    /**
     * Uri.Builder encodes each query value, and values pass through String.valueOf, so a null
     * value is sent as "null". params itself must not be null, and the parameter order follows the
     * map's key iteration.
     */
    public static String getGenderOptionsUrl(Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(environment.api).buildUpon()
                .appendPath("Settings")
                .appendPath("Clients")
                .appendPath("GenderOptions");
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        return builder.build().toString();
    }

    private static MBAuthWrapper getAuthWrapper() {
        return authWrapperLazy.getValue();
    }

    public static String getTokenUrl() {
        return environment.auth + "connect/token";
    }

    /**
     * Builds a TokenModel from two fixed strings, the environment's auth scope and the literal
     * "password".
     */
    public static TokenModel getTokenModel() {
        return new TokenModel("API_USER_PLACEHOLDER", "API_SECRET_PLACEHOLDER",
                environment.authScope, "password");
    }

    public static String getUserUrl() {
        return environment.connectServer + "rest/user";
    }

    /**
     * Returns a new map on each call, so getBasicAuthHeaders and getBearerHeaders can add entries
     * to it without affecting each other.
     */
    public static HashMap<String, String> getUserAgentHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", ConnectUrls.getUserAgent());
        return headers;
    }

    public static String getLiabilityReleaseSettingsUrl() {
        return environment.api + "Settings/LiabilityRelease";
    }
}
