/*
 * Drives the Home tab through a signed-in start on a tall screen, then checks what the tab shows
 * and what its check-in buttons do. Results are read both from the views and from the server's
 * JSON data. Each test signs in through home(), clicks a view, then polls with waitUntil, because
 * replies arrive asynchronously on the main looper. Tests that change the server's data (a visit's
 * signedIn flag, a class's start, the visits array) put the value back in a finally block, so a
 * failed assertion does not leave changed data behind for the next test.
 */
package com.weldaza.fma.feature.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.signedInMainScreen
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.Visit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import studio.StartApp

/** The Home tab (H1) and checking in to the next class from it (H2), from the start; a screen tall enough for all modules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeTest : StandInServerTest() {

    /**
     * Replaces the base class's tearDown with a sign-out only; the base body is not called.
     */
    override fun tearDown() {
        signOut()
    }

    /**
     * Signs in and opens the main screen for the given user, then polls until the view chosen by
     * shown is on screen. The default is the next-visit name, so a test with no booked visit must
     * pass another id. The isShown == true check also covers a view that is not yet inflated.
     */
    private fun home(username: String, password: String, userId: Long, shown: () -> Int = { R.id.nextVisitName }): BottomNavigationActivity {
        val main = signedInMainScreen(server, username, password, userId, 7001)
        waitUntil { main.findViewById<View>(shown())?.isShown == true }
        return main
    }

    /**
     * Returns the server's own JSON object for the visit, so addProperty on it changes the data
     * itself; first throws if no visit has that id.
     */
    private fun visit(id: Long): JsonObject =
        server.data().getAsJsonArray("visits").map { it.asJsonObject }.first { it.get("id").asLong == id }

    @Test
    fun `a signed-in user's home shows the next visit, the upcoming classes and the last visit`() {
        val texts = home("ana@chiseledgym.example", "lift123", 501).window.decorView.shownTexts()

        assertTrue(texts.toString(), texts.containsAll(listOf("Ana Lopez", "Your next visit", "Sunrise Yoga", "Maya Chen")))
        assertTrue(texts.toString(), texts.containsAll(listOf("Upcoming", "Power Cycle", "Core Blast")))
        assertFalse("another gym's class", texts.contains("River Run Club"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Your last visit", "Evening Flow")))
    }

    @Test
    fun `checking in to the next class inside the window marks the visit signed in`() {
        try {
            val main = home("ana@chiseledgym.example", "lift123", 501)
            main.findViewById<View>(R.id.nextVisitCheckIn)!!.performClick()
            // Waits for both the server flag and the checked-in view, so the test passes only once
            // the reply has reached both the data and the screen.
            waitUntil { visit(8001).get("signedIn").asBoolean && main.findViewById<View>(R.id.nextVisitCheckedIn)!!.isShown }
        } finally {
            visit(8001).addProperty("signedIn", false)
        }
    }

    @Test
    fun `checking in outside the window shows the server's 622 as the sign-in window message`() {
        val sunriseYoga = server.data().getAsJsonArray("classes").map { it.asJsonObject }.first { it.get("id").asLong == 3001L }
        // Moves class 3001 to start 600 minutes out, which the test expects to fall outside the
        // check-in window; the finally block sets it back to 15.
        sunriseYoga.addProperty("startsInMinutes", 600)
        try {
            val main = home("ana@chiseledgym.example", "lift123", 501)
            main.findViewById<View>(R.id.nextVisitCheckIn)!!.performClick()
            val message = main.findViewById<TextView>(R.id.nextVisitMessage)!!
            waitUntil { message.text.isNotEmpty() }
            assertEquals("Outside Sign In Window", message.text.toString())
            assertFalse(visit(8001).get("signedIn").asBoolean)
        } finally {
            sunriseYoga.addProperty("startsInMinutes", 15)
        }
    }

    @Test
    fun `a check-in reminder's launch checks the user in to its visit`() {
        // Builds the launch intent: SplashActivity with a Visit extra that holds visit 8001 and
        // its location's siteId.
        val reminder = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("AlarmReceiver.EXTRA_VISIT_CHECK_IN", Visit(id = 8001, location = Location().apply { siteId = 123456 }))
        try {
            signIn("ana@chiseledgym.example", "lift123", 501, 7001)
            val run = StartApp.run(server, 30_000, reminder)
            assertTrue("${run.screen}", run.screen is BottomNavigationActivity)
            waitUntil { visit(8001).get("signedIn").asBoolean }
        } finally {
            visit(8001).addProperty("signedIn", false)
        }
    }

    @Test
    fun `with no visit booked, home's button opens the schedule through the base deep link`() {
        val visits = server.data().getAsJsonArray("visits")
        // Keeps the original array in visits and swaps in an empty one, so the Home tab has no
        // visit to show until the finally block restores it.
        server.data().add("visits", com.google.gson.JsonArray())
        try {
            val main = home("ana@chiseledgym.example", "lift123", 501) { R.id.noUpcomingVisitBook }
            main.findViewById<View>(R.id.noUpcomingVisitBook)!!.performClick()
            waitUntil { main.navController().currentDestination?.id == R.id.navigationBook }
        } finally {
            server.data().add("visits", visits)
        }
    }
}
