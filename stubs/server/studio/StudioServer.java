/*
 * Stand-in for the app's outside servers, on 127.0.0.1, for what the app calls at start:
 *  - the identity server's token endpoint (connect/token),
 *  - the WAP API (api2/check_user, api2/gym, api2/all_gym; the push-token registration api2/push_token),
 *  - the Connect REST API (rest/sites/{siteId}/settings, rest/Location/, rest/user, rest/staff,
 *    rest/worldregions/country) and the API's Documents/LiabilityRelease,
 *  - the video API (network/{studioId}/videos, its categories, faceted list, videos and play events;
 *    reference_data/video; auth/nonce) and the videos' media (media/{videoId}.wav), for users a test grants access,
 *  - the SOAP 0_5 site API (SiteService GetLocations, DataService FunctionDataXml getSQLSettings and
 *    getStudioBillingInfoRequired,
 *    ClientService GetClients, GetRequiredClientFields),
 *  - the identity server as OpenID provider (discovery, connect/authorize, authorization_code grant),
 *    the user gateway (V2/Users, V2/Users/VerificationRequests) and the world regions (rest/worldregions).
 * It serves https (StudioTls), which AppAuth requires of the identity host.
 * Every answer is computed from the studio data (studio.json) and the request.
 * start() sets the system property chiseledgym.server to baseUrl(); the app reads all its hosts from it.
 */
