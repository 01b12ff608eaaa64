/*
 * Holds the latest welcome-message module and exposes its user name and message as two LiveData.
 * Both are mapped from the one source that postMessage sets.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.visit.HomeState

/** The studio's message to the user at the top of home. */
class CustomHomeMessageViewModel : ViewModel() {
    private val messageSource = MutableLiveData<HomeState.WelcomeMessage>()
    val userFullName: LiveData<String> = messageSource.map { it.userFullName }
    val userMessage: LiveData<String> = messageSource.map { it.userMessage }

    fun postMessage(message: HomeState.WelcomeMessage) {
        // Setting value directly requires the main thread, where the fragment binds modules.
        messageSource.value = message
    }
}
