/*
 * Abstract base for OAuth client settings, where subclasses supply the client id and secret
 * through getClientId and getClientSecret, which this class does not define. It builds the token
 * URL from the auth base of the environment, which is always PRODUCTION here because nothing
 * assigns the field. Token requests carry Basic credentials plus the client-id header from
 * createBaseHeaders. Refresh bodies are JSON holding the stored refresh token and the audience.
 */
package auth;

import android.util.Base64;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import json.JsonParser;
import oauth.AuthToken;
import oauth.OAuthConfig;
import token.RefreshTokenRequest;

public abstract class OAuthClient implements OAuthConfig {

    private Environment environment = Environment.PRODUCTION;

    private String encodeCredentials() {
        String credentials = String.format("%s:%s", getClientId(), getClientSecret());
        // NO_WRAP keeps the encoded id:secret on one line, so the Authorization header value has
        // no line breaks.
        return Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public String getTokenUrl() {
        // The auth base ends with a slash, so the result is that base followed directly by
        // issue/oauth2/token.
        return String.format(Locale.US, "%sissue/oauth2/token", environment.getAuthUrl());
    }

    @Override
    public String getCacheKey() {
        // Pairing the class name with the client id gives two subclasses that share an id separate
        // cache keys.
        String simpleName = getClass().getSimpleName();
        String apiKey = getClientId();
        return String.format(Locale.US, "%s:%s", simpleName, apiKey);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Starting from createBaseHeaders means a subclass that overrides it also changes these
        // token headers.
        Map<String, String> headers = createBaseHeaders();
        headers.put("Authorization", "Basic " + encodeCredentials());
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public String buildRefreshBody(AuthToken existingToken) {
        // existingToken must be non-null, since its refresh token is read before serialising.
        RefreshTokenRequest body = new RefreshTokenRequest(existingToken.getRefreshToken(), getAudience());
        return JsonParser.toJson(body);
    }

    @Override
    public Map<String, String> createBaseHeaders() {
        // A new map is made on each call, so callers can add headers without affecting later
        // calls.
        Map<String, String> headers = new HashMap<>();
        headers.put("Mb-Api-Client-Id", getClientId());
        return headers;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public String getAudience() {
        return "urn:example-frameworkapi";
    }
}
