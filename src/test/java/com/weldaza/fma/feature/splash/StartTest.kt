/*
 * Checks where the launch flow lands in three states: a stored gym without a signed-in user, a
 * signed-in user, and a server minimum version above the app's own. Each test first sets up the
 * state, then runs StartApp against the test server with a timeout in milliseconds, and then reads
 * the resulting screen, dialogs and texts.
 */
package com.weldaza.fma.feature.splash

import com.weldaza.fma.Application
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.storeGym
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import studio.StartApp

/** The start (S1, L3, L4): from the launcher to the screen the app's state leads to. */
@RunWith(RobolectricTestRunner::class)
class StartTest : StandInServerTest() {

    @Test
    fun `a new user is led to sign in`() {
        // Only a gym is stored and no credentials, so the start must stop at sign-in.
        storeGym(7001)
        val run = StartApp.run(server, 30_000)

        // The screen's description is the failure message, so a wrong landing shows where the
        // start ended.
        assertTrue(run.screen.toString(), run.screen is AuthenticationActivity)
        assertTrue(run.texts.toString(), "step: Sign in" in run.texts)
    }

    @Test
    fun `a signed-in user reaches the main screen with the gym's site, location and settings in the session`() {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)

        val run = StartApp.run(server, 30_000)

        // The dialogs and texts are included so that a failure shows what blocked the way to the
        // main screen.
        assertTrue("${run.screen} ${run.dialogs} ${run.texts}", run.screen is BottomNavigationActivity)
        val session = Application.instance.credentialsManager
        assertEquals(123456, session.siteId)
        assertEquals(90001, session.getSession()?.locationId)
        assertTrue(session.getSettings() != null)
    }

    @Test
    fun `an obsolete app version shows the update dialog and goes no further`() {
        val app = server.data().getAsJsonObject("app")
        val minVersion = app.get("minVersion").asString
        // A minimum version of 99.0.0 forces the update path. The finally block puts the old value
        // back, so the change does not outlive this test.
        app.addProperty("minVersion", "99.0.0")
        try {
            val run = StartApp.run(server, 10_000)

            assertTrue(run.dialogs.toString(), run.dialogs.any { "Update required" in it })
            assertTrue(run.screen.toString(), run.screen is SplashActivity)
        } finally {
            app.addProperty("minVersion", minVersion)
        }
    }
}
