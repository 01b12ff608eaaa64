/*
 * Walks the create-account flow from a fresh start: sign-in screen, create-account link, e-mail
 * step, then the account form. Each step is read from the fragment that the authentication nav
 * host currently shows. The form tests wait for the country spinner to fill from the server before
 * typing, then check where the flow lands after submitting. The last test reads provinces straight
 * from the LocationDataSource held in Koin and counts the server's calls to show that the second
 * read came from a cache.
 */
package com.weldaza.fma.feature.login

import android.widget.EditText
import android.widget.Spinner
import android.view.View
import app.data.repository.LocationDataSource
import app.lookup.params.FindCountriesParam
import app.lookup.params.FindProvincesParam
import app.visit.ProfileColumn
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.CreateAccountFragment
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.login.SignInSteps.click
import com.weldaza.fma.feature.login.SignInSteps.openSignIn
import com.weldaza.fma.feature.login.SignInSteps.signIn
import com.weldaza.fma.feature.login.SignInSteps.step
import com.weldaza.fma.feature.login.SignInSteps.type
import com.weldaza.fma.feature.login.SignInSteps.view
import com.weldaza.fma.feature.login.SignInSteps.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Create an account with e-mail (A3) and the countries and provinces of the forms (A8), from the start. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest : StandInServerTest() {

    /** From the sign-in screen to the account form of [email], through the create-account landing. */
    private fun openAccountForm(email: String) = openSignIn(server).also { screen ->
        click(screen, R.id.createAccountLink)
        continueWithEmail(screen, email)
    }

    /**
     * Shared by the form opener and by the second test, which comes back to the e-mail step after
     * a back press. Waiting for CreateAccountFragment matters because view() and type() act on
     * whichever step is current, so typing earlier would hit the previous screen.
     */
    private fun continueWithEmail(screen: AuthenticationActivity, email: String) {
        click(screen, R.id.continueWithEmailButton)
        waitUntil { step(screen) is CreateAccountFragment }
        type(screen, R.id.email, email)
        click(screen, R.id.continueButton)
    }

    @Test
    fun `a new account is created with e-mail and then signs in`() {
        val screen = openAccountForm("dana@chiseledgym.example")
        waitUntil { view<View>(screen, R.id.accountForm).visibility == View.VISIBLE }
        // The spinner's entries arrive asynchronously, so the test polls for all three before
        // checking the default selection.
        waitUntil { view<Spinner>(screen, R.id.country).count == 3 }
        assertEquals("United States", view<Spinner>(screen, R.id.country).selectedItem)
        type(screen, R.id.password, "Squat1234")
        type(screen, R.id.firstName, "Dana")
        type(screen, R.id.lastName, "Reyes")
        click(screen, R.id.createAccountButton)
        waitUntil { step(screen) is LoginFragment }

        // After the account is created, the flow returns to sign-in with the new e-mail already in
        // the username field.
        assertEquals("dana@chiseledgym.example", view<EditText>(screen, R.id.username).text.toString())
        assertEquals(SplashActivity::class.java.name, signIn(screen, "dana@chiseledgym.example", "Squat1234").component?.className)
    }

    @Test
    fun `each blank name shows its own message, and an e-mail that has an account leads to sign in`() {
        val screen = openAccountForm("eli@chiseledgym.example")
        waitUntil { view<Spinner>(screen, R.id.country).count == 3 }
        type(screen, R.id.password, "Squat1234")
        type(screen, R.id.lastName, "Reyes")
        click(screen, R.id.createAccountButton)

        // Only the blank first name gets an error; the filled last name keeps none.
        assertEquals("Please enter your first name.", view<EditText>(screen, R.id.firstName).error?.toString())
        assertNull(view<EditText>(screen, R.id.lastName).error)

        screen.onBackPressedDispatcher.onBackPressed()
        continueWithEmail(screen, "ben@chiseledgym.example")
        waitUntil { step(screen) is LoginFragment }
        assertEquals("ben@chiseledgym.example", view<EditText>(screen, R.id.username).text.toString())
    }

    @Test
    fun `a country's provinces are fetched once, then read from the cache`() {
        openSignIn(server)
        // openSignIn runs first so the app has started and Koin holds the data source.
        val regions = GlobalContext.get().get<LocationDataSource>()

        val provinces = runBlocking {
            val canada = regions.getCountriesSuspend(FindCountriesParam(), null).first { it.code == "CA" }
            val byName = FindProvincesParam(canada, listOf(ProfileColumn.NAME to true))
            // Called twice with the same parameters. runBlocking returns the second call's list,
            // and the count below expects a single server request for both calls.
            regions.getProvincesSuspend(byName, null)
            regions.getProvincesSuspend(byName, null)
        }

        assertEquals(listOf("British Columbia", "Ontario"), provinces.map { it.name })
        assertEquals(1, server.calls().count { it == "regions rest/worldregions/country/2/Province" })
    }
}
