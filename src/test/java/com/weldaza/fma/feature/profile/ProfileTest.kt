package com.weldaza.fma.feature.profile

import android.content.DialogInterface
import android.view.MotionEvent
import com.google.gson.JsonParser
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.signedInMainScreen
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
import java.util.Base64

/** The Profile tab (R1-R7), from the start: main screen -> Profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileTest : StandInServerTest() {

    /** The studio data that tests here change, put back after each. */
    private val saved = listOf("visits", "appointments", "waitlist", "spotReservations", "cancellations", "passes").associateWith { server.data().get(it)?.deepCopy() }

    /**
     * A key that was absent at construction is removed again, so data added by a test is removed
     * even when that test fails.
     */
    override fun tearDown() {
        saved.forEach { (key, value) -> if (value == null) server.data().remove(key) else server.data().add(key, value) }
        signOut()
    }

    /** Ana signed in, the start run, the Profile tab tapped and its header shown. */
    private fun profile(): BottomNavigationActivity {
        val main = signedInMainScreen(server, "ana@chiseledgym.example", "lift123", 501, 7001)
        main.findViewById<View>(R.id.bottomNavigation)!!.findViewById<View>(R.id.profileFragment)!!.performClick()
        // The visit count is part of the header; once it shows, the tab has loaded.
        waitUntil { main.findViewById<View>(R.id.profileVisitCount)?.isShown == true }
        return main
    }

    @Test
    fun `the profile shows the user's name and the count of her two past visits`() {
        // Besides the name and visit count, the three tab labels must be shown.
        waitForTexts(profile(), "Ana Lopez", "2 visits", "Schedule", "Passes", "Wallet")
    }

    /**
     * All shown texts of the whole window, not only the profile fragment.
     */
    private fun texts(main: BottomNavigationActivity) = main.window.decorView.shownTexts()

    /** Waits until the screen shows [shown], failing with what it shows. */
    private fun waitForTexts(main: BottomNavigationActivity, vararg shown: String) = try {
        // On timeout the original error is replaced by one whose message is the list of shown
        // texts.
        waitUntil { texts(main).containsAll(shown.toList()) }
    } catch (e: AssertionError) {
        throw AssertionError(texts(main).toString())
    }

    /** The row (item_profile_row) whose title is [title]. */
    private fun View.row(title: String): View? = when {
        // Returns the title's parent, the whole row, so rowAction and rowDetail can be found
        // inside it; children are searched depth-first and the first match wins.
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
        // The schedule lists only the signed-in user's visits.
        assertFalse("another user's visit", texts.contains("Power Cycle"))
    }

    @Test
    fun `the schedule shows a reserved spot, a waitlist entry with its position and an appointment`() {
        // Appends to an existing array and throws if the key is absent, so the two keys without
        // arrays are set whole below.
        fun add(key: String, json: String) = server.data().getAsJsonArray(key).add(JsonParser.parseString(json))
        add("visits", """{"id": 8010, "userId": 501, "classId": 3006, "signedIn": false}""")
        // The reservation points back to visit 8010 through externalId, and its spot name is
        // expected in that row's detail.
        server.data().add("spotReservations", JsonParser.parseString("""[{"id": "res-1", "classId": "3006", "classInstanceId": "3006",
            "clientId": "501", "resourceId": "spot-2", "spotInfo": {"number": 2, "name": "Spot 2"}, "isConfirmed": true, "externalId": "8010"}]"""))
        // A waitlist entry for class 3002; its position shows as "#1".
        server.data().add("waitlist", JsonParser.parseString("""[{"id": 9001, "userId": 501, "classId": 3002}]"""))
        add("appointments", """{"id": 5003, "visitId": 8503, "userId": 501, "sessionTypeId": 41, "staffId": 62, "locationId": 1, "inDays": 3, "time": "11:00"}""")
        val main = profile()
        waitForTexts(main, "Rowing Intervals", "Power Cycle", "Personal Training")
        fun detail(title: String) = main.window.decorView.row(title)!!.findViewById<TextView>(R.id.rowDetail)!!.text.toString()
        // The detail texts read: staff plus spot name for the reservation, staff plus position for
        // the waitlist entry, and staff alone for the appointment.
        assertEquals(listOf("with Leo Grant · Spot 2", "with Leo Grant · #1", "with Leo Grant"),
            listOf("Rowing Intervals", "Power Cycle", "Personal Training").map(::detail))
    }

    @Test
    fun `a late cancel warns first, then removes the class from the schedule and the studio`() {
        val main = profile()
        waitForTexts(main, "Sunrise Yoga")
        // The row's action button is the Cancel button checked in the schedule test.
        main.window.decorView.row("Sunrise Yoga")!!.findViewById<View>(R.id.rowAction)!!.performClick()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val warning = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals(main.getString(R.string.appointment_late_cancel_warning_msg), shadowOf(warning).message)
        // Visit 8001 is still on the server while the warning is open, so nothing is cancelled
        // before confirming.
        assertTrue(server.data().getAsJsonArray("visits").any { it.asJsonObject.get("id").asLong == 8001L })
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !texts(main).contains("Sunrise Yoga") && texts(main).contains("Evening Flow") }
        // single() throws unless exactly one cancellation has this id, and it must be marked late.
        val cancelled = server.data().getAsJsonArray("cancellations").map { it.asJsonObject }.single { it.get("id").asLong == 8001L }
        assertTrue(cancelled.get("late").asBoolean)
    }

    @Test
    fun `the passes tab shows an active and an inactive pass, a used-up one expiring later`() {
        // Adds a pass with none left that expires in three days, so it is inactive but not yet
        // expired.
        server.data().getAsJsonArray("passes").add(JsonParser.parseString(
            """{"id": 7103, "userId": 501, "name": "Drop-in Trio", "programName": "Classes", "amount": 30, "activatedDaysAgo": 5,
            "expiresInDays": 3, "totalCount": 3, "usedCount": 3, "remainingCount": 0}"""))
        val main = profile()
        // Tab index 1 is Passes.
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        waitForTexts(main, "10 Class Pack", "Intro Month", "Drop-in Trio")
        val texts = texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Active", "7 of 10 left", "Inactive")))
        // Active passes come before the "Inactive" heading and inactive ones after it.
        assertTrue(texts.toString(), texts.indexOf("10 Class Pack") < texts.indexOf("Inactive"))
        assertTrue(texts.toString(), texts.indexOf("Inactive") < texts.indexOf("Intro Month"))
        // The text right after each inactive pass name is its expiry line, in the past tense for
        // the expired pass and the future tense for the used-up one.
        assertTrue(texts.toString(), texts[texts.indexOf("Intro Month") + 1].startsWith("Expired "))
        assertTrue(texts.toString(), texts[texts.indexOf("Drop-in Trio") + 1].startsWith("Expires "))
    }

    @Test
    fun `a signature drawn under the liability waiver reaches the studio`() {
        val main = profile()
        // Navigating straight to the action starts the waiver as its own activity; the recorded
        // intent is used to build that activity by hand.
        main.navController().navigate(EditProfileFragmentDirections.actionToLiabilityWaiverFragment())
        val intent = shadowOf(main).nextStartedActivity
        val waiver = Robolectric.buildActivity(LiabilitySignatureActivity::class.java, intent).setup().get()
        waitUntil { waiver.header.isNotEmpty() }
        // Submit stays hidden until something has been drawn.
        assertFalse(waiver.submitMenuItem.isVisible)
        // A down, move and up along the diagonal from (10, 10) to (120, 120) make one stroke on
        // the signature view.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, at) ->
            waiver.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        assertTrue(waiver.submitMenuItem.isVisible)
        // The signatures array may not exist yet, in which case the count starts at 0.
        val kept = server.data().getAsJsonArray("signatures")?.size() ?: 0
        shadowOf(waiver).clickMenuItem(R.id.menu_item)
        // The waiver activity finishes after the submit, and only then is the server's array
        // checked.
        waitUntil { waiver.isFinishing }
        val signatures = server.data().getAsJsonArray("signatures")
        assertEquals(kept + 1, signatures.size())
        val signature = signatures.last().asJsonObject
        assertEquals(server.data().get("siteId").asString, signature.get("siteId").asString)
        // The image is sent as Base64 and must decode to some bytes.
        assertTrue(Base64.getDecoder().decode(signature.get("image").asString).isNotEmpty())
    }

    @Test
    fun `a past visit shows Ratable, and after a review is posted it shows Rated`() {
        // A live reference to the server's reviews; any reviews added during the test are removed
        // in finally.
        val reviews = server.data().getAsJsonArray("reviews")
        val before = reviews.size()
        try {
            val main = profile()
            waitForTexts(main, "Evening Flow", "Rate & review")
            main.window.decorView.row("Evening Flow")!!.findViewById<View>(R.id.rowAction)!!.performClick()
            val stars = ShadowAlertDialog.getLatestAlertDialog()!!.listView as ListView
            // The item at position 1 of the star list posts the rating 4, as asserted below.
            stars.performItemClick(stars, 1, 1L)
            waitForTexts(main, "Edit review")
            val posted = reviews.last().asJsonObject
            // The review is tied to past visit 8002 and the signed-in user 501.
            assertEquals(listOf(8002L, 4L, 501L), listOf("visitId", "rating", "userId").map { posted.get(it).asLong })
        } finally {
            // Removes everything added after the recorded size, even if the test failed partway.
            while (reviews.size() > before) reviews.remove(reviews.size() - 1)
        }
    }
}
