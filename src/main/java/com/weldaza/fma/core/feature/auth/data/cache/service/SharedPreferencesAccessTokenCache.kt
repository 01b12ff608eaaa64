/*
 * Persists the access token as a converted string under one preferences key and mirrors it in a
 * StateFlow. The flow is seeded from storage at construction and is updated by each saveToken made
 * through this instance, not by other writers of the key.
 */
package com.weldaza.fma.core.feature.auth.data.cache.service

import android.content.SharedPreferences
import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import auth.token.TokenConverter

class SharedPreferencesAccessTokenCache(
  private val preferences: SharedPreferences,
  private val tokenConverter: TokenConverter<String>,
  private val key: String,
) : AccessTokenCache {

  private val tokenState = MutableStateFlow<AccessToken?>(loadToken())

  override fun loadToken(): AccessToken? {
    // A missing, null or blank string gives null without reaching the converter.
    return if (preferences.contains(key) && !preferences.getString(key, "").isNullOrBlank()) {
      tokenConverter.toAccessToken(preferences.getString(key, "") ?: "")
    } else {
      null
    }
  }

  override fun saveToken(token: AccessToken?) {
    if (token == null) {
      preferences.edit().remove(key).apply()
    } else {
      preferences.edit().putString(key, tokenConverter.fromAccessToken(token)).apply()
    }
    tokenState.value = token
  }

  override fun observeAccessToken(): Flow<AccessToken?> = tokenState

}
