package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.GenderOption
import app.visit.SuspendUseCase

/** Builds the gender option offered when the site's gender options cannot be loaded. */
class GetFallbackGenderOption : SuspendUseCase<FallbackGenderOptionParam, GenderOption> {
    override suspend fun invoke(param: FallbackGenderOptionParam?): GenderOption {
        // A null param falls back to the default parameter's name and code.
        val option = param ?: FallbackGenderOptionParam()
        // Id and sort order are zero; the description repeats the name.
        return GenderOption(
            id = 0,
            sortOrder = 0,
            name = option.name,
            code = option.code,
            description = option.name
        )
    }
}
