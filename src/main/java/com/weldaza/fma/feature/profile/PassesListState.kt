/*
 * The three states of the passes list: loading, loaded with pass items and their display config,
 * or failed with the error.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.PassConfigUiModel
import com.weldaza.fma.feature.profile.presentation.PassItem

/** The state of the passes list. */
sealed class PassesListState {
    object Loading : PassesListState()
    data class Loaded(val passes: List<PassItem>, val config: PassConfigUiModel) : PassesListState()
    data class Error(val throwable: Throwable) : PassesListState()
}
