/*
 * Turns a visit's cancel state into the home screen's cancel policy; any state outside the three
 * listed cases becomes UNKNOWN.
 */
package app.home.mapper

import app.visit.CancelState
import com.weldaza.fma.feature.home.presentation.CancelPolicy

fun CancelState.toCancelPolicy(): CancelPolicy =
    when (this) {
        is CancelState.EarlyCancellable -> CancelPolicy.EARLY_CANCELLABLE
        is CancelState.LateCancellable -> CancelPolicy.LATE_CANCELLABLE
        is CancelState.NotCancellable -> CancelPolicy.NOT_CANCELLABLE
        else -> CancelPolicy.UNKNOWN
    }
