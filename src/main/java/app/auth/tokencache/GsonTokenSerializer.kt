/*
 * Converts access tokens to and from a JSON string with Gson, going through the GsonTokenCache
 * model in both directions.
 */
package app.auth.tokencache

import auth.token.TokenConverter
import com.google.gson.Gson
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import cache.GsonTokenCache
import auth.mapping.toAccessToken
import app.auth.toTokenModel

class GsonTokenSerializer(private val gson: Gson) : TokenConverter<String> {
    /**
     * If the JSON parses to null, an IllegalStateException is thrown rather than returning a
     * token.
     */
    override fun toAccessToken(input: String): AccessToken =
        gson.fromJson(input, GsonTokenCache::class.java)?.toAccessToken() ?: throw IllegalStateException(
            "SharedPreference token storage malformed"
        )

    override fun fromAccessToken(token: AccessToken): String =
        gson.toJson(token.toTokenModel())
}
