package com.weldaza.fma

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.data.repository.SessionManager
import app.data.repository.UserSource
import app.lookup.params.CredentialsParam
import app.timer.RefreshTimer
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.di.gymIdStorageName
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import studio.StartApp
import studio.StudioServer
import java.time.Duration

/** A test of the start: the stand-in runs before the Application starts; after each test the stored credentials go and Koin stops. */
abstract class StandInServerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StudioServer.start()
        }
    }

    /**
     * The server handle each test instance uses.
     */
    protected val server = StudioServer.start()

    @After
    open fun tearDown() {
        // The credentials live on the Application, not in Koin, so they are cleared directly.
        Application.instance.credentialsManager.clearCredentials(null)
        // Without this, the next test's startKoin fails because a global Koin is still started.
        stopKoin()
    }
}

/** Shared by the tests that run the start: a signed-in user, and a screen's navigation. */
object StartSupport {

    /** Stores the user's token through the app's own session manager, and the home gym, as a sign-in does. */
    fun signIn(username: String, password: String, userId: Long, gymId: Long) = runBlocking {
        val koin = GlobalContext.get()
        // Saves the token through the app's own session manager, so the start finds a signed-in
        // user.
        koin.get<SessionManager>().saveToken(CredentialsParam(username, password, userId))
        // Looked up under the gymIdStorageName qualifier; the gym id is passed to
        // setRefreshInterval.
        koin.get<RefreshTimer>(gymIdStorageName).setRefreshInterval(gymId)
    }

    /** Signs the user in, runs the start and returns the main screen it reaches. */
    fun signedInMainScreen(server: StudioServer, username: String, password: String, userId: Long, gymId: Long): BottomNavigationActivity {
        signIn(username, password, userId, gymId)
        val run = StartApp.run(server, 30_000)
        // Any other screen fails the test, and the message names the screen and the dialogs shown.
        return run.screen as? BottomNavigationActivity ?: throw AssertionError("${run.screen} ${run.dialogs}")
    }

    /** Forgets the signed-in user (token and cached user) and stops Koin, after a test that signed in. */
    fun signOut() {
        // The cached user is cleared through Koin first, because Koin can't be queried once it is
        // stopped.
        runBlocking { GlobalContext.get().get<UserSource>().clearUser() }
        Application.instance.credentialsManager.clearCredentials(null)
        stopKoin()
    }

    /** Stores the home gym, as the first start's location picker does. */
    fun storeGym(gymId: Long) = GlobalContext.get().get<RefreshTimer>(gymIdStorageName).setRefreshInterval(gymId)

    /** Runs the main looper, while the app's calls to the stand-in go on, until [done] holds. */
    fun waitUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
        // A wall-clock deadline, separate from the looper's own clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The check comes after done(), so a condition met on the last pass still passes.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out after $timeoutMs ms")
            // idleFor runs the main-thread tasks due within 20 ms. The sleep then gives background
            // calls real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The nav controller of the screen's nav host. */
    fun FragmentActivity.navController(hostId: Int = R.id.nav_host_fragment): NavController =
        (supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController

    /** The texts of the shown text views (buttons included) under [this]. */
    fun View.shownTexts(): List<String> = when {
        // isShown is false when any ancestor is hidden, so a hidden view's subtree is skipped.
        !isShown -> emptyList()
        // Buttons extend TextView, so their labels are included.
        this is TextView -> listOf(text.toString())
        // Depth-first, with children in index order.
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }
}
