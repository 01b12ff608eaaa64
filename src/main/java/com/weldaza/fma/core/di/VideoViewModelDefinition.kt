/*
 * Lets Koin build a VideoViewModel from one String definition parameter plus nine dependencies
 * that it resolves from the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.VideoViewModel
import org.koin.core.scope.Scope
import parameters.KoinParametersHolder

/**
 * Koin definition for [VideoViewModel]; the first definition parameter is the video id.
 */
internal object VideoViewModelDefinition: Function2<Scope, KoinParametersHolder, VideoViewModel> {
  override fun invoke(scope: Scope, parameters: KoinParametersHolder): VideoViewModel {
    // Each scope.get() infers its type from its constructor slot, so this argument order must
    // follow the VideoViewModel constructor.
    return VideoViewModel(
      parameters.elementAt<String>(0, String::class),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
    )
  }
}
