package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.timer.RefreshTimer
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.di.gymIdStorageName
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import studio.StartApp
import studio.StudioServer
import java.time.Duration

/**
 * Steps of the account tests, taken as a user takes them from the start: the launcher leads a new
 * user to the sign-in screen, and each step waits for the stand-in's answer on the screen.
 */
object SignInSteps {

    /**
     * Starts the app for a user who has picked the Downtown gym (picking it, L1, is not part of this
     * build) and nobody signed in; returns the sign-in screen the start leads to.
     */
    fun openSignIn(server: StudioServer): AuthenticationActivity {
        // Stores 7001, the Downtown gym, as the picked gym so the start skips the location picker
        // and ends on the sign-in screen.
        GlobalContext.get().get<RefreshTimer>(gymIdStorageName).setRefreshInterval(7001)
        val run = StartApp.run(server, 30_000)
        // The message shows the screen and dialogs the start ended on, so a wrong landing is
        // visible without a debugger.
        assertTrue("${run.screen} ${run.dialogs}", run.screen is AuthenticationActivity)
        return run.screen as AuthenticationActivity
    }

    /** Signs in on the sign-in screen and returns the screen the app goes on to. */
    fun signIn(activity: AuthenticationActivity, username: String, password: String): Intent {
        type(activity, R.id.username, username)
        type(activity, R.id.password, password)
        click(activity, R.id.signInButton)
        return nextScreen(activity)
    }

    /** The sign-in step the screen shows. */
    fun step(activity: FragmentActivity): Fragment {
        // Runs the main looper's pending tasks first, so the navigation a click posted is done
        // before the shown step is read.
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.authenticationHostFragment) as NavHostFragment
        // The NavHostFragment's primary navigation fragment is the step on screen; `!!` fails here
        // if no step is shown yet.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The view [id] of the step the screen shows. */
    fun <T : View> view(activity: FragmentActivity, id: Int): T = step(activity).requireView().findViewById<T>(id)!!

    fun type(activity: FragmentActivity, id: Int, text: String) {
        view<EditText>(activity, id).setText(text)
    }

    fun click(activity: FragmentActivity, id: Int) {
        view<View>(activity, id).performClick()
        idle()
    }

    /** Runs the app until [done] holds, as the start does: the main looper in step with the clock. */
    fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each round moves the looper's clock 20 ms and sleeps 20 ms, so posted delays and
            // real-time answers advance together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Waits for [activity] to open the next screen and returns its intent. */
    fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil {
            // The intent can be started from the activity or from the application context, so both
            // are checked; reading it also removes it from the list.
            next = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
            next != null
        }
        return next!!
    }

    /**
     * Runs only tasks already due; the looper's clock does not move.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
