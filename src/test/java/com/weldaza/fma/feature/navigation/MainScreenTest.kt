/*
 * Checks the bottom-navigation main screen after a signed-in start. It covers the tab list, each
 * tab's destination, the details activities that its directions and deep links open, and launches
 * from notifications or links. Tests build activities with Robolectric from the intents the app
 * started, then read the start destination's arguments from each activity's nav controller. Two
 * tests clear static and Koin state to act as a process restart before a link arrives. Tests that
 * change server data restore it in a finally block.
 */
package com.weldaza.fma.feature.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.Application
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.StartSupport.signIn
import androidx.fragment.app.FragmentActivity
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.feature.book.ClassDetailFragmentDirections
import com.weldaza.fma.feature.home.presentation.AppointmentDetailsActivity
import com.weldaza.fma.feature.home.presentation.ClassDetailsActivity
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.staff.StaffActivity
import com.weldaza.fma.feature.home.presentation.HomeDirections
import credentials.CredentialsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import studio.StartApp

/** The main screen (H4, H6): its tabs, the detail activities and the deep links, from the start. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : StandInServerTest() {

    /**
     * Signs in with fixed account values, then runs the start with an optional launch intent.
     */
    private fun signedInStart(launch: Intent? = null): StartApp.Run {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        return StartApp.run(server, 30_000, launch)
    }

    private fun mainScreen(): BottomNavigationActivity {
        val run = signedInStart()
        // The as? cast turns a wrong screen into an AssertionError that names the screen and its
        // dialogs.
        return run.screen as? BottomNavigationActivity ?: throw AssertionError("${run.screen} ${run.dialogs}")
    }

    private fun BottomNavigationActivity.tabs(): BottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)!!

    @Test
    fun `a signed-in start shows the five tabs and each opens its destination`() {
        val main = mainScreen()
        val tabs = main.tabs()
        val nav = main.navController()

        assertEquals(listOf("Home", "Schedule", "Buy", "Profile", "More"),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        assertEquals(R.id.navigationHome, nav.currentDestination?.id)
        // Pairs each tab id with its expected destination. The Buy tab lands on categoriesFragment
        // rather than its own id, and the list ends on Home, so the return to the first tab is
        // checked too.
        listOf(
            R.id.navigationBook to R.id.navigationBook,
            R.id.buy_nav to R.id.categoriesFragment,
            R.id.profileFragment to R.id.profileFragment,
            R.id.moreFragment to R.id.moreFragment,
            R.id.navigationHome to R.id.navigationHome
        ).forEach { (tab, destination) ->
            tabs.findViewById<View>(tab)!!.performClick()
            // Idles the main looper so the tab's navigation finishes before the destination is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(main.resources.getResourceName(tab), destination, nav.currentDestination?.id)
        }
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next activity
     * started from that screen. The activity is then built with that same intent, so it receives
     * the same extras.
     */
    private inline fun <reified T : FragmentActivity> opened(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Asserts that the host's current entry is the expected destination, its graph's start, and
     * returns that entry's arguments; !! fails the test when either is missing.
     */
    private fun FragmentActivity.startArguments(destination: Int, hostId: Int = R.id.nav_host_fragment): Bundle {
        val entry = navController(hostId).currentBackStackEntry!!
        assertEquals(resources.getResourceName(destination), destination, entry.destination.id)
        return entry.arguments!!
    }

    @Test
    fun `home's details open their activities with the arguments in each graph's start destination`() {
        val main = mainScreen()
        val nav = main.navController()

        // These directions start another activity rather than a destination in this graph, so
        // opened() picks the activity up from the shadow.
        nav.navigate(HomeDirections.toClassDetails(4242, 123456))
        val classDetails = opened<ClassDetailsActivity>(main)
        classDetails.startArguments(R.id.classDetail).run {
            assertEquals(4242L, getLong("classInstanceId"))
            assertEquals(123456L, getLong("siteId"))
            assertTrue(getBoolean("isStandalone"))
        }

        // The staff direction takes the site id as a String, unlike the Long ids of the other
        // details.
        classDetails.navController().navigate(ClassDetailFragmentDirections.actionToStaffActivity(61, "123456"))
        opened<StaffActivity>(classDetails).startArguments(R.id.staffDetailFragment, R.id.staffNavHostFragment).run {
            assertEquals(61L, getLong("staff_id"))
            assertEquals("123456", getString("site_id"))
        }

        nav.navigate(HomeDirections.toAppointmentDetails(5501, 123456))
        opened<AppointmentDetailsActivity>(main).startArguments(R.id.appointmentDetailsFragment).run {
            assertEquals(5501L, getLong("appointmentVisitId"))
            assertEquals(123456L, getLong("siteId"))
        }

        nav.navigate(HomeDirections.toVideoDetails("v-301"))
        opened<VideoDetailsActivity>(main).startArguments(R.id.videoDetailFragment).run {
            assertEquals("v-301", getString("video_id"))
            assertTrue(getBoolean("is_standalone"))
        }
    }

    @Test
    fun `a class deep link opens the class details`() {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001) // the Home tab's view model needs the selected gym
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("book://class/77?siteId=123456"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Resolving through the package manager checks that the manifest's intent filters send
        // this link to BottomNavigationActivity.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(BottomNavigationActivity::class.java.name, target)

        // Built directly from the link; the main screen then starts ClassDetailsActivity with the
        // link's id and siteId.
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, link).setup().get()

        opened<ClassDetailsActivity>(main).startArguments(R.id.classDetail).run {
            assertEquals(77L, getLong("classInstanceId"))
            assertEquals(123456L, getLong("siteId"))
        }
    }

    /** Launches the main screen by [link]: the details activity [T] it opens, once [loaded]. */
    private inline fun <reified T : FragmentActivity> launchedBy(link: String, crossinline loaded: (T) -> Boolean): T {
        // loaded is crossinline because it is called inside the lambda given to waitUntil. The
        // details activity is returned only after that check passes.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val details = opened<T>(Robolectric.buildActivity(BottomNavigationActivity::class.java, launch).setup().get())
        waitUntil { loaded(details) }
        return details
    }

    @Test
    fun `an appointment link that starts the app's process shows the appointment, the site kept from the earlier start`() {
        signIn("ben@chiseledgym.example", "squat456", 502, 7001)
        StartApp.run(server, 30_000) // an earlier process's start, which selected the gym's site
        // set(null, null) writes the static field with no receiver object.
        CredentialsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) // the process ends

        val details = launchedBy<AppointmentDetailsActivity>("book://appointment/8502?siteId=123456") {
            // The cancel button showing is the sign that the appointment has loaded.
            it.findViewById<View>(R.id.appointmentDetailCancel)?.isShown == true
        }

        assertTrue(details.window.decorView.shownTexts().toString(), "Sports Massage" in details.window.decorView.shownTexts())
    }

    @Test
    fun `a profile link that starts the app's process lists the schedule's visits`() {
        signedInStart() // an earlier process's start
        CredentialsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Stops the global Koin context so that the onCreate below starts from none.
        stopKoin()
        Application.instance.onCreate() // the process ends; the link starts a new one

        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("bma17642://studio.example/profile/schedule?objectId=3301"))
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java, launch).setup().get()

        waitUntil { "Sunrise Yoga" in main.window.decorView.shownTexts() } // the list waits for the reviews, asked by the stored user's id
    }

    @Test
    fun `a class that runs past midnight shows its duration`() {
        val studioNow = ZonedDateTime.now(ZoneId.of(server.data().get("timeZone").asString)).truncatedTo(ChronoUnit.MINUTES)
        // Finds the next 23:50 in the studio's zone: today if it is still ahead, else tomorrow. At
        // 22:00 the class starts in 110 minutes. At exactly 23:50 isAfter is false, so the start
        // moves a day ahead and comes in 1,440 minutes.
        val start = studioNow.with(LocalTime.of(23, 50)).let { if (it.isAfter(studioNow)) it else it.plusDays(1) }
        // deepCopy leaves the first class unchanged. The copy gets id 3090, the id the link below
        // opens, and is removed again in the finally block.
        val late = server.data().getAsJsonArray("classes")[0].asJsonObject.deepCopy().apply {
            addProperty("id", 3090)
            addProperty("startsInMinutes", Duration.between(studioNow, start).toMinutes())
        }
        server.data().getAsJsonArray("classes").add(late)
        try {
            mainScreen()

            val details = launchedBy<ClassDetailsActivity>("book://class/3090?siteId=123456") {
                it.findViewById<TextView>(R.id.classDetailDuration)?.text?.isNotEmpty() == true
            }

            // The class starts at 23:50, so a 60-minute duration crosses midnight, and the text
            // must still read 60 minutes.
            assertEquals("(60 minutes)", details.findViewById<TextView>(R.id.classDetailDuration)!!.text.toString())
        } finally {
            server.data().getAsJsonArray("classes").remove(late)
        }
    }

    @Test
    fun `a link to a class that can't be loaded shows the error`() {
        mainScreen()

        // This id is expected to fail to load, so the details screen must show its load error in
        // the notice view.
        val details = launchedBy<ClassDetailsActivity>("book://class/999999?siteId=123456") {
            it.findViewById<TextView>(R.id.classDetailNotice)?.text?.isNotEmpty() == true
        }

        assertEquals("Sorry, we couldn't load these details.", details.findViewById<TextView>(R.id.classDetailNotice)!!.text.toString())
    }

    @Test
    fun `a review notification's launch opens the profile schedule that its link names`() {
        // Builds the launch: a StartAction extra and a ReviewEvent JSON string whose eventId is
        // 3301.
        val launch = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("StartAction", "visitReview")
            .putExtra("ReviewEvent", """{"eventId": 3301, "userId": 501, "masterLocationId": 90001}""")

        val run = signedInStart(launch)

        val main = run.screen as? BottomNavigationActivity ?: throw AssertionError("${run.screen} ${run.dialogs}")
        // The objectId argument of the profile start destination must equal the event's eventId,
        // 3301.
        assertEquals(3301L, main.startArguments(R.id.profileFragment).getLong("objectId"))
    }

    @Test
    fun `a gym that hides the home screen leaves the Home tab out`() {
        val settings = server.data().getAsJsonObject("globalSettings")
        // Sets hideHomeScreen in the server's global settings; the finally block sets it back to
        // false.
        settings.addProperty("hideHomeScreen", true)
        try {
            val main = mainScreen()

            val tabs = main.tabs()
            // Four tabs remain, Home is absent, and the start lands on the schedule destination
            // instead.
            assertEquals(4, tabs.menu.size())
            assertTrue(tabs.menu.findItem(R.id.navigationHome) == null)
            assertEquals(R.id.navigationBook, main.navController().currentDestination?.id)
        } finally {
            settings.addProperty("hideHomeScreen", false)
        }
    }
}
