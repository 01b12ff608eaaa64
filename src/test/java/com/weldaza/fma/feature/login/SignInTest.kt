/*
 * Checks sign-in from a fresh start. openSignIn reaches the authentication screen, and SignInSteps
 * types and clicks as a user would. Results are read from the step fragment's views, the intent
 * the screen starts, the stored user id and the server's call log. A successful sign-in is
 * followed by a second StartApp.run, which must now reach the main screen. The migration test
 * moves through two step fragments and waits for each before typing, since the helpers act on
 * whichever step is current.
 */
package com.weldaza.fma.feature.login

import android.widget.EditText
import android.widget.TextView
import com.galrelor.data.services.MBAuthWrapper
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.feature.authentication.CheckYourEmailDialog
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.login.SignInSteps.click
import com.weldaza.fma.feature.login.SignInSteps.openSignIn
import com.weldaza.fma.feature.login.SignInSteps.signIn
import com.weldaza.fma.feature.login.SignInSteps.step
import com.weldaza.fma.feature.login.SignInSteps.type
import com.weldaza.fma.feature.login.SignInSteps.view
import com.weldaza.fma.feature.login.SignInSteps.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import studio.StartApp

/** Sign in (A1), the verification e-mail (A4) and the move of a legacy sign-in (A5), from the start. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : StandInServerTest() {

    @Test
    fun `a studio user signs in and goes on to the main screen`() {
        val next = signIn(openSignIn(server), "ana@chiseledgym.example", "lift123")

        assertEquals(SplashActivity::class.java.name, next.component?.className)
        // The stored user id must be the signed-in account's, 501.
        assertEquals(501, GlobalContext.get().get<MBAuthWrapper>().getUserId())
        val run = StartApp.run(server, 30_000)
        assertTrue("${run.screen} ${run.dialogs}", run.screen is BottomNavigationActivity)
    }

    @Test
    fun `a blank password shows its message and a wrong one the identity server's error`() {
        val screen = openSignIn(server)
        type(screen, R.id.username, "ana@chiseledgym.example")
        // Clicking with the password empty puts the message on the password field and leaves the
        // username without an error.
        click(screen, R.id.signInButton)

        assertEquals("Please enter your password.", view<EditText>(screen, R.id.password).error?.toString())
        assertNull(view<EditText>(screen, R.id.username).error)

        type(screen, R.id.password, "lift124")
        // A wrong password reaches the server, and its error code is shown as is in loginError, so
        // the test polls until the text arrives.
        click(screen, R.id.signInButton)
        waitUntil { view<TextView>(screen, R.id.loginError).text.isNotEmpty() }
        assertEquals("invalid_username_or_password", view<TextView>(screen, R.id.loginError).text.toString())
    }

    @Test
    fun `resending the verification e-mail asks for it and shows check your e-mail`() {
        val screen = openSignIn(server)
        type(screen, R.id.username, "ben@chiseledgym.example")
        click(screen, R.id.resendVerificationEmail)

        // The dialog is added by tag to the current step's child fragment manager. The test waits
        // for the dialog, then for its view, before reading the e-mail it shows.
        waitUntil { step(screen).childFragmentManager.findFragmentByTag("checkYourEmail") != null }
        val dialog = step(screen).childFragmentManager.findFragmentByTag("checkYourEmail") as CheckYourEmailDialog
        waitUntil { dialog.view != null }
        assertEquals("ben@chiseledgym.example", dialog.requireView().findViewById<TextView>(R.id.email)!!.text.toString())
        assertTrue(server.calls().toString(), "verification ben@chiseledgym.example 123456" in server.calls())
    }

    @Test
    fun `a legacy studio sign-in is moved to a new account in two steps, which then signs in`() {
        val screen = openSignIn(server)
        type(screen, R.id.username, "carla.legacy")
        type(screen, R.id.password, "press789")
        click(screen, R.id.signInButton)
        waitUntil { step(screen) is MigrationStepOneFragment }

        type(screen, R.id.firstName, "Carla")
        type(screen, R.id.lastName, "Diaz")
        // Step one's country spinner fills asynchronously, so Next is clicked only once the
        // spinner has entries.
        waitUntil { view<android.widget.Spinner>(screen, R.id.country).count > 0 }
        click(screen, R.id.nextButton)
        waitUntil { step(screen) is MigrationStepTwoFragment }
        type(screen, R.id.email, "carla@chiseledgym.example")
        type(screen, R.id.password, "Press7890")
        click(screen, R.id.migrateButton)
        waitUntil { step(screen) is LoginFragment }

        assertEquals("carla@chiseledgym.example", view<EditText>(screen, R.id.username).text.toString())
        // last() is the user most recently added to the server's data, the one the migration
        // created.
        val created = server.data().getAsJsonArray("users").last().asJsonObject
        assertEquals("Carla Diaz", created.get("firstName").asString + " " + created.get("lastName").asString)
        type(screen, R.id.password, "Press7890")
        click(screen, R.id.signInButton)
        assertEquals(SplashActivity::class.java.name, SignInSteps.nextScreen(screen).component?.className)
    }
}
