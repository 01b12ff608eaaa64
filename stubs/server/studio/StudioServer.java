/*
 * Stand-in for the app's outside servers, on 127.0.0.1, for what the app calls at start:
 *  - the identity server's token endpoint (connect/token),
 *  - the WAP API (api2/check_user, api2/gym, api2/all_gym; the push-token registration api2/push_token),
 *  - the Connect REST API (rest/sites/{siteId}/settings, rest/Location/, rest/user),
 *  - the video API's video count (network/{studioId}/videos),
 *  - the SOAP 0_5 site API (SiteService GetLocations, DataService FunctionDataXml getSQLSettings,
 *    ClientService GetClients).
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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
        }
        return instance;
    }

    /** The studio data the answers are computed from; a test may change it. */
    public JsonObject data() {
        return studio;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
            reply = error(500, "server_error", String.valueOf(e));
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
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
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = String.join("/", seg);
        boolean get = method.equals("GET");

        if (method.equals("POST") && path.equals("connect/token")) {
            return token(parseForm(body));
        }
        if (get && seg.length == 3 && seg[0].equals("api2")) {
            switch (seg[1]) {
                case "check_user": return checkUser(seg[2], query);
                case "gym": return gym(seg[2]);
                case "all_gym": return allGyms(seg[2]);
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
        if (get && seg.length == 3 && seg[0].equals("network") && seg[2].equals("videos")) {
            return videos(seg[1], query);
        }
        if (method.equals("POST") && seg.length == 3 && seg[0].equals("api") && seg[1].equals("0_5")) {
            return soap(seg[2], body, bearerUser(ex));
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

    // ---- video API ----

    /** The studio's ready videos, a page of them from offset, and their total count. */
    private Reply videos(String studioId, Map<String, String> query) {
        if (!studioId.equals(str(studio, "siteId"))) {
            return error(404, "not_found", "no studio " + studioId);
        }
        JsonArray all = studio.has("videos") ? studio.getAsJsonArray("videos") : new JsonArray();
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "0"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && (limit == 0 || i < offset + limit); i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("videos", page);
        data.addProperty("totalCount", all.size());
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return json(200, reply);
    }

    // ---- identity server ----

    private Reply token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        String scope = form.getOrDefault("scope", "");
        switch (grant) {
            case "client_credentials":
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
                return error(400, "invalid_grant", "invalid_username_or_password");
            }
            case "refresh_token": {
                JsonObject principal = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
                return principal == null ? error(400, "invalid_grant", "invalid_refresh_token")
                        : issue(principal, scope, true);
            }
            default:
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
            out.addProperty("id_token", accessToken);
        }
        return json(200, out);
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user the request's bearer token was issued to, or null. */
    private JsonObject bearerUser(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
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
        JsonObject item = new JsonObject();
        item.add("details", details);
        JsonObject out = new JsonObject();
        out.add("item", item);
        out.add("membership", studio.get("membership"));
        out.add("promoGroups", new JsonArray());
        return json(200, out);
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

    // ---- push messaging (issue 18): the WAP API's push-token registration ----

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
            l.add("latitude", location.get("latitude"));
            l.add("longitude", location.get("longitude"));
            out.add(l);
        }
        return json(200, out);
    }

    private JsonObject restUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("id", user.get("userId"));
        out.addProperty("clientId", Integer.parseInt(str(user, "clientId")));
        out.add("firstname", user.get("firstName"));
        out.add("lastname", user.get("lastName"));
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
            JsonObject user = bearer != null ? bearer : lastSignedIn;
            result.append("<Clients>");
            if (user != null) {
                result.append("<Client>");
                xml(result, "ID", user.get("clientId"));
                xml(result, "FirstName", user.get("firstName"));
                xml(result, "LastName", user.get("lastName"));
                xml(result, "Email", user.get("email"));
                xml(result, "Username", user.get("username"));
                xml(result, "Inactive", false);
                result.append("</Client>");
            }
            result.append("</Clients>");
            count = user == null ? 0 : 1;
        } else if (service.equals("ClientService.asmx") && operation.equals("GetRequiredClientFields")) {
            // the client fields the studio asks for before a booking (issue 12)
            result.append("<RequiredClientFields>");
            array("requiredClientFields").forEach(field -> xml(result, "string", field));
            result.append("</RequiredClientFields>");
            count = array("requiredClientFields").size();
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

    // ---- helpers ----

    private JsonObject find(String key, String value) {
        for (JsonElement l : studio.getAsJsonArray("locations")) {
            if (str(l.getAsJsonObject(), key).equals(value)) {
                return l.getAsJsonObject();
            }
        }
        return null;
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
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body));
    }

    private Reply error(int status, String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return json(status, body);
    }

    // ---- home and classes (issues 9, 12): the home modules, the class schedule and the users' visits ----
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
        if (method.equals("GET") && seg.length == 3 && seg[0].equals("sites") && seg[2].equals("tabs")) {
            JsonObject tabs = new JsonObject();
            tabs.add("tabs", seg[1].equals(str(studio, "siteId")) ? array("scheduleTabs") : new JsonArray());
            return json(200, tabs);
        }
        if (method.equals("GET") && path.equals("Documents/LiabilityRelease")) {
            return json(200, studio.get("liabilityRelease"));
        }
        if (method.equals("GET") && path.equals("rest/worldregions/country")) {
            JsonArray countries = new JsonArray();
            for (JsonElement c : array("countries")) {
                JsonObject country = c.getAsJsonObject().deepCopy();
                country.remove("provinces");
                countries.add(country);
            }
            return json(200, countries);
        }
        if (method.equals("GET") && seg.length == 5 && path.startsWith("rest/worldregions/country/") && seg[4].equalsIgnoreCase("Province")) {
            JsonObject country = findIn("countries", "id", Long.parseLong(seg[3]));
            return country == null ? apiError(404, 404, "No country " + seg[3]) : json(200, country.get("provinces"));
        }
        if (method.equals("GET") && path.equals("rest/class")) {
            return json(200, classList(query));
        }
        if (method.equals("GET") && seg.length == 4 && seg[0].equals("rest") && seg[1].equals("class") && seg[3].equals("PaymentStatus")) {
            return json(200, new JsonObject());
        }
        if (method.equals("GET") && path.equals("rest/enrollment")) {
            return json(200, new JsonArray());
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

    /** The classes of a location (its master or site location id, or the site id) in a date range, or one class (Id), for a user. */
    private JsonArray classList(Map<String, String> query) {
        String locationId = query.get("locationId");
        long userId = Long.parseLong(query.getOrDefault("userid", "0"));
        ZonedDateTime from = query.containsKey("startRange") ? LocalDateTime.parse(query.get("startRange")).atZone(ZoneId.systemDefault()) : null;
        ZonedDateTime to = query.containsKey("endRange") ? LocalDateTime.parse(query.get("endRange")).atZone(ZoneId.systemDefault()) : null;
        JsonArray out = new JsonArray();
        for (JsonElement e : array("classes")) {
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
        return out;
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
        JsonObject zone = new JsonObject();
        zone.add("siteId", studio.get("siteId"));
        zone.add("siteName", studio.get("name"));
        zone.add("locationId", location.get("locationId"));
        zone.add("locationName", location.get("name"));
        zone.add("timeZoneId", studio.get("timeZone"));
        JsonObject out = new JsonObject();
        out.add("instanceId", c.get("id"));
        out.add("name", c.get("name"));
        out.addProperty("date", start.toLocalDate().toString());
        out.addProperty("startTime", start.toLocalTime().toString() + ":00");
        out.add("durationInMinutes", c.get("durationMinutes"));
        out.add("zone", zone);
        out.add("staff", staffRemote(c.getAsJsonObject("staff")));
        return out;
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

    // ---- profile (issue 15): the user's visits (past and upcoming), reviews, passes, cards, purchases, balances,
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
        if (method.equals("GET") && seg.length == 4 && seg[3].equals("reviews")) {
            JsonArray reviews = new JsonArray();
            for (JsonElement r : array("reviews")) {
                if (r.getAsJsonObject().has("userId") && r.getAsJsonObject().get("userId").getAsLong() == userId) reviews.add(r);
            }
            return json(200, reviews);
        }
        return null;
    }

    /** The user's visits before or after a time (ISO UTC), newest first unless ascending, a page of pageSize. */
    private JsonObject profileVisits(long userId, Map<String, String> query) {
        ZonedDateTime before = query.containsKey("before") ? ZonedDateTime.parse(query.get("before")) : null;
        ZonedDateTime after = query.containsKey("after") ? ZonedDateTime.parse(query.get("after")) : null;
        boolean signedInOnly = query.containsKey("classVisits.status");
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject visit : userVisits(userId)) {
            JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
            if (before != null && !classStart(c).isBefore(before) || after != null && classStart(c).isBefore(after)) continue;
            if (signedInOnly && !visit.get("signedIn").getAsBoolean()) continue;
            visits.add(visit);
        }
        if (!"true".equals(query.get("ascending"))) {
            java.util.Collections.reverse(visits);
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "7"));
        JsonArray items = new JsonArray();
        visits.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(v -> items.add(profileVisit(v)));
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.add("items", items);
        return out;
    }

    /** A visit as the visits API's program: the class's local date and times, location, teacher and booking details. */
    private JsonObject profileVisit(JsonObject visit) {
        JsonObject c = findIn("classes", "id", visit.get("classId").getAsLong());
        JsonObject location = find("gymId", str(c, "gymId"));
        JsonObject l = classJson(c, location, 0).getAsJsonObject("location");
        JsonObject details = new JsonObject();
        details.add("classId", c.get("id"));
        details.add("classInstanceId", c.get("id"));
        details.add("signedIn", visit.get("signedIn"));
        details.addProperty("cancellability", cancellability(c));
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
}
