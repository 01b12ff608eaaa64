package com.weldaza.fma.feature.profile

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.waitUntil
import com.google.android.material.tabs.TabLayout
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.views.LiabilitySignatureActivity
import android.widget.ListView
import com.weldaza.fma.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import studio.StartApp
import java.util.Base64

/** The Profile tab (R1-R7), from the start: main screen -> Profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileTest : StandInServerTest() {

    override fun tearDown() {
        signOut()
    }

    /** Ana signed in, the start run, the Profile tab tapped and its header shown. */
    private fun profile(): BottomNavigationActivity {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        val run = StartApp.run(server, 30_000)
        val main = run.screen as? BottomNavigationActivity ?: throw AssertionError("${run.screen} ${run.dialogs}")
        main.findViewById<View>(R.id.bottomNavigation)!!.findViewById<View>(R.id.profileFragment)!!.performClick()
        waitUntil { main.findViewById<View>(R.id.profileVisitCount)?.isShown == true }
        return main
    }

    @Test
    fun `the profile shows the user's name and visit count`() {
        waitForTexts(profile(), "Ana Lopez", "1 visit", "Schedule", "Passes", "Wallet")
    }

    private fun texts(main: BottomNavigationActivity) = main.window.decorView.shownTexts()

    /** Waits until the screen shows [shown], failing with what it shows. */
    private fun waitForTexts(main: BottomNavigationActivity, vararg shown: String) = try {
        waitUntil { texts(main).containsAll(shown.toList()) }
    } catch (e: AssertionError) {
        throw AssertionError(texts(main).toString())
    }

    /** The row (item_profile_row) whose title is [title]. */
    private fun View.row(title: String): View? = when {
        id == R.id.rowTitle && (this as TextView).text == title -> parent as View
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).row(title) }
        else -> null
    }

    @Test
    fun `the schedule tab shows an upcoming and a past visit`() {
        val main = profile()
        waitForTexts(main, "Sunrise Yoga")
        val texts = texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunrise Yoga", "with Maya Chen", "Cancel", "Evening Flow")))
        assertFalse("another user's visit", texts.contains("Power Cycle"))
    }

    @Test
    fun `cancelling an upcoming class removes it from the schedule and the studio`() {
        val visits = server.data().getAsJsonArray("visits")
        val booked = visits.map { it.asJsonObject }.first { it.get("id").asLong == 8001L }
        try {
            val main = profile()
            waitForTexts(main, "Sunrise Yoga")
            main.window.decorView.row("Sunrise Yoga")!!.findViewById<View>(R.id.rowAction)!!.performClick()
            waitUntil { !texts(main).contains("Sunrise Yoga") && texts(main).contains("Evening Flow") }
            assertFalse(visits.contains(booked))
            assertTrue(server.data().getAsJsonArray("cancellations").map { it.asJsonObject.get("id").asLong }.contains(8001L))
        } finally {
            booked.remove("late")
            server.data().getAsJsonArray("cancellations")?.remove(booked)
            if (!visits.contains(booked)) visits.add(booked)
        }
    }

    @Test
    fun `the passes tab shows an active and an inactive pass`() {
        val main = profile()
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        waitForTexts(main, "10 Class Pack", "Intro Month")
        val texts = texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Active", "7 of 10 left", "Inactive")))
        assertTrue(texts.toString(), texts.indexOf("10 Class Pack") < texts.indexOf("Inactive"))
        assertTrue(texts.toString(), texts.indexOf("Inactive") < texts.indexOf("Intro Month"))
    }

    @Test
    fun `a signature drawn under the liability waiver reaches the studio`() {
        val main = profile()
        main.navController().navigate(EditProfileFragmentDirections.actionToLiabilityWaiverFragment())
        val intent = shadowOf(main).nextStartedActivity
        val waiver = Robolectric.buildActivity(LiabilitySignatureActivity::class.java, intent).setup().get()
        waitUntil { waiver.header.isNotEmpty() }
        assertFalse(waiver.submitMenuItem.isVisible)
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, at) ->
            waiver.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        assertTrue(waiver.submitMenuItem.isVisible)
        val kept = server.data().getAsJsonArray("signatures")?.size() ?: 0
        shadowOf(waiver).clickMenuItem(R.id.menu_item)
        waitUntil { waiver.isFinishing }
        val signatures = server.data().getAsJsonArray("signatures")
        assertEquals(kept + 1, signatures.size())
        val signature = signatures.last().asJsonObject
        assertEquals(server.data().get("siteId").asString, signature.get("siteId").asString)
        assertTrue(Base64.getDecoder().decode(signature.get("image").asString).isNotEmpty())
    }

    @Test
    fun `a past visit shows Ratable, and after a review is posted it shows Rated`() {
        val reviews = server.data().getAsJsonArray("reviews")
        val before = reviews.size()
        try {
            val main = profile()
            waitForTexts(main, "Evening Flow", "Rate & review")
            main.window.decorView.row("Evening Flow")!!.findViewById<View>(R.id.rowAction)!!.performClick()
            val stars = ShadowAlertDialog.getLatestAlertDialog()!!.listView as ListView
            stars.performItemClick(stars, 1, 1L)
            waitForTexts(main, "Edit review")
            val posted = reviews.last().asJsonObject
            assertEquals(listOf(8002L, 4L, 501L), listOf("visitId", "rating", "userId").map { posted.get(it).asLong })
        } finally {
            while (reviews.size() > before) reviews.remove(reviews.size() - 1)
        }
    }
}
