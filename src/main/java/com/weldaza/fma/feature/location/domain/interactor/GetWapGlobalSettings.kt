package com.weldaza.fma.feature.location.domain.interactor

/** The owner's WAP global settings use case, under the name the video studio selection uses. */
typealias GetWapGlobalSettings = GetOwnedLocations
