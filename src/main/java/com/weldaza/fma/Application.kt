/*
 * Starts Koin once in onCreate with the app's dependency modules, then initializes the Sales API.
 * The instance is published in a static field before Koin starts. The application context can then
 * be reached through getContext from code that has no Context of its own.
 */
package com.weldaza.fma

import android.content.Context
import apiauth.EndpointApiRequest
import app.lorrenor.client.ConnectUrls
import app.sales.SalesApi
import com.weldaza.fma.core.di.AppDiModule
import com.weldaza.fma.core.di.BookDiModule
import com.weldaza.fma.core.di.CoreDataModule
import com.weldaza.fma.core.di.CoreModuleDefinition
import com.weldaza.fma.core.di.DependencyModule
import com.weldaza.fma.core.di.HomeModule
import com.weldaza.fma.core.di.RequiredInfoModule
import com.weldaza.fma.core.di.ProfileModule
import com.weldaza.fma.core.di.ReviewsModule
import com.weldaza.fma.core.di.appModules
import credentials.CredentialsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * The app's Application: starts Koin with the app's modules and holds the process-wide context
 * and the signed-in session's credentials.
 */
class Application : android.app.Application() {

    /**
     * Looked up through CredentialsManager each time it is read, not stored here.
     */
    val credentialsManager: CredentialsManager
        get() = CredentialsManager.getInstance(this)

    override fun onCreate() {
        super.onCreate()
        // Assigned before startKoin, so getContext works for anything Koin builds from here on.
        instance = this
        startKoin {
            androidContext(this@Application)
            // All feature modules are passed together as one array through appModules.
            modules(appModules {
                arrayOf(
                    module(moduleDeclaration = DependencyModule),
                    module(moduleDeclaration = AppDiModule),
                    module(moduleDeclaration = CoreModuleDefinition),
                    module(moduleDeclaration = BookDiModule),
                    module(moduleDeclaration = HomeModule),
                    module(moduleDeclaration = RequiredInfoModule),
                    module(moduleDeclaration = CoreDataModule),
                    module(moduleDeclaration = ReviewsModule),
                    module(moduleDeclaration = ProfileModule)
                )
            })
        }
        // The Sales API (pricing, carts, checkout, payment methods) on the app's Connect environment
        SalesApi.initialize(this, null, EndpointApiRequest(ConnectUrls.getEnvironment()))
    }

    companion object {
        @JvmStatic
        lateinit var instance: Application
            /**
             * Only this class assigns it, and reading it before onCreate throws
             * UninitializedPropertyAccessException.
             */
            private set

        /**
         * JvmStatic lets Java callers use Application.getContext() without going through the
         * companion.
         */
        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
