/*
 * Holds the current class in a private MutableLiveData and exposes it as read-only LiveData.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.visit.ClassEntity

/**
 * Holds the class whose information the class-detail screen shows.
 */
class ClassInfoViewModel : ViewModel() {

    private val classData = MutableLiveData<ClassEntity>()
    val classEntity: LiveData<ClassEntity> = classData

    fun setClass(classEntity: ClassEntity) {
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and of several quick posts only the last may arrive.
        classData.postValue(classEntity)
    }
}
