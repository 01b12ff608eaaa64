/*
 * Checks how stored tokens behave. A rejected call triggers a refresh and a repeat, an aged token
 * is refreshed during the start, and failed refreshes lead to sign-in. An anonymous token is kept
 * out of the session, and signing out clears the user. Each test signs in through the sign-in
 * screen, then changes tokens on the server or in AccessTokenCache before the next call or start.
 * Results come from the server's call log, the screen StartApp.run reaches and the texts of its
 * dialogs.
 */
package com.weldaza.fma.feature.login

import android.view.View
import app.data.repository.SessionManager
import com.weldaza.chiseledgym.R
import com.galrelor.data.services.MBAuthWrapper
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.core.di.anonymousStorageName
import com.weldaza.fma.core.di.userStorageName
import com.weldaza.fma.core.feature.auth.data.cache.service.AccessTokenCache
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.login.SignInSteps.openSignIn
import com.weldaza.fma.feature.login.SignInSteps.signIn
import com.weldaza.fma.feature.login.SignInSteps.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import studio.StartApp
import java.util.concurrent.TimeUnit
import videorepo.VideoRepository

/** Token life (A6) and sign out (A7). */
@RunWith(RobolectricTestRunner::class)
class TokenLifeTest : StandInServerTest() {

    @Test
    fun `a rejected access token is refreshed and the call repeated`() {
        signIn(openSignIn(server), "ana@chiseledgym.example", "lift123")
        server.revokeAccessTokens()

        runBlocking { GlobalContext.get().get<VideoRepository>().getVideoCount() }

        val calls = server.calls()
        // lastIndexOf picks the final rejection. The calls after it must be exactly one refresh
        // and then one accepted repeat, in that order.
        val rejected = calls.lastIndexOf("rejected /network/123456/videos")
        assertTrue(calls.toString(), rejected >= 0)
        assertEquals(calls.toString(), listOf("token refresh_token", "accepted /network/123456/videos"),
            calls.subList(rejected + 1, calls.size))
    }

    @Test
    fun `a stored token past its lifetime is refreshed at the start, which reaches the main screen`() {
        signIn(openSignIn(server), "ana@chiseledgym.example", "lift123")
        val tokens = GlobalContext.get().get<AccessTokenCache>(userStorageName)
        // Moves authTime back two hours (7,200,000 ms) so that the saved token counts as past its
        // lifetime at the next start.
        tokens.saveToken(tokens.loadToken()!!.run { copy(authTime = authTime - TimeUnit.HOURS.toMillis(2)) })
        // Only calls made after this count are checked, through drop(before), so calls from the
        // sign-in above don't count.
        val before = server.calls().size

        val run = StartApp.run(server, 30_000)
        assertTrue("${run.screen} ${run.dialogs}", run.screen is BottomNavigationActivity)
        assertTrue(server.calls().toString(), "token refresh_token" in server.calls().drop(before))
    }

    @Test
    fun `a token the server rejects, when its refresh fails too, leads to sign in, not the no-connection dialog`() {
        signIn(openSignIn(server), "ben@chiseledgym.example", "squat456")
        server.revokeAccessTokens()
        server.revokeRefreshTokens()

        val run = StartApp.run(server, 30_000)
        assertTrue("${run.screen} ${run.dialogs}",
            run.screen is AuthenticationActivity && run.dialogs.none { "No internet connection" in it })
    }

    @Test
    fun `a new user's anonymous token is kept apart from the session, so each start leads to sign in`() {
        openSignIn(server)

        assertFalse(GlobalContext.get().get<SessionManager>().isLoggedIn())
        assertNotNull(GlobalContext.get().get<AccessTokenCache>(anonymousStorageName).loadToken())
        val again = StartApp.run(server, 30_000)
        assertTrue("${again.screen} ${again.dialogs}",
            again.screen is AuthenticationActivity && again.dialogs.none { "Something went wrong" in it })
    }

    @Test
    @Config(qualifiers = "h1200dp") // every More row laid out
    fun `signing out from the More tab ends the session and the next start leads to sign in`() {
        signIn(openSignIn(server), "ben@chiseledgym.example", "squat456")
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity

        main.findViewById<View>(R.id.moreFragment)!!.performClick()
        val signOut = ArrayList<View>()
        // findViewsWithText adds its matches to the same list on each poll; the wait ends once any
        // view shows the text.
        waitUntil { signOut.apply { main.window.decorView.findViewsWithText(this, "Sign out", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        // The matched text view need not be clickable itself, so the walk goes up its parents to
        // the first one with a click listener.
        generateSequence(signOut.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitUntil { !GlobalContext.get().get<SessionManager>().isLoggedIn() }

        // Once signed out, the wrapper reports user id 0.
        assertEquals(0, GlobalContext.get().get<MBAuthWrapper>().getUserId())
        assertTrue(StartApp.run(server, 30_000).screen is AuthenticationActivity)
    }
}