package studio;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class StudioServer {

    public static final String SERVER_PROPERTY = "chiseledgym.server";
    /** The app's OAuth client credentials, Base64 of "clientId:clientSecret" (studio.json oauthClient). */
    public static final String CLIENT_PROPERTY = "chiseledgym.client";
    private static final String API_NS = "http://clients.galrelor.com/api/0_5";
    private static final int TOKEN_LIFETIME_S = 3600;
    /** Row column names of getSQLSettings for site settings stored under their REST names. */
    private static final Map<String, String> SQL_NAMES = Map.of(
            "SubstituteInRed", "SubsInRed",
            "AppointmentStartByBookTime", "ApptStartByBookTime");

    private static StudioServer instance;

    private final Gson gson = new Gson();
    private final JsonObject studio;
    private final HttpServer server;
    private final byte[] signingKey = new byte[32];
    /** Issued access and refresh tokens -> principal (a user, a service account or the anonymous client). */
    private final Map<String, JsonObject> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> refreshTokens = new ConcurrentHashMap<>();
    private final JsonObject anonymous = new JsonObject();
    private volatile JsonObject lastSignedIn;

    private record Reply(int status, String contentType, String body) {
    }

    private StudioServer(JsonObject studio) throws IOException {
        this.studio = studio;
        new SecureRandom().nextBytes(signingKey);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(StudioTls.serverContext()));
        server = https;
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "studio-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once per JVM (on an ephemeral port) and points the app at it. */
    public static synchronized StudioServer start() {
        if (instance == null) {
            try {
                instance = new StudioServer(loadStudio());
            } catch (IOException e) {
                throw new IllegalStateException("Studio server could not start", e);
            }
            System.setProperty(SERVER_PROPERTY, instance.baseUrl());
            System.setProperty(CLIENT_PROPERTY, instance.clientCredentials());
        }
        return instance;
    }

    /** The studio data the answers are computed from; a test may change it. */
    public JsonObject data() {
        return studio;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    /** studio.json from the system property studio.data, else stubs/server/studio.json, else the class path. */
    private static JsonObject loadStudio() throws IOException {
        Path file = Path.of(System.getProperty("studio.data", "stubs/server/studio.json"));
        InputStream in = Files.exists(file) ? Files.newInputStream(file)
                : StudioServer.class.getResourceAsStream("/studio.json");
        if (in == null) {
            throw new IOException("studio.json not found");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) {
            // Every exception, an unparsable SOAP envelope included, turns into a JSON 500 error
            // here, whereas a SOAP 1.1 endpoint answers a request it cannot process with a SOAP
            // fault inside the envelope.
            reply = error(500, "server_error", String.valueOf(e));
        }
        byte[] bytes = reply.body().getBytes(reply.contentType().startsWith("audio/")
                ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private Reply route(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String[] seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String path = String.join("/", seg);
        boolean get = method.equals("GET");

        if (method.equals("POST") && path.equals("connect/token")) {
            return token(parseForm(body), ex.getRequestHeaders().getFirst("Authorization"));
        }
        if (get && seg.length == 3 && seg[0].equals("api2")) {
            switch (seg[1]) {
                case "check_user": return checkUser(seg[2], query);
                case "gym": return gym(seg[2]);
                case "all_gym": return allGyms(seg[2]);
                case "promos": return promos(seg[2]);
                default: break;
            }
        }
        if (method.equals("POST") && seg.length == 3 && seg[0].equals("api2") && seg[1].equals("push_token")) {
            return pushToken(seg[2], parseForm(body));
        }
        if (get && seg.length == 4 && path.startsWith("rest/sites/") && seg[3].equals("settings")) {
            return siteSettings(seg[2]);
        }
        if (get && path.equalsIgnoreCase("rest/Location")) {
            return restLocations(ex.getRequestHeaders().getFirst("SiteId"), query);
        }
        if (get && path.equals("rest/user")) {
            JsonObject user = bearerUser(ex);
            return user == null ? error(401, "invalid_token", "no signed-in user for this token") : json(200, restUser(user));
        }
        if (seg[0].equals("network") || seg[0].equals("media") || path.equals("reference_data/video")
                || path.equals("auth/nonce")) {
            if (revokedBearer(ex)) {
                return error(401, "invalid_token", "the access token is not valid");
            }
            Reply video = videoApi(ex, method, seg, ex.getRequestURI().getRawQuery(), body);
            if (video != null) {
                return video;
            }
        }
        if (method.equals("POST") && seg.length == 3 && seg[0].equals("api") && seg[1].equals("0_5")) {
            return soap(seg[2], body, bearerUser(ex));
        }
        Reply appointments = appointmentsRoute(ex, method, seg);
        if (appointments != null) {
            return appointments;
        }
        // locations, More and staff
        if (get && path.equals("rest/staff")) {
            return staff(ex.getRequestHeaders().getFirst("SiteId"), ex.getRequestURI().getRawQuery());
        }
        if (get && path.equals("Documents/LiabilityRelease")) {
            return liabilityRelease(query.get("locationId"));
        }
        // buy: service categories, the sales catalog, the cart, payment methods and checkout
        if (get && path.equals("rest/servicecategory/fetchactive")) {
            return serviceCategories(ex.getRequestHeaders().getFirst("SiteId"));
        }
        if (method.equals("PUT") && seg.length == 6 && seg[0].equals("Sales") && seg[5].equals("ContractSignature")) {
            return contractSignature(ex, seg, raw);
        }
        if (seg.length >= 3 && (seg[0].equals("Sales") || seg[0].equals("Connect"))) {
            Reply sales = sales(method, seg, query, ex.getRequestURI().getRawQuery(), body);
            if (sales != null) {
                return sales;
            }
        }
        // reviews
        Reply reviews = reviews(method, seg, query, body, ex);
        if (reviews != null) {
            return reviews;
        }
        Reply account = account(method, seg, path, query, body, ex);
        if (account != null) {
            return account;
        }
        if (method.equals("POST") && path.equals("Documents/LiabilityRelease")) {
            return signedWaiver(ex, raw);
        }
        Reply wallet = walletRoute(ex, method, seg);
        if (wallet != null) {
            return wallet;
        }
        Reply profile = profileRoute(ex, method, seg, query, body);
        if (profile != null) {
            return profile;
        }
        Reply classes = classesRoute(ex, method, seg, query, body);
        if (classes != null) {
            return classes;
        }
        System.err.println("studio: no route for " + method + " /" + path);
        return error(404, "not_found", method + " /" + path);
    }

    // ---- video API: library, categories, play events, nonces and media ----

    /** Users the video purchase check lets in: only a test's own call (setVideoAccess) adds one. */
    private final java.util.Set<String> videoAccess = ConcurrentHashMap.newKeySet();
    /** Nonces issued by auth/nonce -> the user they sign in; a nonce is accepted once, then it is redeemed. */
    private final Map<String, String> issuedNonces = new ConcurrentHashMap<>();
    private final java.util.Set<String> redeemedNonces = ConcurrentHashMap.newKeySet();
    private final List<JsonObject> playEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The video purchase: grants (or takes back) a user's access to the videos. No data, setting or start does. */
    public static void setVideoAccess(long userId, boolean granted) {
        if (granted) {
            start().videoAccess.add(String.valueOf(userId));
        } else {
            start().videoAccess.remove(String.valueOf(userId));
        }
    }

    /** The play events the video API received, each with the user that sent it. */
    public List<JsonObject> playEvents() {
        return playEvents;
    }

    /** The nonces that signed a media request in. */
    public java.util.Set<String> redeemedNonces() {
        return redeemedNonces;
    }

    private Reply videoApi(HttpExchange ex, String method, String[] seg, String rawQuery, String body) {
        JsonObject user = bearerUser(ex);
        if (seg[0].equals("media") && seg.length == 2) {
            return media(seg[1].replaceFirst("\\.wav$", ""), parseForm(rawQuery).getOrDefault("nonce", ""));
        }
        if (user == null) {
            return error(401, "invalid_token", "no signed-in user for this token");
        }
        if (seg[0].equals("reference_data")) {
            JsonObject data = new JsonObject();
            data.add("categories", studio.getAsJsonArray("videoCategories"));
            data.add("difficulties", studio.getAsJsonArray("videoDifficulties"));
            data.add("visibilities", new JsonArray());
            return json(200, wrap("data", data));
        }
        if (seg[0].equals("auth")) {
            String nonce = UUID.randomUUID().toString();
            issuedNonces.put(nonce, str(user, "userId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("nonce", nonce);
            return json(200, reply);
        }
        if (seg.length < 3 || !seg[1].equals(str(studio, "siteId"))) {
            return error(404, "not_found", "no studio " + (seg.length > 1 ? seg[1] : ""));
        }
        if (!videoAccess.contains(str(user, "userId"))) {
            return error(403, "forbidden", "user " + str(user, "userId") + " has no video access");
        }
        boolean get = method.equals("GET");
        if (method.equals("POST") && seg.length == 3 && seg[2].equals("playevent")) {
            JsonObject event = gson.fromJson(body, JsonObject.class);
            event.addProperty("userId", str(user, "userId"));
            playEvents.add(event);
            return new Reply(204, "application/json", "");
        }
        if (!get || !seg[2].equals("videos")) {
            return null;
        }
        Map<String, String> query = parseForm(rawQuery);
        if (seg.length == 3) {
            List<JsonObject> all = readyVideos(query.get("categoryId"), query.get("difficultyId"));
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            return json(200, wrap("data", library(all.subList(Math.min(offset, all.size()), all.size()),
                    Integer.parseInt(query.getOrDefault("limit", "0")), all.size())));
        }
        if (seg[3].equals("categories")) {
            JsonArray facets = new JsonArray();
            for (JsonElement c : studio.getAsJsonArray("videoCategories")) {
                int count = readyVideos(str(c.getAsJsonObject(), "slug"), null).size();
                if (count > 0) {
                    JsonObject facet = new JsonObject();
                    facet.addProperty("name", str(c.getAsJsonObject(), "name"));
                    facet.addProperty("count", count);
                    facets.add(facet);
                }
            }
            return json(200, wrap("data", facets));
        }
        if (seg[3].equals("faceted")) {
            JsonArray facets = new JsonArray();
            int limit = Integer.parseInt(query.getOrDefault("limit", "0"));
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                if (pair.startsWith("categoryIds=")) {
                    String slug = URLDecoder.decode(pair.substring(12), StandardCharsets.UTF_8);
                    List<JsonObject> videos = readyVideos(slug, null);
                    JsonObject facet = new JsonObject();
                    facet.addProperty("name", str(libraryEntry("videoCategories", "slug", slug), "name"));
                    facet.add("library", library(videos, limit, videos.size()));
                    facets.add(facet);
                }
            }
            return json(200, wrap("data", facets));
        }
        JsonObject video = libraryEntry("videos", "id", seg[3]);
        return video == null ? error(404, "not_found", "no video " + seg[3]) : json(200, wrap("video", remoteVideo(video)));
    }

    /** The studio's videos in a category (slug) and of a difficulty (level) when given, newest first. */
    private List<JsonObject> readyVideos(String categoryId, String difficultyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement v : studio.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if ((categoryId == null || categoryId.equals(str(video, "category")))
                    && (difficultyId == null || difficultyId.equals(str(video, "difficulty")))) {
                out.add(video);
            }
        }
        out.sort(Comparator.comparing((JsonObject v) -> str(v, "publishedAt")).reversed());
        return out;
    }

    /** A page of videos (the first limit of them, all when limit is 0) in the video API's form, and the total count. */
    private JsonObject library(List<JsonObject> videos, int limit, int totalCount) {
        JsonArray page = new JsonArray();
        for (int i = 0; i < videos.size() && (limit == 0 || i < limit); i++) {
            page.add(remoteVideo(videos.get(i)));
        }
        JsonObject library = new JsonObject();
        library.add("videos", page);
        library.addProperty("totalCount", totalCount);
        return library;
    }

    private JsonObject remoteVideo(JsonObject video) {
        JsonObject user = new JsonObject();
        user.addProperty("title", str(video, "title"));
        user.addProperty("description", str(video, "description"));
        user.addProperty("instructorName", str(video, "instructor"));
        user.addProperty("categoryName", str(libraryEntry("videoCategories", "slug", str(video, "category")), "name"));
        user.addProperty("difficultyName", str(libraryEntry("videoDifficulties", "level", str(video, "difficulty")), "name"));
        JsonObject pipeline = new JsonObject();
        JsonArray urls = new JsonArray();
        urls.add(baseUrl() + "media/" + str(video, "id") + ".wav");
        pipeline.add("playbackUrls", urls);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(video, "id"));
        out.add("userSuppliedMetaData", user);
        out.add("pipelineGeneratedMetaData", pipeline);
        out.add("sourceMediaInfo", wrap("sizeBytes", new com.google.gson.JsonPrimitive(44 + 8000 * video.get("durationSeconds").getAsLong())));
        out.addProperty("publishedAt", str(video, "publishedAt"));
        out.addProperty("updatedAt", str(video, "publishedAt"));
        out.addProperty("durationSeconds", video.get("durationSeconds").getAsLong());
        return out;
    }

    /** The video's media when the nonce is one the studio issued and not yet redeemed, for a user with access. */
    private Reply media(String videoId, String nonce) {
        JsonObject video = libraryEntry("videos", "id", videoId);
        String userId = issuedNonces.remove(nonce);
        if (video == null) {
            return error(404, "not_found", "no video " + videoId);
        }
        if (userId == null || !videoAccess.contains(userId)) {
            return error(403, "forbidden", "the media needs a fresh nonce of a user with video access");
        }
        redeemedNonces.add(nonce);
        return new Reply(200, "audio/wav", wav(video));
    }

    /** The video's sound as a WAV file (G.711 mu-law, 8 kHz mono, silence) of the video's duration, one char a byte. */
    private static String wav(JsonObject video) {
        int data = 8000 * video.get("durationSeconds").getAsInt();
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        while (b.hasRemaining()) {
            b.put((byte) 0xFF);
        }
        return new String(b.array(), StandardCharsets.ISO_8859_1);
    }

    private JsonObject libraryEntry(String list, String key, String value) {
        for (JsonElement e : studio.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---- identity server ----

    private Reply token(Map<String, String> form, String clientAuth) {
        String grant = form.getOrDefault("grant_type", "");
        String scope = form.getOrDefault("scope", "");
        calls.add("token " + grant);
        switch (grant) {
            case "client_credentials":
                // This grant issues a token without reading the Authorization header or any client
                // secret, whereas an OAuth 2.0 server lets only an authenticated confidential
                // client use client_credentials.
                return issue(anonymous, scope, false);
            case "password": {
                String username = form.getOrDefault("username", "");
                String password = form.getOrDefault("password", "");
                for (JsonElement u : studio.getAsJsonArray("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (str(user, "username").equalsIgnoreCase(username) && str(user, "password").equals(password)) {
                        lastSignedIn = user;
                        return issue(user, scope, true);
                    }
                }
                for (JsonElement a : studio.getAsJsonArray("serviceAccounts")) {
                    JsonObject account = a.getAsJsonObject();
                    if (str(account, "username").equals(username) && str(account, "password").equals(password)) {
                        return issue(account, scope, true);
                    }
                }
                Reply legacy = legacySignIn(username, password);
                return legacy != null ? legacy : error(400, "invalid_grant", "invalid_username_or_password");
            }
            case "authorization_code":
                return codeGrant(form, clientAuth);
            case "refresh_token": {
                JsonObject principal = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
                // The new token gets the request's scope, or an empty one when the request names
                // none, whereas OAuth 2.0 treats a refresh without scope as asking for the scope
                // first granted.
                return principal == null ? error(400, "invalid_grant", "invalid_refresh_token")
                        : issue(principal, scope, true);
            }
            default:
                // A request with no grant_type reaches this branch as an empty word and gets
                // unsupported_grant_type, whereas OAuth 2.0 answers a missing required parameter
                // with invalid_request.
                return error(400, "unsupported_grant_type", grant);
        }
    }

    private Reply issue(JsonObject principal, String scope, boolean withRefresh) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        boolean isUser = principal.has("userId");
        claims.addProperty("sub", isUser ? principal.get("userId").getAsString()
                : principal.has("username") ? str(principal, "username") : "anonymous");
        if (isUser) {
            claims.addProperty("id", principal.get("userId").getAsLong());
            claims.addProperty("firstName", str(principal, "firstName"));
            claims.addProperty("lastName", str(principal, "lastName"));
            claims.addProperty("email", str(principal, "email"));
        }
        claims.addProperty("scope", scope);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_LIFETIME_S);
        claims.addProperty("jti", UUID.randomUUID().toString());
        String accessToken = jwt(claims);
        accessTokens.put(accessToken, principal);

        JsonObject out = new JsonObject();
        out.addProperty("access_token", accessToken);
        out.addProperty("expires_in", TOKEN_LIFETIME_S);
        out.addProperty("token_type", "Bearer");
        out.addProperty("scope", scope);
        if (withRefresh) {
            String refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, principal);
            out.addProperty("refresh_token", refreshToken);
        }
        if (isUser) {
            // For a user this id_token is the access token itself, whose claims carry no iss or
            // aud; an OpenID Connect ID token must hold both, as the one codeGrant builds does.
            out.addProperty("id_token", accessToken);
        }
        // The token reply sets only Content-Type, whereas an OAuth 2.0 token endpoint must also
        // send Cache-Control: no-store with any answer that holds tokens.
        return json(200, out);
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The HMAC key is 32 random bytes drawn once per server, whereas OpenID Connect keys
            // HS256 ID tokens with the UTF-8 octets of the client secret, so a client cannot check
            // these signatures.
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user the request's bearer token was issued to, or null. */
    private JsonObject bearerUser(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // The scheme must be written exactly "Bearer " in that case, whereas HTTP compares
        // authentication scheme names case-insensitively; a header starting "bearer " reads as no
        // token here.
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        // Only the map lookup decides: the exp claim is never read, so a token stays good past
        // expires_in until revokeAccessTokens clears the map, whereas a JWT must be refused after
        // its exp.
        JsonObject principal = accessTokens.get(auth.substring(7).trim());
        return principal != null && principal.has("userId") ? principal : null;
    }

    // ---- WAP API (api2) ----

    private Reply checkUser(String ownerId, Map<String, String> query) {
        if (!ownerId.equals(str(studio, "ownerId"))) {
            return error(404, "not_found", "no studio for owner " + ownerId);
        }
        String appVersion = query.get("appVersion");
        if (appVersion == null) {
            return error(400, "invalid_request", "appVersion is required");
        }
        JsonObject app = studio.getAsJsonObject("app");
        String state = compareVersions(appVersion, str(app, "minVersion")) < 0 ? "obsolete"
                : compareVersions(appVersion, str(app, "deprecatedBelow")) < 0 ? "deprecated" : "active";
        JsonObject out = new JsonObject();
        out.addProperty("enabled", app.get("enabled").getAsBoolean());
        out.addProperty("version", state);
        out.add("settings", studio.get("globalSettings"));
        return json(200, out);
    }

    /** Compares dotted versions numerically ("v5.3.2" reads as 5.3.2; missing parts count as 0). */
    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        String[] y = b.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private Reply gym(String gymId) {
        JsonObject location = find("gymId", gymId);
        if (location == null) {
            return error(404, "not_found", "no gym " + gymId);
        }
        JsonObject details = new JsonObject();
        details.addProperty("name", str(location, "name"));
        details.addProperty("address", str(location, "address"));
        details.add("latitude", location.get("latitude"));
        details.add("longitude", location.get("longitude"));
        details.addProperty("phone", str(location, "phone"));
        details.addProperty("email", str(location, "email"));
        details.addProperty("locationId", str(location, "locationId"));
        details.addProperty("siteId", str(studio, "siteId"));
        details.addProperty("website", str(location, "website"));
        if (location.has("businessHours")) {
            location.getAsJsonObject("businessHours").entrySet().forEach(day -> details.add("businessHour" + day.getKey(), day.getValue()));
        }
        JsonObject item = new JsonObject();
        item.add("details", details);
        JsonObject out = new JsonObject();
        out.add("item", item);
        out.add("membership", studio.get("membership"));
        out.add("promoGroups", location.has("promoGroups") ? location.get("promoGroups") : new JsonArray());
        return json(200, out);
    }

    /** What's hot: the promotions of the promotion group [groupId] of any location. */
    private Reply promos(String groupId) {
        for (JsonElement l : studio.getAsJsonArray("locations")) {
            JsonObject location = l.getAsJsonObject();
            for (JsonElement g : location.has("promoGroups") ? location.getAsJsonArray("promoGroups") : new JsonArray()) {
                JsonObject group = g.getAsJsonObject();
                if (str(group.getAsJsonObject("promoGroup"), "id").equals(groupId)) {
                    return json(200, wrap("promos", group.has("promos") ? group.get("promos") : new JsonArray()));
                }
            }
        }
        return error(404, "not_found", "no promotion group " + groupId);
    }

    private Reply allGyms(String ownerId) {
        if (!ownerId.equals(str(studio, "ownerId"))) {
            return error(404, "not_found", "no studio for owner " + ownerId);
        }
        JsonArray out = new JsonArray();
        for (JsonElement l : studio.getAsJsonArray("locations")) {
            JsonObject location = l.getAsJsonObject();
            JsonObject course = new JsonObject();
            course.addProperty("id", str(location, "gymId"));
            course.addProperty("name", str(location, "name"));
            course.addProperty("country", str(location, "country"));
            course.addProperty("state", str(location, "state"));
            course.addProperty("city", str(location, "city"));
            course.addProperty("studioName", str(studio, "name"));
            course.addProperty("siteId", studio.get("siteId").getAsInt());
            course.addProperty("locationId", str(location, "locationId"));
            JsonObject entry = new JsonObject();
            entry.add("location", course);
            out.add(entry);
        }
        return json(200, out);
    }

    // ---- locations, More and staff ----

    /** The site's staff members whose ids the staffIds query names (repeated or comma-separated). */
    private Reply staff(String siteId, String rawQuery) {
        if (!str(studio, "siteId").equals(siteId)) {
            return error(404, "not_found", "no site " + siteId);
        }
        List<String> ids = new ArrayList<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("staffIds=")) {
                ids.addAll(List.of(URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8).split(",")));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement s : studio.getAsJsonArray("staff")) {
            if (ids.contains(str(s.getAsJsonObject(), "id"))) {
                out.add(s);
            }
        }
        return json(200, out);
    }

    /** The site's liability release, asked for by the site id or one of its location ids. */
    private Reply liabilityRelease(String id) {
        if (!str(studio, "siteId").equals(id) && find("locationId", String.valueOf(id)) == null) {
            return error(404, "not_found", "no location " + id);
        }
        return json(200, studio.get("liabilityRelease"));
    }

    /** The client fields the site requires (SOAP GetRequiredClientFields); their count. */
    private int requiredClientFields(StringBuilder result) {
        JsonArray fields = studio.getAsJsonArray("requiredClientFields");
        result.append("<RequiredClientFields>");
        fields.forEach(field -> xml(result, "string", field));
        result.append("</RequiredClientFields>");
        return fields.size();
    }

    // ---- push messaging: the WAP API's push-token registration ----

    /** Keeps the device's push token under the gym, per user ("" when nobody is signed in); answers the registration. */
    private Reply pushToken(String gymId, Map<String, String> form) {
        JsonObject location = find("gymId", gymId);
        if (location == null) {
            return error(404, "not_found", "no gym " + gymId);
        }
        String token = form.getOrDefault("token", "");
        if (token.isEmpty()) {
            return error(400, "invalid_request", "token is required");
        }
        String userId = form.getOrDefault("userId", "");
        if (!location.has("pushTokens")) {
            location.add("pushTokens", new JsonObject());
        }
        location.getAsJsonObject("pushTokens").addProperty(userId, token);
        JsonObject out = new JsonObject();
        out.addProperty("gymId", gymId);
        out.addProperty("userId", userId);
        out.addProperty("token", token);
        return json(200, out);
    }

    // ---- Connect REST ----

    private Reply siteSettings(String siteId) {
        if (!siteId.equals(str(studio, "siteId"))) {
            return error(404, "not_found", "no site " + siteId);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> setting : studio.getAsJsonObject("siteSettings").entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", setting.getKey());
            entry.add("value", setting.getValue());
            out.add(entry);
        }
        return json(200, out);
    }

    /** The site's locations (SiteId header), or all locations nearest first (latitude/longitude query). */
    private Reply restLocations(String siteId, Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        if (siteId == null || siteId.equals(str(studio, "siteId"))) {
            for (JsonElement l : studio.getAsJsonArray("locations")) {
                found.add(l.getAsJsonObject());
            }
        }
        if (siteId == null && query.containsKey("latitude") && query.containsKey("longitude")) {
            double lat = Double.parseDouble(query.get("latitude"));
            double lon = Double.parseDouble(query.get("longitude"));
            found.sort(Comparator.comparingDouble(l -> Math.hypot(
                    l.get("latitude").getAsDouble() - lat, l.get("longitude").getAsDouble() - lon)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject location : found) {
            JsonObject l = restLocation(location);
            l.add("latitude", location.get("latitude"));
            l.add("longitude", location.get("longitude"));
            out.add(l);
        }
        return json(200, out);
    }

    /** A location as the REST API's: its ids, the studio's, its name, address and phone. */
    private JsonObject restLocation(JsonObject location) {
        JsonObject l = new JsonObject();
        l.add("id", location.get("masterLocationId"));
        l.add("siteId", studio.get("siteId"));
        l.add("siteLocationId", location.get("locationId"));
        l.add("name", location.get("name"));
        l.add("studioName", studio.get("name"));
        l.add("address", location.get("address"));
        l.add("city", location.get("city"));
        l.add("stateProvCode", location.get("state"));
        l.add("postalCode", location.get("postalCode"));
        l.add("country", location.get("country"));
        l.add("phone", location.get("phone"));
        return l;
    }

    private JsonObject restUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("id", user.get("userId"));
        out.addProperty("clientId", Integer.parseInt(str(user, "clientId")));
        out.add("firstname", user.get("firstName"));
        out.add("lastname", user.get("lastName"));
        out.add("email", user.get("email"));
        return out;
    }

    // ---- SOAP 0_5 ----

    private Reply soap(String service, String body, JsonObject bearer) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        Element soapBody = firstChild(doc.getDocumentElement(), "Body");
        Element call = soapBody == null ? null : firstChild(soapBody, null);
        if (call == null) {
            return soapFault("No operation in the SOAP body");
        }
        String operation = call.getLocalName();
        Element request = firstChild(call, "Request");
        NodeList siteIds = request == null ? null : request.getElementsByTagNameNS("*", "SiteIDs");
        String siteId = siteIds == null || siteIds.getLength() == 0 ? null : text((Element) siteIds.item(0), "int");
        StringBuilder result = new StringBuilder();
        int count;

        if (!str(studio, "siteId").equals(siteId)) {
            return soapResult(operation, "InvalidParameters", 9999, "Unknown site " + siteId, 0, "");
        }
        JsonObject user = bearer != null ? bearer : lastSignedIn;
        Reply appointmentsSoap = appointmentsSoap(service, operation, request, user);
        if (appointmentsSoap != null) {
            return appointmentsSoap;
        }
        Reply walletSoap = walletSoap(operation, request, user);
        if (walletSoap != null) {
            return walletSoap;
        }
        if (service.equals("ClientService.asmx") && operation.equals("AddOrUpdateClients")) {
            return addOrUpdateClient(request, user);
        }
        if (service.equals("SiteService.asmx") && operation.equals("GetLocations")) {
            JsonArray locations = studio.getAsJsonArray("locations");
            result.append("<Locations>");
            for (JsonElement l : locations) {
                JsonObject location = l.getAsJsonObject();
                result.append("<Location>");
                xml(result, "ID", location.get("locationId"));
                xml(result, "SiteID", studio.get("siteId"));
                xml(result, "Name", location.get("name"));
                xml(result, "Address", location.get("address"));
                xml(result, "City", location.get("city"));
                xml(result, "StateProvCode", location.get("state"));
                xml(result, "PostalCode", location.get("postalCode"));
                xml(result, "Phone", location.get("phone"));
                xml(result, "Latitude", location.get("latitude"));
                xml(result, "Longitude", location.get("longitude"));
                xml(result, "HasClasses", studio.getAsJsonObject("membership").get("enableClasses"));
                result.append("</Location>");
            }
            result.append("</Locations>");
            count = locations.size();
        } else if (service.equals("DataService.asmx") && operation.equals("FunctionDataXml")) {
            String function = text(request, "FunctionName");
            if ("FitnessMobile_getStudioBillingInfoRequired".equals(function)) {
                // Whether the studio asks a client for billing info before buying or booking (studio.json)
                result.append("<Results><Row>");
                xml(result, "BillingInfoRequired", studio.get("billingInfoRequired"));
                result.append("</Row></Results>");
                return soapResult(operation, "Success", 200, null, 1, result.toString());
            }
            if (!"FitnessMobile_getSQLSettings".equals(function)) {
                return soapResult(operation, "InvalidParameters", 9999, "Unknown function " + function, 0, "");
            }
            Map<String, JsonElement> row = new LinkedHashMap<>();
            studio.getAsJsonObject("siteSettings").entrySet()
                    .forEach(e -> row.put(SQL_NAMES.getOrDefault(e.getKey(), e.getKey()), e.getValue()));
            String locationId = functionParams(request).get("@LocationID");
            if (locationId != null) {
                JsonObject location = find("locationId", locationId);
                if (location == null) {
                    return soapResult(operation, "InvalidParameters", 9999, "Unknown location " + locationId, 0, "");
                }
                location.getAsJsonObject("settings").entrySet()
                        .forEach(e -> row.put(SQL_NAMES.getOrDefault(e.getKey(), e.getKey()), e.getValue()));
            }
            result.append("<Results><Row>");
            row.forEach((name, value) -> xml(result, name, value));
            result.append("</Row></Results>");
            count = 1;
        } else if (service.equals("ClientService.asmx") && operation.equals("GetClients")) {
            result.append("<Clients>");
            if (user != null) {
                result.append("<Client>");
                xml(result, "ID", user.get("clientId"));
                xml(result, "UniqueID", user.get("userId"));
                xml(result, "FirstName", user.get("firstName"));
                xml(result, "LastName", user.get("lastName"));
                xml(result, "Email", user.get("email"));
                xml(result, "Username", user.get("username"));
                xml(result, "Inactive", false);
                clientCard(result, user);
                if (user.has("clientFields")) user.getAsJsonObject("clientFields").entrySet().forEach(e -> xml(result, e.getKey(), e.getValue()));
                result.append("</Client>");
            }
            result.append("</Clients>");
            count = user == null ? 0 : 1;
        } else if (service.equals("ClientService.asmx") && operation.equals("GetRequiredClientFields")) {
            count = requiredClientFields(result);
        } else if (service.equals("ClassService.asmx") && operation.equals("GetEnrollments")) {
            count = enrollmentsXml(request, result);
        } else {
            System.err.println("studio: no SOAP operation " + service + " " + operation);
            return soapFault("Unknown operation " + service + " " + operation);
        }
        return soapResult(operation, "Success", 200, null, count, result.toString());
    }

    private Reply soapResult(String operation, String status, int errorCode, String message, int count, String fields) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append('<').append(operation).append("Response xmlns=\"").append(API_NS).append("\">")
                .append('<').append(operation).append("Result>");
        xml(s, "Status", status);
        xml(s, "ErrorCode", errorCode);
        if (message != null) {
            xml(s, "Message", message);
        }
        xml(s, "XMLDetail", "Full");
        xml(s, "ResultCount", count);
        xml(s, "CurrentPageIndex", 0);
        xml(s, "TotalPageCount", 1);
        s.append(fields)
                .append("</").append(operation).append("Result></").append(operation).append("Response>")
                .append("</soap:Body></soap:Envelope>");
        return new Reply(200, "text/xml; charset=utf-8", s.toString());
    }

    private Reply soapFault(String message) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>");
        xml(s, "faultcode", "soap:Client");
        xml(s, "faultstring", message);
        s.append("</soap:Fault></soap:Body></soap:Envelope>");
        return new Reply(500, "text/xml; charset=utf-8", s.toString());
    }

    /** FunctionParams/FunctionParam ParamName -> ParamValue of a FunctionDataXml request. */
    private static Map<String, String> functionParams(Element request) {
        Map<String, String> params = new HashMap<>();
        NodeList list = request.getElementsByTagNameNS("*", "FunctionParam");
        for (int i = 0; i < list.getLength(); i++) {
            Element param = (Element) list.item(i);
            params.put(text(param, "ParamName"), text(param, "ParamValue"));
        }
        return params;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Trimmed text of the first descendant named localName, or null. */
    private static String text(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        NodeList list = parent.getElementsByTagNameNS("*", localName);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    private static void xml(StringBuilder s, String name, Object value) {
        if (value == null || value instanceof JsonElement && ((JsonElement) value).isJsonNull()) {
            return;
        }
        String text = value instanceof JsonElement ? ((JsonElement) value).getAsString() : value.toString();
        s.append('<').append(name).append('>')
                .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    // ---- buy: categories, catalog search, cart, payment methods, checkout ----

    /** The payment step: declines every checkout unless a test's own call (setPaymentsAccepted) accepts them. */
    private volatile boolean paymentsAccepted;
    /** Each client's cart at a site: its items (catalog entries) and the payment methods applied to it. */
    private final Map<String, List<JsonObject>> cartItems = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> cartPayments = new ConcurrentHashMap<>();
    /** Cards stored through the Payments API, by site. */
    private final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    private final List<String> salesCalls = java.util.Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> purchases = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The payment stand-in: accepts (or declines again) the checkouts that follow. No data, setting or start does. */
    public static void setPaymentsAccepted(boolean accepted) {
        start().paymentsAccepted = accepted;
    }

    /** The Sales and Payments calls received: "<METHOD> <path>?<decoded query>", oldest first. */
    public List<String> salesCalls() {
        synchronized (salesCalls) {
            return new ArrayList<>(salesCalls);
        }
    }

    /** The checkouts that went through: each with its site, items and total. */
    public List<JsonObject> purchases() {
        return purchases;
    }

    /** The stored cards of a site. */
    public List<JsonObject> cards(String siteId) {
        return cards.getOrDefault(siteId, List.of());
    }

    private Reply serviceCategories(String siteId) {
        JsonArray out = new JsonArray();
        if (str(studio, "siteId").equals(siteId)) {
            out = studio.getAsJsonArray("serviceCategories");
        }
        return json(200, out);
    }

    private Reply sales(String method, String[] seg, Map<String, String> query, String rawQuery, String body) {
        String site = seg[1];
        String rest = String.join("/", java.util.Arrays.copyOfRange(seg, 2, seg.length));
        salesCalls.add(method + " /" + String.join("/", seg) + (rawQuery == null ? ""
                : "?" + URLDecoder.decode(rawQuery, StandardCharsets.UTF_8)));
        if (!str(studio, "siteId").equals(site)) {
            return error(404, "not_found", "no site " + site);
        }
        // The Sales calls name no user: the cart is the one of the client signed in last.
        String cartId = site + "/" + (lastSignedIn == null ? "" : str(lastSignedIn, "clientId"));
        List<JsonObject> items = cartItems.computeIfAbsent(cartId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        List<JsonObject> payments = cartPayments.computeIfAbsent(cartId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        List<JsonObject> packages = cartPackages.computeIfAbsent(cartId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        switch (method + " " + seg[0] + "/" + rest) {
            case "GET Sales/CatalogFeed/Search":
                return json(200, catalogPage(query));
            case "POST Sales/Carts/Items": {
                JsonObject entry = catalogEntry(str(gson.fromJson(body, JsonObject.class), "name"));
                if (entry == null) {
                    return json(404, errorCode(404, "That item isn't sold here."));
                }
                items.add(entry);
                JsonObject cartItem = new JsonObject();
                cartItem.addProperty("id", site + "-" + items.size());
                cartItem.add("item", catalogItem(entry));
                return json(200, cartItem);
            }
            case "POST Sales/Carts/Packages":
                return addCartPackage(items, packages, body);
            case "GET Sales/Carts": {
                JsonObject cart = new JsonObject();
                cart.addProperty("id", site);
                JsonArray list = new JsonArray();
                items.forEach(i -> list.add(wrap("item", catalogItem(i))));
                cart.add("items", list);
                cart.addProperty("cartTotal", total(items));
                return json(200, cart);
            }
            case "GET Connect/PaymentMethods/Shopping": {
                JsonArray methods = studio.getAsJsonArray("paymentMethods").deepCopy();
                cards(site).forEach(c -> methods.add(c.get("paymentMethod")));
                return json(200, methods);
            }
            case "POST Sales/Carts/Payments": {
                JsonObject paymentMethod = gson.fromJson(body, JsonObject.class);
                payments.add(paymentMethod);
                return json(200, wrap("paymentMethod", paymentMethod));
            }
            case "POST Sales/Carts/Checkout":
                return checkout(site, items, payments, packages);
            case "POST Connect/PaymentMethods/CreditCard": {
                JsonObject card = gson.fromJson(body, JsonObject.class);
                String number = str(card, "cardNumber");
                if (number.length() < 12) {
                    return json(400, errorCode(400, "Enter a valid card number."));
                }
                JsonObject template = new JsonObject();
                template.addProperty("LastFour", number.substring(number.length() - 4));
                template.addProperty("CardHolder", str(card, "cardHolder"));
                JsonObject paymentMethod = new JsonObject();
                paymentMethod.addProperty("type", "CreditCard");
                paymentMethod.add("securePaymentTemplate", template);
                // The Payments API call names no user: the card goes to the client signed in last.
                card.addProperty("clientId", lastSignedIn == null ? "" : str(lastSignedIn, "clientId"));
                card.add("paymentMethod", paymentMethod);
                cards.computeIfAbsent(site, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(card);
                if (lastSignedIn != null) {
                    // The stored card is also the client's billing info, the wallet's cards
                    JsonObject walletCard = new JsonObject();
                    walletCard.addProperty("id", nextId("walletCards", 9101));
                    walletCard.add("userId", lastSignedIn.get("userId"));
                    walletCard.addProperty("cardType", number.startsWith("4") ? "Visa" : "Mastercard");
                    walletCard.addProperty("lastFour", number.substring(number.length() - 4));
                    walletCard.addProperty("expirationDate", str(card, "expYear") + "-" + str(card, "expMonth"));
                    array("walletCards").add(walletCard);
                }
                return json(200, paymentMethod);
            }
            default:
                return null;
        }
    }

    /** A cart with items and a payment is checked out only when the payment step accepts; then it is emptied. */
    private Reply checkout(String site, List<JsonObject> items, List<JsonObject> payments, List<JsonObject> packages) {
        if (items.isEmpty()) {
            return json(400, errorCode(400, "The cart is empty."));
        }
        if (payments.isEmpty()) {
            return json(400, errorCode(400, "Add a payment method."));
        }
        if (packages.stream().anyMatch(p -> p.get("isContract").getAsBoolean() && !p.has("signed"))) {
            return json(400, errorCode(400, "Sign the contract first."));
        }
        if (!paymentsAccepted) {
            payments.clear();
            return json(402, errorCode(402, "The payment was declined."));
        }
        JsonObject purchase = new JsonObject();
        purchase.addProperty("siteId", site);
        JsonArray names = new JsonArray();
        items.forEach(i -> names.add(str(i, "name")));
        purchase.add("items", names);
        purchase.addProperty("total", total(items));
        purchases.add(purchase);
        items.clear();
        payments.clear();
        packages.clear();
        return json(200, new JsonObject());
    }

    /** The catalog entries that match every clause ("Property eq value") of $filter, sorted by $orderby, paged. */
    private JsonObject catalogPage(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : studio.getAsJsonArray("catalog")) {
            JsonObject entry = e.getAsJsonObject();
            boolean match = true;
            String filter = query.getOrDefault("$filter", "");
            for (String clause : filter.isEmpty() ? new String[0] : filter.split(" and ")) {
                String[] parts = clause.trim().split(" eq ", 2);
                // Each clause must be "name eq value", clauses joined by " and "; any other
                // operator makes the clause, and so the entry, fail. Only one quote is stripped at
                // each end, so a doubled quote stays doubled, whereas in OData '' stands for one
                // quote inside a string literal and filters may also use ne, gt, or, not and
                // any().
                match &= parts.length == 2 && matches(entry, parts[0].trim(), parts[1].trim().replaceAll("^'|'$", ""));
            }
            if (match) {
                found.add(entry);
            }
        }
        // Only the first space-separated words are read and values sort as strings: "Name
        // asc,Price desc" sorts by Name ascending alone, and 10 sorts before 9, whereas OData
        // orders by each comma-separated key and numbers numerically.
        String[] order = query.getOrDefault("$orderby", "").split(" ");
        if (!order[0].isEmpty()) {
            java.util.Comparator<JsonObject> by = java.util.Comparator.comparing(o -> property(o, order[0]) == null
                    ? "" : property(o, order[0]).getAsString());
            found.sort(order.length > 1 && order[1].equals("desc") ? by.reversed() : by);
        }
        int skip = Integer.parseInt(query.getOrDefault("$skip", "0"));
        int top = Integer.parseInt(query.getOrDefault("$top", String.valueOf(found.size())));
        JsonArray page = new JsonArray();
        found.stream().skip(skip).limit(top).forEach(entry -> page.add(str(entry, "itemType").equals("Package")
                ? wrap("catalogPackage", catalogPackage(entry)) : wrap("item", catalogItem(entry))));
        return wrap("items", page);
    }

    private static JsonElement property(JsonObject entry, String name) {
        for (String key : entry.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return entry.get(key);
            }
        }
        return null;
    }

    /** A property matches a value it equals, or a list of values that holds it. */
    private static boolean matches(JsonObject entry, String name, String value) {
        JsonElement v = property(entry, name);
        if (v == null || v.isJsonNull()) {
            return false;
        }
        if (v.isJsonArray()) {
            for (JsonElement each : v.getAsJsonArray()) {
                if (each.getAsString().equalsIgnoreCase(value)) {
                    return true;
                }
            }
            return false;
        }
        return v.getAsString().equalsIgnoreCase(value);
    }

    private JsonObject catalogEntry(String name) {
        for (JsonElement e : studio.getAsJsonArray("catalog")) {
            if (str(e.getAsJsonObject(), "name").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject catalogItem(JsonObject entry) {
        JsonObject item = new JsonObject();
        item.addProperty("name", str(entry, "name"));
        item.addProperty("type", str(entry, "itemType"));
        item.add("salePrice", entry.get("salePrice"));
        return item;
    }

    private static JsonObject catalogPackage(JsonObject entry) {
        JsonObject pack = new JsonObject();
        pack.addProperty("id", str(entry, "id"));
        pack.addProperty("name", str(entry, "name"));
        pack.addProperty("isContract", entry.has("isContract") && entry.get("isContract").getAsBoolean());
        JsonArray items = new JsonArray();
        packageItems(entry).forEach(i -> items.add(catalogItem(i)));
        pack.add("items", items);
        return pack;
    }

    // ---- buy: packages and contracts ----

    /** Each client's cart packages at a site: id, name, isContract and, once its contract is signed, signed. */
    private final Map<String, List<JsonObject>> cartPackages = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger cartPackageIds = new java.util.concurrent.atomic.AtomicInteger();

    private static List<JsonObject> packageItems(JsonObject entry) {
        List<JsonObject> items = new ArrayList<>();
        if (entry.has("items")) entry.getAsJsonArray("items").forEach(i -> items.add(i.getAsJsonObject()));
        return items;
    }

    /** Puts the catalog package named by packageId in the cart: one cart entry at its items' total, and a cart package. */
    private Reply addCartPackage(List<JsonObject> items, List<JsonObject> packages, String body) {
        String packageId = str(gson.fromJson(body, JsonObject.class), "packageId");
        for (JsonElement e : studio.getAsJsonArray("catalog")) {
            JsonObject entry = e.getAsJsonObject();
            if (!str(entry, "itemType").equals("Package") || !str(entry, "id").equals(packageId)) {
                continue;
            }
            JsonObject inCart = new JsonObject();
            inCart.addProperty("name", str(entry, "name"));
            inCart.addProperty("salePrice", total(packageItems(entry)));
            items.add(inCart);
            JsonObject cartPackage = new JsonObject();
            cartPackage.addProperty("id", "cp-" + cartPackageIds.incrementAndGet());
            cartPackage.addProperty("name", str(entry, "name"));
            cartPackage.addProperty("isContract", entry.has("isContract") && entry.get("isContract").getAsBoolean());
            packages.add(cartPackage);
            return json(200, cartPackage);
        }
        return json(404, errorCode(404, "That package isn't sold here."));
    }

    /** Signs a cart package's contract with the multipart part "contract_signature", kept in "contractSignatures". */
    private Reply contractSignature(HttpExchange ex, String[] seg, byte[] raw) {
        salesCalls.add("PUT /" + String.join("/", seg));
        for (List<JsonObject> packages : cartPackages.values()) {
            for (JsonObject cartPackage : packages) {
                if (!str(cartPackage, "id").equals(seg[4]) || !cartPackage.get("isContract").getAsBoolean()) {
                    continue;
                }
                String image = multipartPart(ex, raw, "contract_signature");
                if (image == null || image.isEmpty()) {
                    return json(400, errorCode(400, "No signature."));
                }
                cartPackage.addProperty("signed", true);
                JsonObject signature = new JsonObject();
                signature.addProperty("siteId", seg[1]);
                signature.addProperty("contract", str(cartPackage, "name"));
                signature.addProperty("image", Base64.getEncoder().encodeToString(image.getBytes(StandardCharsets.ISO_8859_1)));
                array("contractSignatures").add(signature);
                return new Reply(200, "application/json", "");
            }
        }
        return json(404, errorCode(404, "No contract " + seg[4] + " in the cart."));
    }

    private static java.math.BigDecimal total(List<JsonObject> items) {
        return items.stream().map(i -> i.get("salePrice").getAsBigDecimal())
                .reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add);
    }

    /** GetClients' ClientCreditCard: the last card stored for the client, if any. */
    private void clientCard(StringBuilder result, JsonObject user) {
        JsonObject last = null;
        for (List<JsonObject> siteCards : cards.values()) {
            for (JsonObject card : siteCards) {
                if (str(card, "clientId").equals(str(user, "clientId"))) {
                    last = card;
                }
            }
        }
        if (last != null) {
            String number = str(last, "cardNumber");
            result.append("<ClientCreditCard>");
            xml(result, "CardHolder", str(last, "cardHolder"));
            xml(result, "LastFour", number.substring(number.length() - 4));
            xml(result, "ExpMonth", str(last, "expMonth"));
            xml(result, "ExpYear", str(last, "expYear"));
            result.append("</ClientCreditCard>");
        }
    }

    private static JsonObject errorCode(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("ErrorCode", code);
        out.addProperty("Message", message);
        return out;
    }

    // ---- account: OpenID provider, sign-up, verification mail, legacy accounts, world regions ----

    /** Calls the account tests look at: "token <grant>", "verification <e-mail>", "regions <path>". */
    private final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());
    /** Issued authorization codes -> the user, client, redirect, PKCE challenge and nonce they were issued for. */
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();

    /** What the account calls recorded, oldest first. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Ends every access token issued so far, as the identity server does when they expire; refresh tokens stay. */
    public void revokeAccessTokens() {
        accessTokens.clear();
    }

    /** Ends every refresh token issued so far, as the identity server does when the session ends. */
    public void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    /** Base64 of "clientId:clientSecret" of the app's OAuth client. */
    String clientCredentials() {
        JsonObject client = studio.getAsJsonObject("oauthClient");
        return Base64.getEncoder().encodeToString((str(client, "clientId") + ":" + str(client, "clientSecret"))
                .getBytes(StandardCharsets.UTF_8));
    }

    private Reply account(String method, String[] seg, String path, Map<String, String> query, String body,
                          HttpExchange ex) {
        boolean get = method.equals("GET");
        if (get && path.equals(".well-known/openid-configuration")) {
            return json(200, discovery());
        }
        if (get && path.equals("connect/authorize")) {
            ex.getResponseHeaders().set("Location", authorize(query));
            return new Reply(302, "text/plain", "");
        }
        if (path.equalsIgnoreCase("V2/Users")) {
            if (get) {
                return findUser(query.getOrDefault("email", "")) == null
                        ? error(404, "not_found", "no account for " + query.get("email"))
                        : json(200, new JsonObject());
            }
            if (method.equals("POST")) {
                return createUser(gson.fromJson(body, JsonObject.class));
            }
        }
        if (method.equals("POST") && path.equalsIgnoreCase("V2/Users/VerificationRequests")) {
            JsonObject request = gson.fromJson(body, JsonObject.class);
            String email = str(request, "emailAddress");
            if (findUser(email) == null) {
                return json(404, message("No account uses " + email + "."));
            }
            calls.add("verification " + email + " " + str(request, "siteId"));
            return json(200, new com.google.gson.JsonPrimitive(UUID.randomUUID().toString()));
        }
        // Settings' new verification e-mail: rest/user/{userId}/verify, for the site in the SiteId header
        if (method.equals("POST") && seg.length == 4 && path.startsWith("rest/user/") && seg[3].equals("verify")) {
            JsonObject user = bearerUser(ex);
            if (user == null || !seg[2].equals(str(user, "userId"))) {
                return error(401, "invalid_token", "not signed in as user " + seg[2]);
            }
            calls.add("verification " + str(user, "email") + " " + ex.getRequestHeaders().getFirst("SiteId"));
            return new Reply(204, "application/json", "");
        }
        if (get && path.startsWith("rest/worldregions/country")) {
            calls.add("regions " + path);
            return regions(seg);
        }
        return null;
    }

    private JsonObject discovery() {
        String base = baseUrl();
        JsonObject out = new JsonObject();
        out.addProperty("issuer", base.substring(0, base.length() - 1));
        out.addProperty("authorization_endpoint", base + "connect/authorize");
        out.addProperty("token_endpoint", base + "connect/token");
        // No route answers this address, so a request for it falls through to the 404, whereas an
        // OpenID provider serves its key set at jwks_uri.
        out.addProperty("jwks_uri", base + ".well-known/jwks");
        out.add("response_types_supported", gson.toJsonTree(List.of("code")));
        out.add("subject_types_supported", gson.toJsonTree(List.of("public")));
        out.add("id_token_signing_alg_values_supported", gson.toJsonTree(List.of("HS256")));
        return out;
    }

    /**
     * The provider's sign-in page: the browser is signed in at each provider as the account studio.json
     * providerAccounts names; a provider with no account there denies. Answers the redirect to the app.
     */
    private String authorize(Map<String, String> query) {
        String redirect = query.getOrDefault("redirect_uri", "");
        String state = query.getOrDefault("state", "");
        JsonObject accounts = studio.getAsJsonObject("providerAccounts");
        String idp = query.getOrDefault("acr_values", "");
        JsonObject user = accounts.has(idp) ? findUser(str(accounts, idp)) : null;
        String clientId = str(studio.getAsJsonObject("oauthClient"), "clientId");
        // The redirect_uri is never compared with a registered one, and an unknown client_id is
        // still sent back to it with unauthorized_client, whereas an OAuth 2.0 server must not
        // redirect to the given URI when the client id is invalid and shows the error to the user
        // instead.
        if (!clientId.equals(query.get("client_id")) || !"code".equals(query.get("response_type"))) {
            return redirect + "?error=unauthorized_client&state=" + state;
        }
        if (user == null) {
            return redirect + "?error=access_denied&error_description=no+account+at+" + idp + "&state=" + state;
        }
        JsonObject grant = new JsonObject();
        grant.add("user", user);
        grant.addProperty("redirect_uri", redirect);
        grant.addProperty("code_challenge", query.getOrDefault("code_challenge", ""));
        grant.addProperty("nonce", query.getOrDefault("nonce", ""));
        String code = UUID.randomUUID().toString();
        codes.put(code, grant);
        // The state goes back as parseForm decoded it, not re-encoded, so a state holding "&", "+"
        // or a space reaches the client changed, whereas OAuth 2.0 returns the exact state value
        // the client sent.
        return redirect + "?code=" + code + "&state=" + state;
    }

    /** grant_type=authorization_code: the client's Basic credentials, the code, its redirect and PKCE verifier. */
    private Reply codeGrant(Map<String, String> form, String clientAuth) {
        String expected = "Basic " + clientCredentials();
        if (!expected.equals(clientAuth)) {
            return error(401, "invalid_client", "unknown client");
        }
        JsonObject grant = codes.remove(form.getOrDefault("code", ""));
        // The stored challenge is always compared with the S256 digest of the verifier:
        // code_challenge_method is ignored, so a "plain" challenge fails, and a code issued
        // without any challenge (stored as "") can never be redeemed, whereas a PKCE server also
        // accepts plain and takes codes requested without PKCE.
        if (grant == null || !str(grant, "redirect_uri").equals(form.get("redirect_uri"))
                || !str(grant, "code_challenge").equals(s256(form.getOrDefault("code_verifier", "")))) {
            return error(400, "invalid_grant", "invalid_code");
        }
        JsonObject user = grant.getAsJsonObject("user");
        lastSignedIn = user;
        JsonObject out = gson.fromJson(issue(user, form.getOrDefault("scope", ""), true).body(), JsonObject.class);
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        String base = baseUrl();
        claims.addProperty("iss", base.substring(0, base.length() - 1));
        claims.addProperty("sub", user.get("userId").getAsString());
        claims.addProperty("aud", str(studio.getAsJsonObject("oauthClient"), "clientId"));
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_LIFETIME_S);
        claims.addProperty("nonce", str(grant, "nonce"));
        out.addProperty("id_token", jwt(claims));
        return json(200, out);
    }

    private static String s256(String verifier) {
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A studio client not yet moved to an identity account: the identity error carries its state. */
    private Reply legacySignIn(String username, String password) {
        for (JsonElement c : studio.getAsJsonArray("legacyClients")) {
            JsonObject client = c.getAsJsonObject();
            if (str(client, "username").equalsIgnoreCase(username) && str(client, "password").equals(password)) {
                JsonObject state = new JsonObject();
                state.addProperty("online", false);
                state.add("confirmed", client.get("confirmed"));
                state.add("locked", client.get("locked"));
                state.add("inactive", client.get("inactive"));
                state.addProperty("message", "Your " + str(studio, "name") + " sign-in needs to be moved to a new account.");
                JsonObject out = new JsonObject();
                out.addProperty("error", "invalid_grant");
                out.addProperty("error_description", "account_migration_required");
                out.add("legacyUser", state);
                return json(400, out);
            }
        }
        return null;
    }

    /** POST V2/Users: a new identity account for the studio's site; its e-mail signs in with its password. */
    private Reply createUser(JsonObject user) {
        String email = str(user, "Email");
        if (findUser(email) != null) {
            JsonObject conflict = message("An account already uses " + email + ".");
            conflict.addProperty("code", "conflict");
            return json(409, conflict);
        }
        if (!str(user, "SubscriberId").equals(str(studio, "siteId"))) {
            JsonObject invalid = message("Unknown subscriber " + str(user, "SubscriberId"));
            invalid.addProperty("code", "invalid-parameter");
            return json(400, invalid);
        }
        JsonArray users = studio.getAsJsonArray("users");
        long userId = 0;
        long clientId = 0;
        for (JsonElement u : users) {
            userId = Math.max(userId, u.getAsJsonObject().get("userId").getAsLong());
            clientId = Math.max(clientId, Long.parseLong(str(u.getAsJsonObject(), "clientId")));
        }
        JsonObject created = new JsonObject();
        created.addProperty("username", email);
        created.addProperty("password", str(user, "Password"));
        created.addProperty("userId", userId + 1);
        created.addProperty("clientId", String.valueOf(clientId + 1));
        created.addProperty("firstName", str(user, "FirstName"));
        created.addProperty("lastName", str(user, "LastName"));
        created.addProperty("email", email);
        created.addProperty("country", str(user, "CountryCode"));
        users.add(created);
        JsonObject out = user.deepCopy();
        out.remove("Password");
        return json(201, out);
    }

    private JsonObject findUser(String emailOrUsername) {
        for (JsonElement u : studio.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "email").equalsIgnoreCase(emailOrUsername) || str(user, "username").equalsIgnoreCase(emailOrUsername)) {
                return user;
            }
        }
        return null;
    }

    /** rest/worldregions/country and rest/worldregions/country/{id}/Province from studio.json countries. */
    private Reply regions(String[] seg) {
        JsonArray countries = studio.getAsJsonArray("countries");
        JsonArray out = new JsonArray();
        if (seg.length == 3) {
            for (JsonElement c : countries) {
                JsonObject country = c.getAsJsonObject().deepCopy();
                country.remove("provinces");
                out.add(country);
            }
            return json(200, out);
        }
        for (JsonElement c : countries) {
            JsonObject country = c.getAsJsonObject();
            if (seg.length == 5 && str(country, "id").equals(seg[3]) && seg[4].equalsIgnoreCase("Province")) {
                for (JsonElement p : country.getAsJsonArray("provinces")) {
                    JsonObject province = p.getAsJsonObject().deepCopy();
                    province.add("countryId", country.get("id"));
                    out.add(province);
                }
                return json(200, out);
            }
        }
        return error(404, "not_found", "no country " + String.join("/", seg));
    }

    /** True when the request presents a bearer token that the identity server does not (or no longer) know. */
    private boolean revokedBearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        boolean revoked = auth != null && auth.startsWith("Bearer ") && !accessTokens.containsKey(auth.substring(7).trim());
        calls.add((revoked ? "rejected " : "accepted ") + ex.getRequestURI().getPath());
        return revoked;
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    // ---- reviews: a location's reviews, one review, the user's vote on it, votes, posting, a user's reviews ----

    /** Answers the review calls from studio.json "reviews"; votes are kept per user ("upVoters", "downVoters"). */
    private synchronized Reply reviews(String method, String[] seg, Map<String, String> query, String body,
                                       HttpExchange ex) {
        boolean get = method.equals("GET");
        JsonObject user = bearerUser(ex);
        if (get && seg.length == 4 && seg[0].equals("rest") && seg[1].equals("user") && seg[3].equals("reviews")) {
            if (user == null || !str(user, "userId").equals(seg[2])) {
                return error(401, "invalid_token", "no signed-in user " + seg[2]);
            }
            return json(200, reviewList("userId", seg[2], 0, Integer.MAX_VALUE));
        }
        if (seg.length < 2 || !seg[0].equals("rest") || !seg[1].equals("reviews")) {
            return null;
        }
        if (get && seg.length == 2) {
            int count = Integer.parseInt(query.getOrDefault("count", "20"));
            return json(200, reviewList("masterLocationId", query.getOrDefault("masterlocationid", ""),
                    Integer.parseInt(query.getOrDefault("pageindex", "0")) * count, count));
        }
        if (user == null) {
            return error(401, "invalid_token", "no signed-in user for this token");
        }
        JsonArray all = studio.getAsJsonArray("reviews");
        if (method.equals("POST") && seg.length == 2) {
            JsonObject posted = gson.fromJson(body, JsonObject.class);
            JsonObject location = find("locationId", str(posted, "locationId"));
            JsonObject review = posted.deepCopy();
            review.addProperty("id", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsLong() + 1);
            review.addProperty("userId", user.get("userId").getAsLong());
            review.addProperty("siteId", studio.get("siteId").getAsLong());
            review.addProperty("masterLocationId", location == null ? 0 : location.get("masterLocationId").getAsLong());
            review.addProperty("createdDate", java.time.Instant.now().toString());
            review.add("upVoters", new JsonArray());
            review.add("downVoters", new JsonArray());
            all.add(review);
            return json(201, rating(review));
        }
        JsonObject review = null;
        for (JsonElement r : all) {
            if (str(r.getAsJsonObject(), "id").equals(seg[2])) {
                review = r.getAsJsonObject();
            }
        }
        if (review == null) {
            return error(404, "not_found", "no review " + seg[2]);
        }
        if (get && seg.length == 3) {
            return json(200, rating(review));
        }
        JsonElement userId = user.get("userId");
        boolean author = str(review, "userId").equals(userId.getAsString());
        if (get && seg.length == 4 && seg[3].equals("status")) {
            JsonObject relation = new JsonObject();
            relation.addProperty("isAuthor", author);
            relation.addProperty("isUpVoted", review.getAsJsonArray("upVoters").contains(userId));
            relation.addProperty("isDownVoted", review.getAsJsonArray("downVoters").contains(userId));
            return json(200, relation);
        }
        if (method.equals("POST") && seg.length == 4 && (seg[3].equals("upvote") || seg[3].equals("downvote"))) {
            if (author) {
                return error(403, "forbidden", "the author can't vote on their own review");
            }
            review.getAsJsonArray("upVoters").remove(userId);
            review.getAsJsonArray("downVoters").remove(userId);
            review.getAsJsonArray(seg[3].equals("upvote") ? "upVoters" : "downVoters").add(userId);
            return new Reply(204, "application/json", "");
        }
        return null;
    }

    /** The reviews whose [key] is [value], from [offset], at most [count], as the app's Rating reads them. */
    private JsonArray reviewList(String key, String value, int offset, int count) {
        JsonArray out = new JsonArray();
        for (JsonElement r : studio.getAsJsonArray("reviews")) {
            if (str(r.getAsJsonObject(), key).equals(value) && offset-- <= 0 && out.size() < count) {
                out.add(rating(r.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A stored review with its vote counts and its author's name. */
    private JsonObject rating(JsonObject review) {
        JsonObject out = review.deepCopy();
        out.remove("upVoters");
        out.remove("downVoters");
        out.addProperty("upVotes", review.getAsJsonArray("upVoters").size());
        out.addProperty("downVotes", review.getAsJsonArray("downVoters").size());
        JsonObject author = libraryEntry("users", "userId", str(review, "userId"));
        if (author != null) {
            out.addProperty("userFirstName", str(author, "firstName"));
            out.addProperty("userLastName", str(author, "lastName"));
        }
        return out;
    }

    // ---- helpers ----
    // ---- helpers ----

    private JsonObject find(String key, String value) {
        return libraryEntry("locations", key, value);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            // A repeated key keeps its last value, whereas an OAuth 2.0 endpoint answers
            // invalid_request to a parameter sent more than once.
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body));
    }

    /**
     * No error reply sets WWW-Authenticate, whereas OAuth 2.0 requires it with a 401 for failed
     * client authentication at the token endpoint and with a 401 from a bearer-protected resource
     * for a missing or bad token.
     */
    private Reply error(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(status, body);
    }

    // ---- home and classes: the home modules, the class schedule and the users' visits ----
    // A class starts "startsInMinutes" after the current minute, in the studio's time zone; a visit books a user
    // into a class; check-in opens ClassSignInWindowInMinutes before the class and closes when it ends.

    private Reply classesRoute(HttpExchange ex, String method, String[] seg, Map<String, String> query, String body) {
        String path = String.join("/", seg);
        if (method.equals("GET") && seg.length == 3 && path.startsWith("api2/home_modules/")) {
            return homeModules(seg[2], query.get("userId"));
        }
        if (method.equals("PUT") && seg.length == 3 && path.startsWith("rest/visits/")) {
            return checkIn(bearerUser(ex), ex.getRequestHeaders().getFirst("SiteId"), Long.parseLong(seg[2]));
        }
        if (path.startsWith("SyreNix/syrenix/v1/")) {
            return syreNix(method, java.util.Arrays.copyOfRange(seg, 3, seg.length), query, body);
        }
        if (method.equals("GET") && seg.length == 3 && seg[0].equals("sites") && seg[2].equals("tabs")) {
            JsonObject tabs = new JsonObject();
            tabs.add("tabs", seg[1].equals(str(studio, "siteId")) ? array("scheduleTabs") : new JsonArray());
            return json(200, tabs);
        }
        if (method.equals("GET") && path.equals("rest/class")) {
            return json(200, classList("classes", query));
        }
        if (method.equals("GET") && seg.length == 4 && seg[0].equals("rest") && seg[1].equals("class") && seg[3].equals("PaymentStatus")) {
            return paymentStatus(Long.parseLong(seg[2]), Long.parseLong(query.getOrDefault("userid", "0")));
        }
        if (method.equals("GET") && path.equals("rest/enrollment")) {
            return json(200, classList("enrollments", query));
        }
        if (seg.length >= 4 && seg[0].equals("rest") && seg[1].equals("user")) {
            JsonObject user = bearerUser(ex);
            if (user == null || !seg[2].equals(str(user, "userId"))) {
                return apiError(401, 401, "Not signed in as user " + seg[2]);
            }
            long userId = user.get("userId").getAsLong();
            String classId = body.isEmpty() ? null : gson.fromJson(body, JsonObject.class).get("ClassId").getAsString();
            if (method.equals("POST") && seg.length == 4 && seg[3].equals("visits")) {
                return book(userId, Long.parseLong(classId));
            }
            if (method.equals("POST") && seg.length == 4 && seg[3].equals("waitlist")) {
                return joinWaitlist(userId, Long.parseLong(classId));
            }
            if (method.equals("DELETE") && seg.length == 5 && seg[3].equals("waitlist")) {
                return json(200, new com.google.gson.JsonPrimitive(removeOwn("waitlist", Long.parseLong(seg[4]), userId) != null));
            }
            if (method.equals("GET") && seg.length == 5 && seg[3].equals("isvisitcancellable")) {
                return cancellable(userId, Long.parseLong(seg[4]));
            }
            if (method.equals("DELETE") && seg.length == 5 && seg[3].equals("visits")) {
                return cancelVisit(userId, Long.parseLong(seg[4]));
            }
        }
        return null;
    }

    // SyreNix (spot reservations): a class with a "room" has numbered spots; a reservation holds one spot of a
    // class until it is confirmed with the booking's visit id (its external id).

    private Reply syreNix(String method, String[] seg, Map<String, String> query, String body) {
        if (method.equals("GET") && seg.length == 2 && seg[0].equals("class")) {
            JsonObject c = findIn("classes", "id", Long.parseLong(seg[1]));
            if (c == null || !c.has("room")) return problem(404, "ClassNotFound", "No spots for class " + seg[1]);
            return json(200, data(roomClass(c, Boolean.parseBoolean(query.get("includeDetails")))));
        }
        if (method.equals("GET") && seg.length == 1 && seg[0].equals("icon")) {
            JsonObject icons = new JsonObject();
            icons.add("icons", new JsonArray());
            return json(200, icons);
        }
        if (method.equals("GET") && seg.length == 1 && seg[0].equals("reservation")) {
            // A class's reservations (ClassId), or a member's (MemberExternalId, the client's unique id) in classes (ClassExternalIds)
            JsonArray page = new JsonArray();
            List<String> classIds = List.of(query.getOrDefault("ClassExternalIds", String.valueOf(query.get("ClassId"))).split(","));
            String member = query.get("MemberExternalId");
            if ("1".equals(query.getOrDefault("PageNumber", "1"))) {
                array("spotReservations").forEach(r -> {
                    if (classIds.contains(str(r.getAsJsonObject(), "classId")) && (member == null || member.equals(str(r.getAsJsonObject(), "clientId")))) page.add(r);
                });
            }
            JsonObject out = new JsonObject();
            out.add("reservations", page);
            return json(200, out);
        }
        if (method.equals("POST") && seg.length == 1 && seg[0].equals("reservation")) {
            JsonObject request = gson.fromJson(body, JsonObject.class);
            String classId = str(request, "classInstanceId");
            int spot = request.get("spotNumber").getAsInt();
            JsonObject c = findIn("classes", "id", Long.parseLong(classId));
            if (c == null || !c.has("room") || !c.getAsJsonObject("room").getAsJsonArray("spots").contains(new com.google.gson.JsonPrimitive(spot))) {
                return problem(400, "SpotNotFound", "No spot " + spot);
            }
            for (JsonElement r : array("spotReservations")) {
                if (str(r.getAsJsonObject(), "classId").equals(classId) && r.getAsJsonObject().getAsJsonObject("spotInfo").get("number").getAsInt() == spot) {
                    return problem(409, "SpotUnavailable", "Spot " + spot + " is taken");
                }
            }
            JsonObject spotInfo = new JsonObject();
            spotInfo.addProperty("number", spot);
            spotInfo.addProperty("name", "Spot " + spot);
            spotInfo.addProperty("type", "Spot");
            JsonObject reservation = new JsonObject();
            reservation.addProperty("id", "res-" + (array("spotReservations").size() + 1));
            reservation.addProperty("classId", classId);
            reservation.addProperty("classInstanceId", classId);
            reservation.add("clientId", request.get("clientId"));
            reservation.addProperty("resourceId", "spot-" + spot);
            reservation.add("spotInfo", spotInfo);
            reservation.addProperty("isConfirmed", false);
            reservation.add("note", request.get("note"));
            array("spotReservations").add(reservation);
            return json(200, data(reservation));
        }
        JsonObject reservation = seg.length >= 2 && seg[0].equals("reservation") ? spotReservation(seg[1]) : null;
        if (reservation == null) return problem(404, "ReservationNotFound", "No reservation " + String.join("/", seg));
        if (method.equals("PUT") && seg.length == 3 && seg[2].equals("confirm")) {
            reservation.addProperty("isConfirmed", true);
            reservation.addProperty("externalId", query.get("reservationExternalId"));
        }
        return json(200, data(reservation));
    }

    /** A reservation by its id or by its external id (the booking's visit id). */
    private JsonObject spotReservation(String id) {
        for (JsonElement r : array("spotReservations")) {
            JsonObject o = r.getAsJsonObject();
            if (str(o, "id").equals(id) || id.equals(str(o, "externalId"))) return o;
        }
        return null;
    }

    private JsonObject roomClass(JsonObject c, boolean details) {
        JsonObject room = c.getAsJsonObject("room");
        JsonArray spotIds = new JsonArray();
        JsonArray cells = new JsonArray();
        int column = 0;
        for (JsonElement spot : room.getAsJsonArray("spots")) {
            spotIds.add(spot.getAsString());
            JsonObject s = new JsonObject();
            s.add("number", spot);
            s.addProperty("isAvailable", true);
            JsonObject cell = new JsonObject();
            cell.addProperty("column", column++);
            cell.addProperty("row", 0);
            cell.addProperty("cellContent", "Spot");
            cell.add("spot", s);
            cells.add(cell);
        }
        JsonObject spots = new JsonObject();
        spots.add("spotIds", spotIds);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(c, "id"));
        out.add("spots", spots);
        if (details) {
            JsonObject grid = new JsonObject();
            grid.addProperty("columns", column);
            grid.addProperty("rows", 1);
            grid.add("cells", cells);
            JsonObject layout = new JsonObject();
            layout.add("name", room.get("name"));
            layout.add("grid", grid);
            out.add("roomLayout", layout);
        }
        return out;
    }

    private static JsonObject data(JsonElement value) {
        return wrap("data", value);
    }

    private Reply problem(int status, String code, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("detail", detail);
        return new Reply(status, "application/problem+json", gson.toJson(body));
    }

    private int count(String key, long classId) {
        int n = 0;
        for (JsonElement e : array(key)) {
            if (e.getAsJsonObject().get("classId").getAsLong() == classId) n++;
        }
        return n;
    }

    private JsonObject own(String key, long classId, long userId) {
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("classId").getAsLong() == classId && o.get("userId").getAsLong() == userId) return o;
        }
        return null;
    }

    private JsonObject removeOwn(String key, long id, long userId) {
        JsonObject o = findIn(key, "id", id);
        if (o == null || o.get("userId").getAsLong() != userId) return null;
        array(key).remove(o);
        return o;
    }

    private long nextId(String key, long first) {
        long id = first;
        for (JsonElement e : array(key)) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        return id;
    }

    /** The classes (or enrollments) of a location (its master or site location id, or the site id) in a date range, or one class (Id), for a user. */
    private JsonArray classList(String key, Map<String, String> query) {
        String locationId = query.get("locationId");
        long userId = Long.parseLong(query.getOrDefault("userid", "0"));
        ZonedDateTime from = query.containsKey("startRange") ? LocalDateTime.parse(query.get("startRange")).atZone(ZoneId.systemDefault()) : null;
        ZonedDateTime to = query.containsKey("endRange") ? LocalDateTime.parse(query.get("endRange")).atZone(ZoneId.systemDefault()) : null;
        JsonArray out = new JsonArray();
        for (JsonElement e : array(key)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject location = find("gymId", str(c, "gymId"));
            if (query.containsKey("Id") && !query.get("Id").equals(str(c, "id"))) continue;
            if (query.containsKey("ProgramIds") && !query.get("ProgramIds").equals(str(c, "programId"))) continue;
            if (locationId != null && !List.of(str(location, "masterLocationId"), str(location, "locationId"), str(studio, "siteId")).contains(locationId)) continue;
            if (from != null && classStart(c).isBefore(from) || to != null && classStart(c).isAfter(to)) continue;
            out.add(classJson(c, location, userId));
        }
        return out;
    }

    /** A class as the class API's: its times, location, teacher, places, and the user's visit or waitlist entry. */
    private JsonObject classJson(JsonObject c, JsonObject location, long userId) {
        long id = c.get("id").getAsLong();
        ZonedDateTime start = classStart(c);
        JsonObject l = restLocation(location);
        l.add("timezoneId", studio.get("timeZone"));
        JsonObject staff = c.getAsJsonObject("staff");
        JsonObject s = new JsonObject();
        s.add("id", staff.get("id"));
        s.addProperty("name", str(staff, "firstName") + " " + str(staff, "lastName"));
        s.add("firstName", staff.get("firstName"));
        s.add("lastName", staff.get("lastName"));
        s.add("bio", staff.get("bio"));
        s.add("imageUrl", staff.get("imageUrl"));
        s.addProperty("gender", staff.get("isMale").getAsBoolean() ? "male" : "female");
        int registered = count("visits", id);
        int capacity = c.get("capacity").getAsInt();
        JsonObject visit = own("visits", id, userId);
        JsonObject waiting = own("waitlist", id, userId);
        boolean full = registered >= capacity;
        boolean waitlistOpen = count("waitlist", id) < c.get("waitlistCapacity").getAsInt();
        JsonObject status = new JsonObject();
        status.addProperty("id", visit != null ? 2 : waiting != null ? 13 : !full ? 1 : waitlistOpen ? 6 : 5);
        JsonObject out = new JsonObject();
        out.add("id", c.get("id"));
        out.add("classTypeId", c.get("id"));
        out.add("classDescriptionId", c.get("id"));
        out.add("name", c.get("name"));
        out.add("description", c.get("description"));
        out.add("location", l);
        out.add("staff", s);
        out.add("status", status);
        out.addProperty("waitlistID", waiting == null ? 0 : waiting.get("id").getAsLong());
        out.addProperty("dateString", start.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        out.addProperty("startTimeString", start.toLocalTime() + ":00");
        out.addProperty("endTimeString", classEnd(c).toLocalTime() + ":00");
        out.addProperty("capacity", capacity);
        out.addProperty("numberRegistered", registered);
        JsonArray visits = new JsonArray();
        if (visit != null) {
            JsonObject v = new JsonObject();
            v.add("id", visit.get("id"));
            v.add("siteVisitId", visit.get("id"));
            v.add("isSignedIn", visit.get("signedIn"));
            visits.add(v);
        }
        out.add("visits", visits);
        if (c.has("liveStream")) {
            out.addProperty("contentFormat", "LiveStream");
            out.add("contentLink", c.get("liveStream"));
        }
        return out;
    }

    /** A class with pricing needs a purchase unless the user holds an unexpired pass with visits left of its program. */
    private Reply paymentStatus(long classId, long userId) {
        JsonObject c = findIn("classes", "id", classId);
        if (c == null) return apiError(404, 404, "No class " + classId);
        JsonObject pricing = c.getAsJsonObject("pricing");
        boolean paid = pricing == null;
        for (JsonElement e : array("passes")) {
            JsonObject pass = e.getAsJsonObject();
            paid |= pricing != null && pass.get("userId").getAsLong() == userId && str(pass, "programName").equals(str(pricing, "programName"))
                    && pass.get("remainingCount").getAsInt() > 0 && pass.get("expiresInDays").getAsInt() > 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("purchaseRequired", !paid);
        return json(200, out);
    }

    /** SOAP GetEnrollments: the enrollments of the request's location (master or site id) and programs that start between its dates. */
    private int enrollmentsXml(Element request, StringBuilder out) {
        java.time.LocalDate from = java.time.LocalDate.parse(text(request, "StartDate"));
        java.time.LocalDate to = java.time.LocalDate.parse(text(request, "EndDate"));
        String locationId = text(request, "LocationIDs");
        String programs = text(request, "ProgramIDs");
        int count = 0;
        out.append("<Enrollments>");
        for (JsonElement e : array("enrollments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject location = find("gymId", str(c, "gymId"));
            java.time.LocalDate day = classStart(c).toLocalDate();
            if (day.isBefore(from) || day.isAfter(to) || locationId != null && !List.of(str(location, "masterLocationId"), str(location, "locationId")).contains(locationId)
                    || programs != null && !List.of(programs.split("\\s+")).contains(str(c, "programId"))) continue;
            out.append("<ClassSchedule>");
            xml(out, "ID", c.get("id"));
            out.append("<ClassDescription>");
            xml(out, "ID", c.get("id"));
            xml(out, "Name", c.get("name"));
            xml(out, "Description", c.get("description"));
            out.append("</ClassDescription>");
            xml(out, "StartDate", LOCAL.format(day.atStartOfDay()));
            xml(out, "EndDate", LOCAL.format(classEnd(c).toLocalDate().atStartOfDay()));
            xml(out, "StartTime", LOCAL.format(classStart(c).toLocalDateTime()));
            xml(out, "EndTime", LOCAL.format(classEnd(c).toLocalDateTime()));
            xml(out, "IsAvailable", count("visits", c.get("id").getAsLong()) < c.get("capacity").getAsInt());
            out.append(locationXml(str(location, "locationId"))).append(staffXml(c.getAsJsonObject("staff")));
            out.append("</ClassSchedule>");
            count++;
        }
        out.append("</Enrollments>");
        return count;
    }

    /** Books the user into the class while it has places; a booking adds a visit. */
    private Reply book(long userId, long classId) {
        JsonObject c = findIn("classes", "id", classId);
        if (c == null) return apiError(404, 404, "No class " + classId);
        if (own("visits", classId, userId) != null) return apiError(400, 601, "Already booked");
        if (count("visits", classId) >= c.get("capacity").getAsInt()) return apiError(400, 602, "The class is full");
        JsonObject visit = new JsonObject();
        visit.addProperty("id", nextId("visits", 8001));
        visit.addProperty("userId", userId);
        visit.addProperty("classId", classId);
        visit.addProperty("signedIn", false);
        array("visits").add(visit);
        return json(200, visit);
    }

    /** Puts the user on a full class's waitlist while it has places. */
    private Reply joinWaitlist(long userId, long classId) {
        JsonObject c = findIn("classes", "id", classId);
        if (c == null) return apiError(404, 404, "No class " + classId);
        if (count("visits", classId) < c.get("capacity").getAsInt()) return apiError(400, 603, "The class has places");
        if (count("waitlist", classId) >= c.get("waitlistCapacity").getAsInt()) return apiError(400, 604, "The waitlist is full");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId("waitlist", 9001));
        entry.addProperty("userId", userId);
        entry.addProperty("classId", classId);
        array("waitlist").add(entry);
        return json(200, entry);
    }

    /** CancelCode: 1 early, 2 late (inside lateCancelWindowMinutes before the class), 0 once it has started. */
    private Reply cancellable(long userId, long visitId) {
        JsonObject visit = findIn("visits", "id", visitId);
        JsonObject out = new JsonObject();
        if (visit == null || visit.get("userId").getAsLong() != userId) {
            out.addProperty("isCancellable", 3);
        } else {
            JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
            out.addProperty("isCancellable", !classStart(c).isAfter(ZonedDateTime.now()) ? 0 : cancellability(c).equals("EarlyCancellable") ? 1 : 2);
        }
        return json(200, out);
    }

    /** Removes the visit; a cancel inside the late window is kept as a late cancel. */
    private Reply cancelVisit(long userId, long visitId) {
        JsonObject visit = removeOwn("visits", visitId, userId);
        if (visit == null) return apiError(404, 404, "No visit " + visitId);
        JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
        visit.addProperty("late", cancellability(c).equals("LateCancellable"));
        array("cancellations").add(visit);
        return json(200, new com.google.gson.JsonPrimitive(true));
    }

    private JsonArray array(String key) {
        if (!studio.has(key)) {
            studio.add(key, new JsonArray());
        }
        return studio.getAsJsonArray(key);
    }

    private JsonObject findIn(String key, String field, long value) {
        for (JsonElement e : array(key)) {
            if (e.getAsJsonObject().get(field).getAsLong() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private ZoneId studioZone() {
        return ZoneId.of(str(studio, "timeZone"));
    }

    private ZonedDateTime classStart(JsonObject c) {
        return ZonedDateTime.now(studioZone()).truncatedTo(ChronoUnit.MINUTES).plusMinutes(c.get("startsInMinutes").getAsLong());
    }

    private ZonedDateTime classEnd(JsonObject c) {
        return classStart(c).plusMinutes(c.get("durationMinutes").getAsLong());
    }

    /** The visits of the user (booked classes), earliest class first. */
    private List<JsonObject> userVisits(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array("visits")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing(v -> classStart(findIn("classes", "id", v.get("classId").getAsLong()))));
        return out;
    }

    private JsonObject staffRemote(JsonObject staff) {
        JsonObject out = staff.deepCopy();
        out.addProperty("siteId", str(studio, "siteId"));
        return out;
    }

    /** A class as the home API's schedule instance: local date and start time, the zone of its location. */
    private JsonObject scheduleInstance(JsonObject c) {
        JsonObject location = find("gymId", str(c, "gymId"));
        ZonedDateTime start = classStart(c);
        JsonObject out = new JsonObject();
        out.add("instanceId", c.get("id"));
        out.add("name", c.get("name"));
        out.addProperty("date", start.toLocalDate().toString());
        out.addProperty("startTime", start.toLocalTime().toString() + ":00");
        out.add("durationInMinutes", c.get("durationMinutes"));
        out.add("zone", scheduleZone(location));
        out.add("staff", staffRemote(c.getAsJsonObject("staff")));
        return out;
    }

    /** The zone of a schedule instance: the site and the location, with the studio's time zone. */
    private JsonObject scheduleZone(JsonObject location) {
        JsonObject zone = new JsonObject();
        zone.add("siteId", studio.get("siteId"));
        zone.add("siteName", studio.get("name"));
        zone.add("locationId", location.get("locationId"));
        zone.add("locationName", location.get("name"));
        zone.add("timeZoneId", studio.get("timeZone"));
        return zone;
    }

    /** Early or late: a cancel inside lateCancelWindowMinutes before the class is late. */
    private String cancellability(JsonObject c) {
        return ZonedDateTime.now().plusMinutes(studio.get("lateCancelWindowMinutes").getAsLong()).isBefore(classStart(c))
                ? "EarlyCancellable" : "LateCancellable";
    }

    private static JsonObject module(String type) {
        JsonObject module = new JsonObject();
        module.addProperty("type", type);
        return module;
    }

    /** The gym's home modules for the user: welcome, next visit (or none), upcoming classes at the gym, last visit. */
    private Reply homeModules(String gymId, String userIdParam) {
        JsonObject location = find("gymId", gymId);
        if (location == null) {
            return error(404, "not_found", "no gym " + gymId);
        }
        JsonObject user = userIdParam == null ? null : findIn("users", "userId", Long.parseLong(userIdParam));
        ZonedDateTime now = ZonedDateTime.now();
        JsonArray modules = new JsonArray();
        List<Long> booked = new ArrayList<>();
        if (user != null) {
            JsonObject welcome = module("WelcomeMessage");
            welcome.addProperty("userMessage", "Welcome back!");
            welcome.addProperty("userFullName", str(user, "firstName") + " " + str(user, "lastName"));
            modules.add(welcome);
            JsonObject next = null;
            JsonObject last = null;
            for (JsonObject visit : userVisits(user.get("userId").getAsLong())) {
                JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
                booked.add(c.get("id").getAsLong());
                if (classEnd(c).isAfter(now) && next == null) {
                    next = module("NextClassVisit");
                    next.add("visitId", visit.get("id"));
                    next.addProperty("enrollmentStatus", visit.get("signedIn").getAsBoolean() ? "SignedIn" : "Booked");
                    next.addProperty("isCancellable", cancellability(c));
                    next.add("scheduleInstance", scheduleInstance(c));
                } else if (!classEnd(c).isAfter(now)) {
                    last = module("LastClassVisit");
                    last.add("visitId", visit.get("id"));
                    last.add("scheduleInstance", scheduleInstance(c));
                }
            }
            next = nextAppointmentModule(user, next);
            modules.add(next == null ? module("Empty") : next);
            if (last != null) {
                modules.add(last);
            }
        }
        List<JsonObject> upcoming = new ArrayList<>();
        for (JsonElement e : array("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "gymId").equals(gymId) && classStart(c).isAfter(now) && !booked.contains(c.get("id").getAsLong())) {
                upcoming.add(c);
            }
        }
        upcoming.sort(Comparator.comparing(this::classStart));
        JsonObject upcomingModule = module("UpcomingClasses");
        upcomingModule.addProperty("moreScheduledItems", upcoming.size() > 3);
        JsonArray data = new JsonArray();
        upcoming.stream().limit(3).forEach(c -> data.add(scheduleInstance(c)));
        upcomingModule.add("data", data);
        modules.add(upcomingModule);
        List<JsonObject> newest = readyVideos(null, null); // the library's newest videos, when the studio has videos
        if (!newest.isEmpty()) {
            JsonObject newVideos = module("NewVideos");
            JsonArray videos = new JsonArray();
            newest.stream().limit(5).forEach(v -> videos.add(homeVideo(v)));
            newVideos.add("data", videos);
            modules.add(newVideos);
        }
        JsonArray out = new JsonArray();
        for (JsonElement m : modules) {
            JsonObject item = new JsonObject();
            item.add("module", m);
            out.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("modules", out);
        return json(200, response);
    }

    /** A video of Home's new-videos module, in the fields the app's module video (app.dto.AddressDto) reads. */
    private JsonObject homeVideo(JsonObject video) {
        JsonObject out = new JsonObject();
        out.add("address", video.get("id"));
        out.add("city", video.get("title"));
        out.add("state", video.get("instructor"));
        out.addProperty("postalCode", str(libraryEntry("videoCategories", "slug", str(video, "category")), "name"));
        out.addProperty("difficulty", str(libraryEntry("videoDifficulties", "level", str(video, "difficulty")), "name"));
        out.add("id", video.get("durationSeconds"));
        return out;
    }

    private Reply apiError(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return json(status, body);
    }

    /** Checks the signed-in user in to their visit, inside the class's check-in window (else code 622). */
    private Reply checkIn(JsonObject user, String siteId, long visitId) {
        JsonObject visit = findIn("visits", "id", visitId);
        if (user == null) {
            return apiError(401, 401, "Sign in to check in");
        }
        if (visit == null || visit.get("userId").getAsLong() != user.get("userId").getAsLong() || !str(studio, "siteId").equals(siteId)) {
            return apiError(404, 404, "No visit " + visitId);
        }
        JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
        long window = studio.getAsJsonObject("siteSettings").get("ClassSignInWindowInMinutes").getAsLong();
        ZonedDateTime now = ZonedDateTime.now();
        if (now.isBefore(classStart(c).minusMinutes(window)) || !now.isBefore(classEnd(c))) {
            return apiError(400, 622, "Check-in opens " + window + " minutes before the class starts");
        }
        visit.addProperty("signedIn", true);
        return json(200, visit);
    }

    // ---- appointments: session types, bookable items and times from staff availability, resources,
    // booking and cancelling (AddOrUpdateAppointments), the client's schedule, cancellability, Home's next appointment ----

    private static final java.time.format.DateTimeFormatter LOCAL = java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME;

    private Reply appointmentsRoute(HttpExchange ex, String method, String[] seg) {
        if (method.equals("GET") && seg.length == 5 && seg[0].equals("rest") && seg[1].equals("user") && seg[3].equals("isvisitcancellable")) {
            JsonObject user = bearerUser(ex);
            JsonObject appointment = findIn("appointments", "visitId", Long.parseLong(seg[4]));
            if (appointment == null || user == null || appointment.get("userId").getAsLong() != user.get("userId").getAsLong()) {
                return null;
            }
            JsonObject out = new JsonObject();
            out.addProperty("isCancellable", !appointmentStart(appointment).isAfter(studioNow()) ? 0 : lateCancel(appointment) ? 2 : 1);
            return json(200, out);
        }
        if (method.equals("POST") && seg.length == 5 && seg[0].equals("rest") && seg[1].equals("user") && seg[3].equals("CancelAppointmentVisit")) {
            // The Connect cancel of an appointment visit: as AddOrUpdateAppointments' cancel, late inside the window
            JsonObject user = bearerUser(ex);
            JsonObject appointment = findIn("appointments", "visitId", Long.parseLong(seg[4]));
            if (appointment == null || user == null || !seg[2].equals(str(user, "userId")) || appointment.get("userId").getAsLong() != user.get("userId").getAsLong()
                    || !appointmentStart(appointment).isAfter(studioNow())) {
                return apiError(400, 400, "Appointment visit " + seg[4] + " can't be cancelled");
            }
            cancel(appointment);
            return json(200, new com.google.gson.JsonPrimitive(true));
        }
        return null;
    }

    private Reply appointmentsSoap(String service, String operation, Element request, JsonObject user) {
        StringBuilder out = new StringBuilder();
        int count = 0;
        if (service.equals("DataService.asmx") && "FitnessMobile_GetSessionTypesFilteredID".equals(text(request, "FunctionName"))) {
            List<String> programs = new ArrayList<>(functionParams(request).values());
            out.append("<Results>");
            for (JsonElement e : array("sessionTypes")) {
                JsonObject type = e.getAsJsonObject();
                if (programs.isEmpty() || programs.contains(str(type, "programId"))) {
                    out.append("<Row>").append(sessionTypeXml(type, false)).append("</Row>");
                    count++;
                }
            }
            out.append("</Results>");
            return soapResult("FunctionDataXml", "Success", 200, null, count, out.toString());
        }
        if (service.equals("AppointmentService.asmx") && operation.equals("GetBookableItems")) {
            JsonObject type = findIn("sessionTypes", "id", Long.parseLong(text(request, "SessionTypeIDs")));
            java.time.LocalDate from = java.time.LocalDate.parse(text(request, "StartDate"));
            java.time.LocalDate to = java.time.LocalDate.parse(text(request, "EndDate"));
            out.append("<ScheduleItems>");
            for (JsonElement e : array("staffAvailability")) {
                JsonObject hours = e.getAsJsonObject();
                java.time.LocalDate day = studioNow().toLocalDate().plusDays(hours.get("inDays").getAsLong());
                if (type != null && offers(hours, type) && !day.isBefore(from) && !day.isAfter(to)) {
                    out.append("<ScheduleItem>");
                    xml(out, "ID", hours.get("id"));
                    out.append(sessionTypeXml(type, true)).append(locationXml(str(hours, "locationId"))).append(staffXml(hours.getAsJsonObject("staff")));
                    xml(out, "StartDateTime", LOCAL.format(day.atTime(java.time.LocalTime.parse(str(hours, "from")))));
                    xml(out, "EndDateTime", LOCAL.format(day.atTime(java.time.LocalTime.parse(str(hours, "to")))));
                    xml(out, "BookableEndDateTime", LOCAL.format(day.atTime(java.time.LocalTime.parse(str(hours, "to")))));
                    out.append("</ScheduleItem>");
                    count++;
                }
            }
            out.append("</ScheduleItems>");
            return soapResult(operation, "Success", 200, null, count, out.toString());
        }
        if (service.equals("AppointmentService.asmx") && operation.equals("GetActiveSessionTimes")) {
            JsonObject type = findIn("sessionTypes", "id", Long.parseLong(text(request, "SessionTypeIDs")));
            LocalDateTime from = LocalDateTime.parse(text(request, "StartTime"));
            LocalDateTime to = LocalDateTime.parse(text(request, "EndTime"));
            java.util.TreeSet<LocalDateTime> times = new java.util.TreeSet<>();
            for (JsonElement e : array("staffAvailability")) {
                if (type != null && offers(e.getAsJsonObject(), type)) {
                    freeSlots(e.getAsJsonObject(), type).stream().filter(t -> !t.isBefore(from) && !t.isAfter(to)).forEach(times::add);
                }
            }
            out.append("<Times>");
            times.forEach(t -> xml(out, "dateTime", LOCAL.format(t)));
            out.append("</Times>");
            return soapResult(operation, "Success", 200, null, times.size(), out.toString());
        }
        if (service.equals("SiteService.asmx") && operation.equals("GetResources")) {
            long typeId = Long.parseLong(text(request, "SessionTypeIDs"));
            LocalDateTime from = LocalDateTime.parse(text(request, "StartDateTime"));
            LocalDateTime to = LocalDateTime.parse(text(request, "EndDateTime"));
            out.append("<Resources>");
            for (JsonElement e : array("resources")) {
                JsonObject resource = e.getAsJsonObject();
                boolean used = appointmentList().stream().anyMatch(a ->
                        a.has("resourceId") && a.get("resourceId").getAsLong() == resource.get("id").getAsLong() && overlaps(a, from, to));
                if (resource.getAsJsonArray("sessionTypeIds").contains(new com.google.gson.JsonPrimitive(typeId)) && !used) {
                    out.append("<Resource>");
                    xml(out, "ID", resource.get("id"));
                    xml(out, "Name", resource.get("name"));
                    out.append("</Resource>");
                    count++;
                }
            }
            out.append("</Resources>");
            return soapResult(operation, "Success", 200, null, count, out.toString());
        }
        if (service.equals("AppointmentService.asmx") && operation.equals("AddOrUpdateAppointments")) {
            return "AddNew".equals(text(request, "UpdateAction")) ? bookAppointment(request, user) : cancelAppointment(request, user);
        }
        if (service.equals("ClientService.asmx") && operation.equals("GetClientSchedule")) {
            LocalDateTime from = java.time.LocalDate.parse(text(request, "StartDate")).atStartOfDay();
            LocalDateTime to = java.time.LocalDate.parse(text(request, "EndDate")).plusDays(1).atStartOfDay();
            out.append("<Visits>");
            for (JsonElement e : array("appointments")) {
                JsonObject a = e.getAsJsonObject();
                if (user != null && a.get("userId").getAsLong() == user.get("userId").getAsLong() && overlaps(a, from, to)) {
                    out.append("<Visit>");
                    xml(out, "ID", a.get("visitId"));
                    xml(out, "AppointmentID", a.get("id"));
                    xml(out, "Name", findIn("sessionTypes", "id", a.get("sessionTypeId").getAsLong()).get("name"));
                    xml(out, "StartDateTime", LOCAL.format(appointmentStart(a)));
                    out.append(locationXml(str(a, "locationId")));
                    out.append("</Visit>");
                    count++;
                }
            }
            out.append("</Visits>");
            return soapResult(operation, "Success", 200, null, count, out.toString());
        }
        return null;
    }

    /** Books a free slot of the staff member for the signed-in client, who needs a pricing option for the session type. */
    private Reply bookAppointment(Element request, JsonObject user) {
        JsonObject type = findIn("sessionTypes", "id", Long.parseLong(text((Element) request.getElementsByTagNameNS("*", "SessionType").item(0), "ID")));
        long staffId = Long.parseLong(text((Element) request.getElementsByTagNameNS("*", "Staff").item(0), "ID"));
        LocalDateTime start = LocalDateTime.parse(text(request, "StartDateTime"));
        String message = null;
        JsonObject hours = null;
        for (JsonElement e : array("staffAvailability")) {
            JsonObject h = e.getAsJsonObject();
            if (type != null && h.getAsJsonObject("staff").get("id").getAsLong() == staffId && offers(h, type) && freeSlots(h, type).contains(start)) {
                hours = h;
            }
        }
        JsonObject pricing = studio.getAsJsonObject("appointmentPricing");
        if (user == null) {
            message = "Sign in to book";
        } else if (hours == null) {
            message = "The time is not available";
        } else if (!pricing.has(str(user, "clientId"))
                || !pricing.getAsJsonArray(str(user, "clientId")).contains(type.get("id"))) {
            message = "The client has no payment (pricing option) for " + str(type, "name");
        }
        JsonObject appointment = new JsonObject();
        if (message == null) {
            appointment.addProperty("id", nextId("appointments", 5001));
            appointment.addProperty("visitId", appointment.get("id").getAsLong() + 3500);
            appointment.add("userId", user.get("userId"));
            appointment.add("sessionTypeId", type.get("id"));
            appointment.addProperty("staffId", staffId);
            appointment.add("locationId", hours.get("locationId"));
            appointment.addProperty("start", LOCAL.format(start));
            String resource = text((Element) request.getElementsByTagNameNS("*", "Resources").item(0), "ID");
            if (resource != null) {
                appointment.addProperty("resourceId", Long.parseLong(resource));
            }
            array("appointments").add(appointment);
        }
        StringBuilder out = new StringBuilder("<Appointments><Appointment>");
        xml(out, "Action", message == null ? "Added" : "Failed");
        xml(out, "ID", appointment.get("id"));
        xml(out, "Status", message == null ? "Booked" : null);
        xml(out, "StartDateTime", LOCAL.format(start));
        if (type != null) {
            xml(out, "EndDateTime", LOCAL.format(start.plusMinutes(type.get("defaultTimeLength").getAsLong())));
            out.append(sessionTypeXml(type, true));
        }
        if (message != null) {
            out.append("<Messages><string>").append(message).append("</string></Messages>");
        }
        out.append("</Appointment></Appointments>");
        return soapResult("AddOrUpdateAppointments", message == null ? "Success" : "FailedAction", message == null ? 200 : 9999,
                message, 1, out.toString());
    }

    /** Cancels the client's appointment: a plain cancel inside the late window fails with a late-cancel warning, latecancel goes through. */
    private Reply cancelAppointment(Element request, JsonObject user) {
        JsonObject appointment = findIn("appointments", "id", Long.parseLong(text(request, "ID")));
        boolean late = "latecancel".equals(text(request, "Execute"));
        String message = null;
        if (appointment == null || user == null || appointment.get("userId").getAsLong() != user.get("userId").getAsLong()) {
            message = "No appointment " + text(request, "ID");
        } else if (!appointmentStart(appointment).isAfter(studioNow())) {
            message = "The appointment time is not available to cancel: it has started";
        } else if (!late && lateCancel(appointment)) {
            message = "Inside the late cancel window; send latecancel to cancel it";
        }
        if (message == null) {
            cancel(appointment);
        }
        StringBuilder out = new StringBuilder("<Appointments><Appointment>");
        xml(out, "Action", message == null ? "Updated" : "Failed");
        xml(out, "ID", text(request, "ID"));
        xml(out, "Status", message == null ? (late ? "LateCancelled" : "Cancelled") : null);
        if (appointment != null) {
            out.append(sessionTypeXml(findIn("sessionTypes", "id", appointment.get("sessionTypeId").getAsLong()), true));
        }
        if (message != null) {
            out.append("<Messages><string>").append(message).append("</string></Messages>");
        }
        out.append("</Appointment></Appointments>");
        return soapResult("AddOrUpdateAppointments", message == null ? "Success" : "FailedAction", message == null ? 200 : 9999,
                message, 1, out.toString());
    }

    /** Removes the appointment, keeping it in "appointmentCancellations" (late when inside the late cancel window). */
    private void cancel(JsonObject appointment) {
        array("appointments").remove(appointment);
        JsonObject cancelled = appointment.deepCopy();
        cancelled.addProperty("late", lateCancel(appointment));
        array("appointmentCancellations").add(cancelled);
    }

    private List<JsonObject> appointmentList() {
        List<JsonObject> out = new ArrayList<>();
        array("appointments").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private boolean offers(JsonObject hours, JsonObject type) {
        return hours.getAsJsonArray("sessionTypeIds").contains(type.get("id"));
    }

    /** The starts of the session type in the staff member's hours that no appointment of theirs overlaps. */
    private List<LocalDateTime> freeSlots(JsonObject hours, JsonObject type) {
        java.time.LocalDate day = studioNow().toLocalDate().plusDays(hours.get("inDays").getAsLong());
        long length = type.get("defaultTimeLength").getAsLong();
        LocalDateTime end = day.atTime(java.time.LocalTime.parse(str(hours, "to")));
        List<LocalDateTime> out = new ArrayList<>();
        for (LocalDateTime t = day.atTime(java.time.LocalTime.parse(str(hours, "from"))); !t.plusMinutes(length).isAfter(end); t = t.plusMinutes(length)) {
            LocalDateTime slot = t;
            boolean taken = appointmentList().stream().anyMatch(a ->
                    a.get("staffId").getAsLong() == hours.getAsJsonObject("staff").get("id").getAsLong() && overlaps(a, slot, slot.plusMinutes(length)));
            if (!taken) {
                out.add(slot);
            }
        }
        return out;
    }

    private boolean overlaps(JsonObject appointment, LocalDateTime from, LocalDateTime to) {
        LocalDateTime start = appointmentStart(appointment);
        long length = findIn("sessionTypes", "id", appointment.get("sessionTypeId").getAsLong()).get("defaultTimeLength").getAsLong();
        return start.isBefore(to) && start.plusMinutes(length).isAfter(from);
    }

    private LocalDateTime studioNow() {
        return LocalDateTime.now(studioZone()).truncatedTo(ChronoUnit.MINUTES);
    }

    /** A booked appointment's start (studio time): as booked, or in the data relative to now (startsInMinutes) or to today (inDays, time). */
    private LocalDateTime appointmentStart(JsonObject a) {
        if (a.has("start")) {
            return LocalDateTime.parse(str(a, "start"));
        }
        if (a.has("startsInMinutes")) {
            return studioNow().plusMinutes(a.get("startsInMinutes").getAsLong());
        }
        return studioNow().toLocalDate().plusDays(a.get("inDays").getAsLong()).atTime(java.time.LocalTime.parse(str(a, "time")));
    }

    private boolean lateCancel(JsonObject appointment) {
        return !studioNow().plusMinutes(studio.get("lateCancelWindowMinutes").getAsLong()).isBefore(appointmentStart(appointment));
    }

    private String sessionTypeXml(JsonObject type, boolean element) {
        StringBuilder out = new StringBuilder(element ? "<SessionType>" : "");
        xml(out, "ID", type.get("id"));
        xml(out, "Name", type.get("name"));
        xml(out, "ProgramID", type.get("programId"));
        xml(out, "DefaultTimeLength", type.get("defaultTimeLength"));
        return out.append(element ? "</SessionType>" : "").toString();
    }

    private String locationXml(String locationId) {
        JsonObject location = find("locationId", locationId);
        StringBuilder out = new StringBuilder("<Location>");
        xml(out, "ID", location.get("locationId"));
        xml(out, "SiteID", studio.get("siteId"));
        xml(out, "Name", location.get("name"));
        return out.append("</Location>").toString();
    }

    private String staffXml(JsonObject staff) {
        StringBuilder out = new StringBuilder("<Staff>");
        xml(out, "ID", staff.get("id"));
        xml(out, "Name", str(staff, "firstName") + " " + str(staff, "lastName"));
        xml(out, "FirstName", staff.get("firstName"));
        xml(out, "LastName", staff.get("lastName"));
        return out.append("</Staff>").toString();
    }

    /** Home's next visit: the user's next appointment when it starts before the next class (or there is none). */
    private JsonObject nextAppointmentModule(JsonObject user, JsonObject nextClass) {
        JsonObject first = null;
        for (JsonElement e : array("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsLong() == user.get("userId").getAsLong() && appointmentStart(a).isAfter(studioNow())
                    && (first == null || appointmentStart(a).isBefore(appointmentStart(first)))) {
                first = a;
            }
        }
        JsonObject classVisit = nextClass == null ? null : findIn("visits", "id", nextClass.get("visitId").getAsLong());
        if (first == null || classVisit != null && !appointmentStart(first).atZone(studioZone())
                .isBefore(classStart(findIn("classes", "id", classVisit.get("classId").getAsLong())))) {
            return nextClass;
        }
        JsonObject type = findIn("sessionTypes", "id", first.get("sessionTypeId").getAsLong());
        JsonObject location = find("locationId", str(first, "locationId"));
        JsonObject instance = new JsonObject();
        instance.add("instanceId", type.get("id"));
        instance.add("name", type.get("name"));
        instance.addProperty("date", appointmentStart(first).toLocalDate().toString());
        instance.addProperty("startTime", appointmentStart(first).toLocalTime().toString() + ":00");
        instance.add("durationInMinutes", type.get("defaultTimeLength"));
        instance.add("zone", scheduleZone(location));
        JsonObject module = module("NextAppointmentVisit");
        module.add("visitId", first.get("visitId"));
        module.addProperty("enrollmentStatus", "Booked");
        module.addProperty("isCancellable", lateCancel(first) ? "LateCancellable" : "EarlyCancellable");
        module.add("scheduleInstance", instance);
        return module;
    }

    // ---- profile: the user's visits (past and upcoming), reviews, passes, cards, purchases, balances,
    // the profile fields and the liability waiver ----

    private Reply profileRoute(HttpExchange ex, String method, String[] seg, Map<String, String> query, String body) {
        String path = String.join("/", seg);
        if (method.equals("GET") && seg.length == 5 && path.startsWith("rest/v3/Users/") && seg[4].equals("Passes")) {
            String apiKey = ex.getRequestHeaders().getFirst("Api-Key");
            return apiKey == null || apiKey.isEmpty() ? apiError(401, 401, "No Api-Key") : json(200, passes(Long.parseLong(seg[3]), ex.getRequestURI().getRawQuery()));
        }
        if (method.equals("GET") && path.equals("rest/user/sites")) {
            JsonObject user = bearerUser(ex);
            if (user == null) return apiError(401, 401, "Not signed in");
            JsonObject site = new JsonObject();
            site.add("id", user.get("userId"));
            site.add("siteId", studio.get("siteId"));
            site.add("siteName", studio.get("name"));
            site.add("siteClientId", user.get("clientId"));
            JsonArray sites = new JsonArray();
            sites.add(site);
            return json(200, sites);
        }
        if (seg.length < 4 || !seg[0].equals("rest") || !seg[1].equals("user")) {
            return null;
        }
        JsonObject user = bearerUser(ex);
        if (user == null || !seg[2].equals(str(user, "userId"))) {
            return null;
        }
        long userId = user.get("userId").getAsLong();
        if (method.equals("GET") && seg.length == 4 && seg[3].equals("visits")) {
            return json(200, profileVisits(userId, query));
        }
        return null;
    }

    /** Keeps the signed liability waiver (the multipart part "signature") in "signatures" with the SiteId header. */
    private Reply signedWaiver(HttpExchange ex, byte[] raw) {
        String image = multipartPart(ex, raw, "signature");
        if (image == null) {
            return error(400, "invalid_request", "no signature part");
        }
        JsonObject signature = new JsonObject();
        signature.addProperty("siteId", ex.getRequestHeaders().getFirst("SiteId"));
        signature.addProperty("image", Base64.getEncoder().encodeToString(image.getBytes(StandardCharsets.ISO_8859_1)));
        array("signatures").add(signature);
        return new Reply(200, "application/json", "");
    }

    /** The content of a multipart/form-data request's part [name] (ISO-8859-1, byte for byte), or null. */
    private static String multipartPart(HttpExchange ex, byte[] raw, String name) {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = contentType.indexOf("boundary=");
        String form = new String(raw, StandardCharsets.ISO_8859_1);
        int part = form.indexOf("name=\"" + name + "\"");
        int start = part < 0 ? -1 : form.indexOf("\r\n\r\n", part);
        // The delimiter is everything after "boundary=" in the header, so a quoted boundary or a
        // parameter after it stays in the delimiter and the part is not found (null), whereas
        // multipart bodies may quote the boundary and the header may carry further parameters.
        int end = start < 0 || b < 0 ? -1 : form.indexOf("\r\n--" + contentType.substring(b + 9), start);
        return end < 0 ? null : form.substring(start + 4, end);
    }

    /**
     * The user's visits before or after a time (ISO UTC), newest first unless ascending, a page of pageSize, with the count of
     * all that match (totalCount); with includeWaitlist also the user's waitlist entries, with includeAppointments the appointments.
     */
    private JsonObject profileVisits(long userId, Map<String, String> query) {
        ZonedDateTime before = query.containsKey("before") ? ZonedDateTime.parse(query.get("before")) : null;
        ZonedDateTime after = query.containsKey("after") ? ZonedDateTime.parse(query.get("after")) : null;
        boolean signedInOnly = query.containsKey("classVisits.status");
        List<Map.Entry<ZonedDateTime, JsonObject>> visits = new ArrayList<>();
        for (JsonObject visit : userVisits(userId)) {
            if (signedInOnly && !visit.get("signedIn").getAsBoolean()) continue;
            JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
            visits.add(Map.entry(classStart(c), profileVisit(visit, c, null)));
        }
        for (JsonElement e : "true".equals(query.get("includeWaitlist")) ? array("waitlist") : new JsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("userId").getAsLong() != userId) continue;
            JsonObject link = new JsonObject();
            link.add("entryId", entry.get("id"));
            link.addProperty("position", 1 + (int) array("waitlist").asList().stream().takeWhile(w -> w != entry)
                    .filter(w -> w.getAsJsonObject().get("classId").equals(entry.get("classId"))).count());
            JsonObject c = findIn("classes", "id", entry.get("classId").getAsLong());
            visits.add(Map.entry(classStart(c), profileVisit(entry, c, link)));
        }
        for (JsonObject a : "true".equals(query.get("includeAppointments")) ? appointmentList() : List.<JsonObject>of()) {
            if (a.get("userId").getAsLong() == userId) visits.add(Map.entry(appointmentStart(a).atZone(studioZone()), appointmentVisit(a)));
        }
        visits.removeIf(v -> before != null && !v.getKey().isBefore(before) || after != null && v.getKey().isBefore(after));
        visits.sort(Map.Entry.comparingByKey());
        if (!"true".equals(query.get("ascending"))) {
            java.util.Collections.reverse(visits);
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "7"));
        JsonArray items = new JsonArray();
        visits.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(v -> items.add(v.getValue()));
        JsonObject out = new JsonObject();
        out.addProperty("totalCount", visits.size());
        out.add("items", items);
        return out;
    }

    /** A visit (or with a waitlistLink, a waitlist entry) as the visits API's program: the class's local date and times, location, teacher and booking details. */
    private JsonObject profileVisit(JsonObject visit, JsonObject c, JsonObject waitlistLink) {
        JsonObject location = find("gymId", str(c, "gymId"));
        JsonObject l = classJson(c, location, 0).getAsJsonObject("location");
        JsonObject details = new JsonObject();
        details.add("classId", c.get("id"));
        details.add("classInstanceId", c.get("id"));
        details.add("signedIn", visit.get("signedIn"));
        details.addProperty("cancellability", cancellability(c));
        details.add("waitlistLink", waitlistLink);
        JsonObject out = new JsonObject();
        out.add("siteVisitId", visit.get("id"));
        out.add("name", c.get("name"));
        out.add("description", c.get("description"));
        out.addProperty("programTypeValue", "Class");
        out.addProperty("dateValue", classStart(c).toLocalDate().toString());
        out.addProperty("startTime", classStart(c).toLocalTime() + ":00");
        out.addProperty("endTime", classEnd(c).toLocalTime() + ":00");
        out.add("location", l);
        out.add("staff", staffRemote(c.getAsJsonObject("staff")));
        out.add("classDetails", details);
        return out;
    }

    /** An appointment as the visits API's program: its session type, date and times, location, staff member and cancellability. */
    private JsonObject appointmentVisit(JsonObject a) {
        JsonObject type = findIn("sessionTypes", "id", a.get("sessionTypeId").getAsLong());
        LocalDateTime start = appointmentStart(a);
        JsonObject l = restLocation(find("locationId", str(a, "locationId")));
        l.add("timezoneId", studio.get("timeZone"));
        JsonObject details = new JsonObject();
        details.add("appointmentTypeId", type.get("id"));
        details.add("visitDataId", a.get("visitId"));
        details.addProperty(lateCancel(a) ? "isRestricted" : "isAllowed", true);
        JsonObject out = new JsonObject();
        out.add("siteVisitId", a.get("visitId"));
        out.add("name", type.get("name"));
        out.addProperty("programTypeValue", "Appointment");
        out.addProperty("dateValue", start.toLocalDate().toString());
        out.addProperty("startTime", start.toLocalTime() + ":00");
        out.addProperty("endTime", start.toLocalTime().plusMinutes(type.get("defaultTimeLength").getAsLong()) + ":00");
        out.add("location", l);
        out.add("staff", staffRemote(findIn("staff", "id", a.get("staffId").getAsLong())));
        out.add("appointmentDetails", details);
        return out;
    }

    /**
     * The user's passes at the studio when its site is among the subscriberIds: the inactive ones (expired or used up)
     * when includeInactive, else the active ones. Dates are days from today.
     */
    private JsonObject passes(long userId, String rawQuery) {
        boolean inactive = false;
        boolean atStudio = false;
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("includeInactive")) inactive = kv.length > 1 && kv[1].equals("true");
            if (kv[0].equals("subscriberIds") && kv.length > 1 && kv[1].equals(str(studio, "siteId"))) atStudio = true;
        }
        java.time.format.DateTimeFormatter iso = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        LocalDateTime today = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS);
        JsonArray items = new JsonArray();
        for (JsonElement e : array("passes")) {
            JsonObject p = e.getAsJsonObject();
            long expiresIn = p.get("expiresInDays").getAsLong();
            boolean active = expiresIn >= 0 && p.get("remainingCount").getAsInt() > 0;
            if (!atStudio || p.get("userId").getAsLong() != userId || active == inactive) continue;
            JsonObject out = new JsonObject();
            out.add("id", p.get("id"));
            out.add("ownerId", studio.get("ownerId"));
            out.add("name", p.get("name"));
            out.addProperty("expirationDate", today.plusDays(expiresIn).format(iso));
            out.addProperty("activatedDate", today.plusDays(p.get("activatedDaysAgo").getAsLong() * -1).format(iso));
            out.addProperty("paymentDate", today.plusDays(p.get("activatedDaysAgo").getAsLong() * -1).format(iso));
            out.addProperty("isPaid", true);
            out.add("usedCount", p.get("usedCount"));
            out.add("totalCount", p.get("totalCount"));
            out.add("remainingCount", p.get("remainingCount"));
            out.addProperty("programTypeValue", "Class");
            out.add("programName", p.get("programName"));
            out.add("amount", p.get("amount"));
            out.addProperty("balance", 0);
            items.add(out);
        }
        JsonObject response = new JsonObject();
        response.add("items", items);
        return response;
    }

    // ---- wallet (R5): the site's payment configuration, the user's cards on file ("walletCards") and
    // their deletion, the client's purchases ("clientPurchases", days ago) and account balance ("accountBalances") ----

    private Reply walletRoute(HttpExchange ex, String method, String[] seg) {
        String path = String.join("/", seg);
        if (method.equals("GET") && seg.length == 4 && seg[0].equals("Connect") && path.endsWith("/PaymentMethods/Configuration")) {
            if (!seg[1].equals(str(studio, "siteId"))) {
                return error(404, "not_found", "no site " + seg[1]);
            }
            JsonObject configuration = new JsonObject();
            configuration.addProperty("siteId", seg[1]);
            configuration.add("paymentMethods", studio.get("paymentMethods"));
            return json(200, configuration);
        }
        if (seg.length < 4 || !path.startsWith("rest/user/") || !seg[3].equals("billinginfo")) {
            return null;
        }
        JsonObject user = bearerUser(ex);
        if (user == null || !seg[2].equals(str(user, "userId"))) {
            return error(401, "invalid_token", "not the signed-in user");
        }
        JsonArray cards = array("walletCards");
        if (method.equals("GET") && seg.length == 4) {
            JsonArray out = new JsonArray();
            for (JsonElement card : cards) {
                if (str(card.getAsJsonObject(), "userId").equals(seg[2])) {
                    out.add(card);
                }
            }
            return json(200, out);
        }
        if (method.equals("DELETE") && seg.length == 5) {
            for (JsonElement card : cards) {
                JsonObject c = card.getAsJsonObject();
                if (str(c, "userId").equals(seg[2]) && str(c, "id").equals(seg[4])) {
                    cards.remove(card);
                    return new Reply(200, "application/json", "");
                }
            }
            return error(404, "not_found", "no card " + seg[4]);
        }
        return null;
    }

    /** GetClientPurchases (since StartDate, newest first when SortDescending) and GetClientAccountBalances of the client. */
    private Reply walletSoap(String operation, Element request, JsonObject user) {
        StringBuilder result = new StringBuilder();
        int count = 0;
        String clientId = user == null ? "" : str(user, "clientId");
        if (operation.equals("GetClientPurchases")) {
            java.time.LocalDate start = java.time.LocalDate.parse(text(request, "StartDate"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : array("clientPurchases")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "clientId").equals(clientId)
                        && !java.time.LocalDate.now().minusDays(p.get("daysAgo").getAsLong()).isBefore(start)) {
                    found.add(p);
                }
            }
            found.sort(Comparator.comparingLong(p -> ("true".equals(text(request, "SortDescending")) ? 1 : -1)
                    * p.get("daysAgo").getAsLong()));
            result.append("<Purchases>");
            for (JsonObject p : found) {
                result.append("<SaleItem><Sale>");
                xml(result, "SaleDateTime", java.time.LocalDate.now().minusDays(p.get("daysAgo").getAsLong()) + "T10:00:00");
                result.append("<Location>");
                xml(result, "Name", find("locationId", str(p, "locationId")).get("name"));
                result.append("</Location></Sale>");
                xml(result, "Description", p.get("description"));
                xml(result, "Price", p.get("price"));
                result.append("</SaleItem>");
            }
            result.append("</Purchases>");
            count = found.size();
        } else if (operation.equals("GetClientAccountBalances")) {
            result.append("<Clients>");
            for (JsonElement e : array("accountBalances")) {
                if (str(e.getAsJsonObject(), "clientId").equals(clientId)) {
                    result.append("<Client>");
                    xml(result, "ID", clientId);
                    xml(result, "AccountBalance", e.getAsJsonObject().get("balance"));
                    result.append("</Client>");
                    count++;
                }
            }
            result.append("</Clients>");
        } else {
            return null;
        }
        return soapResult(operation, "Success", 200, null, count, result.toString());
    }

    // ---- edit profile (R6): AddOrUpdateClients keeps the signed-in client's fields, GetClients answers them ----

    /** The client fields kept on the user itself (SOAP name, studio.json name); the others stay in "clientFields". */
    private static final String[][] OWN_CLIENT_FIELDS = {{"FirstName", "firstName"}, {"LastName", "lastName"}, {"Email", "email"}};

    /** Updates the signed-in client with the request's fields, unless a required field would be left empty. */
    private Reply addOrUpdateClient(Element request, JsonObject user) {
        Element client = (Element) request.getElementsByTagNameNS("*", "Client").item(0);
        if (user == null || !str(user, "clientId").equals(text(client, "ID"))) {
            return soapResult("AddOrUpdateClients", "FailedAction", 9999, "Unknown client", 0, "");
        }
        JsonObject fields = user.has("clientFields") ? user.getAsJsonObject("clientFields").deepCopy() : new JsonObject();
        for (Node n = client.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !n.getLocalName().equals("ID")) {
                fields.addProperty(n.getLocalName(), n.getTextContent().trim());
            }
        }
        for (String[] own : OWN_CLIENT_FIELDS) {
            if (!fields.has(own[0]) && user.has(own[1])) fields.add(own[0], user.get(own[1]));
        }
        for (JsonElement required : studio.getAsJsonArray("requiredClientFields")) {
            if (!fields.has(required.getAsString()) || fields.get(required.getAsString()).getAsString().isEmpty()) {
                return soapResult("AddOrUpdateClients", "FailedAction", 9999, required.getAsString() + " is required", 0, "");
            }
        }
        for (String[] own : OWN_CLIENT_FIELDS) {
            if (fields.has(own[0])) user.add(own[1], fields.remove(own[0]));
        }
        user.add("clientFields", fields);
        StringBuilder result = new StringBuilder("<Clients><Client>");
        xml(result, "ID", user.get("clientId"));
        xml(result, "FirstName", user.get("firstName"));
        xml(result, "LastName", user.get("lastName"));
        fields.entrySet().forEach(e -> xml(result, e.getKey(), e.getValue()));
        return soapResult("AddOrUpdateClients", "Success", 200, null, 1, result.append("</Client></Clients>").toString());
    }
}
