/*
 * Wraps a check-in as a suspend function, so the call can be passed around and run later. When
 * invoked, it signs in using the visit's site id, sent as a string, and its id.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.HomeItemDetail
import app.booking.params.SiteAndUserParam

internal class CheckInLambda(
  private val viewModel: NextVisitViewModel,
  private val state: HomeItemDetail
) : suspend () -> Unit {
  override suspend fun invoke() {
    viewModel.signInClient.signIn(SiteAndUserParam(state.siteId.toString(), state.id))
  }
}
