/*
 * Acts as a flow collector. On each emitted user-settings resource, it launches
 * BottomNavigationActivity as a fresh task and passes along the given bundle, plus a home-screen
 * flag when the settings loaded successfully.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.core.functional.Resource2 as Resource
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import kotlinx.coroutines.flow.FlowCollector
import settings.UserSettings

class HomeNavigationCollector(
    private val bundle: Bundle,
    private val context: Context
) : FlowCollector<Resource<UserSettings>> {

    override suspend fun emit(value: Resource<UserSettings>) {
        val intent = Intent()

        // Any other result leaves the bundle as it is, and since the same bundle is reused, a flag
        // written by an earlier emission stays in it.
        if (value is Resource.Success) {
            bundle.putBoolean("home_enabled", !value.data.hideHomeScreen)
        }

        intent.setClass(context, BottomNavigationActivity::class.java)
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes existing
        // activities so this screen becomes the task root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
