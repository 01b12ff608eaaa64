/*
 * Signs in through an OpenID provider that the server plays, with Browser installed on the sign-in
 * screen to answer the provider's page. Each test clicks a provider button and polls
 * Browser.answer until it returns true. It then checks the outcome: the next screen and a token
 * exchange on success, or an error dialog on refusal.
 */
package com.weldaza.fma.feature.login

import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.login.SignInSteps.click
import com.weldaza.fma.feature.login.SignInSteps.nextScreen
import com.weldaza.fma.feature.login.SignInSteps.openSignIn
import com.weldaza.fma.feature.login.SignInSteps.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import studio.Browser
import studio.StartApp

/** Sign in with a third-party OpenID provider (A2): the stand-in plays the provider, the run the browser. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartySignInTest : StandInServerTest() {

    @Test
    fun `signing in with Google goes on to the main screen`() {
        val screen = openSignIn(server)
        // Browser.install must run before the click that opens the provider.
        Browser.install(screen)
        click(screen, R.id.continueWithGoogleButton)
        waitUntil { Browser.answer(screen) }

        assertEquals(SplashActivity::class.java.name, nextScreen(screen).component?.className)
        // The call log must show an authorization_code token exchange.
        assertTrue(server.calls().toString(), "token authorization_code" in server.calls())
        val run = StartApp.run(server, 30_000)
        assertTrue("${run.screen} ${run.dialogs}", run.screen is BottomNavigationActivity)
    }

    @Test
    fun `a provider that refuses the user shows the sign-in error`() {
        val screen = openSignIn(server)
        Browser.install(screen)
        click(screen, R.id.continueWithAppleButton)
        waitUntil { Browser.answer(screen) }

        // The error comes as an AlertDialog, so the latest dialog Robolectric recorded is polled
        // until it is showing.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Something went wrong. Please try again.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
