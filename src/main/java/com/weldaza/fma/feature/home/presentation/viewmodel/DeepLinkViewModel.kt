/*
 * Exposes the provider's base Uri as a one-shot event, and only after loadDeepLink is called.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.SingleLiveEvent
import app.uri.UriProvider

class DeepLinkViewModel constructor(
  private val deepLinkRepository: UriProvider
) : ViewModel() {
  private val deepLinkSource = SingleLiveEvent<Uri>()
  val deepLink: LiveData<Uri> = deepLinkSource

  fun loadDeepLink() {
    // Reads the Uri at call time; calling again posts a new event even if the value has not
    // changed.
    deepLinkSource.postValue(deepLinkRepository.getBaseUri())
  }
}
