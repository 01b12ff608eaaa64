/*
 * Gives BuildUriWithNonce the name VideoViewModel uses for playback urls.
 */
package com.weldaza.fma.feature.video.domain.interactor

typealias VideoListInteractor = BuildUriWithNonce
