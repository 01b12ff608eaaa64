/*
 * Reads the ownerId entry from a launch-argument map and, when it is present, saves it as an Int
 * in OwnerIdStorage. A null map or a missing or null entry leaves storage untouched.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import app.visit.UseCase
import logging.Logger
import storage.OwnerIdStorage

/**
 * Stores the ownerId found in the launch arguments, if there is one.
 */
class OwnerIdSyncInteractor(private val ownerIdStorage: OwnerIdStorage) : UseCase<Map<String, String?>?, Unit> {

	companion object {
		private const val OWNER_ID_KEY = "ownerId"
	}

	override fun invoke(param: Map<String, String?>?) = updateOwnerId(param)

	@Suppress("UNNECESSARY_SAFE_CALL")
	private fun updateOwnerId(params: Map<String, String?>?) {
		val foundId = params?.get(OWNER_ID_KEY) ?: return
		Logger.debug("Updating Owner ID with $foundId")
		// Text that is not a valid integer makes toInt throw NumberFormatException before anything
		// is stored.
		ownerIdStorage.setOwnerId(foundId.toInt())
	}
}
