package com.weldaza.fma.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.timer.RefreshTimer
import com.weldaza.fma.core.di.gymIdStorageName
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.navigation.InitLocationActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import settings.UserSettings

/** Opens the screen the launcher leads to: the main screen, check-in or the next start step (location picker, sign-in). */
object StaffVisitMapper : KoinComponent {

    /** Opens the main screen, with the home tab as the owner's settings say. */
    fun startMain(context: Context) = start(context, Bundle())

    /** Opens the main screen to check in to the visit in [args]. */
    fun startCheckIn(context: Context, args: Bundle) = start(context, args)

    /**
     * Opens the next start step for an app that has no signed-in user: the location picker while no gym is
     * stored (the owner has more than one location), else sign-in.
     */
    fun startNextStep(activity: Activity) {
        val intent = if (get<RefreshTimer>(gymIdStorageName).getRefreshInterval() <= 0L) {
            Intent(activity, InitLocationActivity::class.java)
        } else {
            Intent(activity, AuthenticationActivity::class.java)
                .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
        }
        activity.startActivity(intent)
        activity.finish()
    }

    private fun start(context: Context, args: Bundle) {
        val getGlobalSettings = get<GetOwnedLocations>()
        MainScope().launch {
            flow<Resource2<UserSettings>> { emit(Resource2.Success(getGlobalSettings.loadLocation())) }
                .catch { emit(Resource2.Error(it)) }
                .collect(HomeNavigationCollector(args, context))
        }
    }
}
