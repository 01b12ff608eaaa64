/*
 * Connects the splash screen to its start-up work. initializeApplication runs
 * InitializeApplicationData in viewModelScope and publishes its Result through state, which starts
 * as Result.Loading. handleBundleArgs turns the launch arguments into a string map for
 * OwnerIdSyncInteractor, and the two getters pass straight through to their injected providers.
 */
package com.weldaza.fma.feature.splash

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import result.Result
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdSyncInteractor
import app.uri.UriProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import usecase.GetCategoriesWithContractsUseCase

class SplashViewModel(
	private val getOwnerId: GetCategoriesWithContractsUseCase,
	private val deepLinkRepository: UriProvider,
	private val processOwnerId: OwnerIdSyncInteractor,
	private val initializeApplicationData: InitializeApplicationData
) : ViewModel() {
	private val mutableState = MutableLiveData<Result>(Result.Loading)
	val state: LiveData<Result> = mutableState

	fun getOwnerId(): Int = getOwnerId.invoke().toInt()

	fun getDeepLink(ownerId: Long): Uri = deepLinkRepository.getUserUri(ownerId)

	private var initializeJob: Job? = null

	fun initializeApplication(param: InitializeApplicationData.Params) {
		initializeJob?.cancel()
		initializeJob = viewModelScope.launch {
			// viewModelScope runs on the main dispatcher, so the result can be set on the LiveData
			// directly once the interactor returns.
			mutableState.value = initializeApplicationData(param)
		}
	}

	fun handleBundleArgs(bundleArgs: Bundle) {
		val map = mutableMapOf<String, String>()
		bundleArgs.keySet().forEach { key ->
			map[key] = bundleArgs.get(key).toString()
		}
		processOwnerId(map)
	}
}
