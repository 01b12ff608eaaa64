package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.visit.LocationModel

/**
 * Holds the location of the class shown on the class-detail screen.
 */
class ClassLocationViewModel : ViewModel() {

    private val locationData = MutableLiveData<LocationModel>()
    val location: LiveData<LocationModel> = locationData

    fun setLocation(location: LocationModel) {
        // Posted, not set, so location.value still reads the old location until the main thread
        // applies this one.
        locationData.postValue(location)
    }
}
