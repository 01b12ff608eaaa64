package com.weldaza.fma

import android.content.Context
import credentials.CredentialsManager

/** The app's Application: the process-wide context and the signed-in session's credentials. */
class Application : android.app.Application() {

    val credentialsManager: CredentialsManager
        get() = CredentialsManager.getInstance(this)

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: Application
            private set

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
