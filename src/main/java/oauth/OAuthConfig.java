package oauth;

import java.util.Map;

/**
 * Settings of an OAuth client: where its tokens come from, how it authenticates and how a token is refreshed.
 * Java, so that the client id and secret are JVM default methods for the Kotlin subclasses of the Java client.
 */
public interface OAuthConfig {
    String getTokenUrl();

    String getCacheKey();

    Map<String, String> getHeaders();

    /**
     * Receives the token being refreshed, and its refreshToken may be null.
     */
    String buildRefreshBody(AuthToken existingToken);

    Map<String, String> createBaseHeaders();

    /** Client id of the OAuth client; null when the client has none. */
    default String getClientId() {
        // Because this returns null by default, configs without client credentials can skip both
        // overrides.
        return null;
    }

    /** Client secret of the OAuth client; null when the client has none. */
    default String getClientSecret() {
        return null;
    }

    String getContentType();

    String getBody();
}
