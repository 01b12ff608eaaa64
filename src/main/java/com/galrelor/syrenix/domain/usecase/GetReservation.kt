package com.galrelor.syrenix.domain.usecase

/**
 * Second name of [SyreNixUseCase] used by the profile schedule.
 */
typealias GetReservation = SyreNixUseCase
