/*
 * Tests the class Schedule and a class's details screen under Robolectric against the base test
 * class's studio server. Each test signs user 501 into the main screen, opens the Book tab, and
 * waits until the class list shows. It then opens a class by its exact name and drives the details
 * screen's primary, secondary and check-in buttons. Outcomes are checked both in the shown texts
 * and in server data arrays such as visits, waitlist, cancellations and spotReservations. Visits
 * are snapshotted per instance and restored in tearDown, and the arrays the tests create are
 * removed. The latest AlertDialog's positive button is used as the confirm step.
 */
package com.weldaza.fma.feature.book

import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.signedInMainScreen
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import studio.CalendarProviderStandIn

/** The Schedule tab and a class's details (C1-C5, C8), from the start, on a screen tall enough for the whole list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ClassesTest : StandInServerTest() {

    /**
     * Deep-copied at construction, so a new snapshot is taken for each test before anything edits
     * the visits.
     */
    private val visitsBefore = server.data().getAsJsonArray("visits").deepCopy()

    /**
     * This override restores visits, drops the three arrays that only bookings create, and signs
     * out. It does not call the base tearDown.
     */
    override fun tearDown() {
        server.data().add("visits", visitsBefore)
        server.data().remove("waitlist")
        server.data().remove("cancellations")
        server.data().remove("spotReservations")
        signOut()
    }

    private lateinit var main: BottomNavigationActivity

    /**
     * These are the texts of the whole window, so they include the details screen and headers as
     * well as the list.
     */
    private fun texts() = main.window.decorView.shownTexts()

    /**
     * Returns null until the schedule is laid out, which lets the waitUntil polls use it safely.
     */
    private fun scheduleList(): View? = main.findViewById(R.id.scheduleList)

    /** Ana's Schedule tab, its classes loaded: the list's texts. */
    private fun schedule(): List<String> {
        main = signedInMainScreen(server, "ana@chiseledgym.example", "lift123", 501, 7001)
        main.findViewById<View>(R.id.bottomNavigation)!!.findViewById<View>(R.id.navigationBook)!!.performClick()
        // "Core Blast" serves as the sign that the class list has finished loading.
        waitUntil { scheduleList()?.shownTexts().orEmpty().contains("Core Blast") }
        return scheduleList()!!.shownTexts()
    }

    /** Opens a class of the schedule and waits for its details. */
    private fun open(name: String) {
        // Every open signs in afresh. openFromList alone reuses the current screen, for example
        // after pressing back.
        schedule()
        openFromList(name)
    }

    /**
     * Unlike a prefix search, this needs the whole label to equal the name, so a longer title that
     * merely starts with it is not chosen.
     */
    private fun openFromList(name: String) {
        waitUntil { scheduleList()?.shownTexts().orEmpty().contains(name) }
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == name -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(scheduleList()!!)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // It waits for either button because which one shows depends on the class's state. A
        // bookable class shows the primary button; a booked class may show only the secondary one.
        waitUntil { main.findViewById<TextView>(R.id.classDetailName)?.text == name && (button(R.id.classDetailPrimary).isShown || button(R.id.classDetailSecondary).isShown) }
    }

    private fun button(id: Int): TextView = main.findViewById<TextView>(id)!!

    /**
     * It waits for the most recent dialog to be an AlertDialog that is showing, then presses its
     * positive button. An older dialog that is still open would not be the latest one.
     */
    private fun confirm() {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * A key the data does not hold yields an empty list rather than throwing.
     */
    private fun entries(key: String): List<JsonObject> =
        server.data().getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

    private fun booked(userId: Long, classId: Long) =
        entries("visits").any { it.get("userId").asLong == userId && it.get("classId").asLong == classId }

    @Test
    fun `the schedule tab lists the classes of the gym's location`() {
        val texts = schedule()

        // The "Classes" header is checked across the whole window, while the class names are
        // checked in the list's own texts.
        assertTrue(texts().contains("Classes"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunrise Yoga", "Power Cycle", "Core Blast")))
        // A class from another location must not be listed.
        assertFalse("the other location's class", "River Run Club" in texts)
    }

    @Test
    fun `a class's details show its teacher and the book button, booking it adds a visit and the confirmation adds it to the calendar`() {
        open("Core Blast")
        assertTrue(texts().toString(), texts().containsAll(listOf("Core Blast", "Maya Chen", "Chiseled Gym Downtown")))
        assertEquals("Book", button(R.id.classDetailPrimary).text.toString())

        button(R.id.classDetailPrimary).performClick()
        // Both the new visit and the confirmation dialog must appear before the calendar button in
        // that dialog is used.
        waitUntil { booked(501, 3003) && "You're booked!" in dialogTexts() }

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bookingConfirmedAddToCalendar)!!.performClick()
        waitUntil { CalendarProviderStandIn.events().any { it.getAsString(CalendarContract.Events.TITLE) == "Core Blast" } }
        // The calendar id of the last inserted event is checked, so only the event from this
        // booking counts.
        assertEquals(1L, CalendarProviderStandIn.events().last().getAsLong(CalendarContract.Events.CALENDAR_ID))
    }

    private fun dialogTexts(): List<String> =
        (ShadowDialog.getLatestDialog()?.window?.decorView?.shownTexts()).orEmpty()

    @Test
    fun `a full class offers its waitlist, which the user joins and leaves`() {
        open("Power Cycle")
        // A full class offers "Join waitlist" as its primary action instead of "Book".
        assertEquals("Join waitlist", button(R.id.classDetailPrimary).text.toString())

        button(R.id.classDetailPrimary).performClick()
        // Once the user has joined, the leave action moves to the secondary button.
        waitUntil { entries("waitlist").any { it.get("userId").asLong == 501L } && button(R.id.classDetailSecondary).text == "Leave waitlist" }

        button(R.id.classDetailSecondary).performClick()
        // Leaving the waitlist needs a confirmation. Without confirm() no entry would be removed.
        confirm()
        waitUntil { entries("waitlist").isEmpty() && "You left the waitlist." in texts() }
    }

    @Test
    fun `cancelling inside the late window confirms a late cancel, before it an early one`() {
        // This books class 3003 ahead of time, so both classes can be cancelled in one run. The
        // booking for 3001 is already in the data.
        server.data().getAsJsonArray("visits").add(com.google.gson.JsonParser.parseString(
            """{ "id": 8010, "userId": 501, "classId": 3003, "signedIn": false }"""))
        open("Sunrise Yoga")
        button(R.id.classDetailSecondary).performClick()
        waitUntil { "Cancelling now counts as a late cancel and may cost you a visit." in dialogTexts() }
        confirm()
        waitUntil { !booked(501, 3001) }

        // Back returns to the list, so the second class is opened without signing in again.
        main.onBackPressedDispatcher.onBackPressed()
        openFromList("Core Blast")
        button(R.id.classDetailSecondary).performClick()
        waitUntil { "Cancel this booking?" in dialogTexts() }
        confirm()
        waitUntil { !booked(501, 3003) }
        // The order shows the late cancel of 3001 was recorded first, then the early cancel of
        // 3003.
        assertEquals(listOf(3001L to true, 3003L to false),
            entries("cancellations").map { it.get("classId").asLong to it.get("late").asBoolean })
    }

    @Test
    fun `checking in to a booked class inside the window marks the visit signed in`() {
        open("Sunrise Yoga")
        // The check-in button appears only after the details have loaded, and only for a booked
        // class inside the check-in window.
        waitUntil { button(R.id.classDetailCheckIn).isShown }

        button(R.id.classDetailCheckIn).performClick()

        // Visit 8001 is the user's stored visit for this class, and checking in sets its signedIn
        // flag.
        waitUntil { entries("visits").first { it.get("id").asLong == 8001L }.get("signedIn").asBoolean && button(R.id.classDetailCheckedIn).isShown }
    }

    @Test
    fun `booking a class with spots picks a spot, reserves it and confirms it with the booking`() {
        open("Rowing Intervals")
        // A longer wait than the default is given here, until the spot-booking label replaces the
        // plain one.
        waitUntil(5_000) { button(R.id.classDetailPrimary).text == "Book your spot" }

        button(R.id.classDetailPrimary).performClick()
        waitUntil { "Spot 2" in texts() }
        fun find(view: View): View? = when {
            view is TextView && view.text == "Spot 2" -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The search covers the whole window, because the spot picker is not part of the schedule
        // list.
        find(main.window.decorView)!!.performClick()

        waitUntil { booked(501, 3006) && main.findViewById<TextView>(R.id.classDetailSpot)?.text == "Spot 2" }
        // single() fails unless exactly one reservation was made. Its externalId must equal the
        // new visit's id as a string.
        val reservation = entries("spotReservations").single()
        val visitId = entries("visits").first { it.get("classId").asLong == 3006L }.get("id").asString
        assertEquals(visitId, reservation.get("externalId").asString)
        assertTrue(reservation.get("isConfirmed").asBoolean)
    }

    @Test
    fun `the enrollments tab and its single-day tab list the studio's workshops`() {
        schedule()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)!!
        // Four tabs are expected: index 2 is enrollments and index 3 is the single-day list.
        waitUntil { tabs.tabCount == 4 }

        tabs.getTabAt(2)!!.select()
        waitUntil { "Handstand Workshop" in texts() }
        tabs.getTabAt(3)!!.select()
        // In the single-day list each entry starts with the workshop name followed by " | ", so
        // the plain name alone does not match.
        waitUntil { texts().any { it.startsWith("Handstand Workshop | ") } }
    }

    private fun started(): Intent {
        var intent: Intent? = null
        // nextStartedActivity is read inside the poll because the activity may be started only
        // after some asynchronous work.
        waitUntil { intent = shadowOf(main).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun `a class that no pass of the client pays for leads its book button to buying a pass`() {
        open("Aerial Silks")

        button(R.id.classDetailPrimary).performClick()

        val buy = started()
        // With no pass that pays for the class, the book button opens a deep link to the buy
        // categories instead of booking.
        assertEquals("buy://categories", buy.dataString)
        assertFalse(booked(501, 3007))
        // Launching the main activity with that intent must lead to the Buy categories, where
        // "Class passes" shows.
        val buyScreen = Robolectric.buildActivity(BottomNavigationActivity::class.java, buy).setup().get()
        waitUntil { "Class passes" in buyScreen.window.decorView.shownTexts() }
    }

    @Test
    fun `a booked live class offers Join live stream, which opens the stream's link`() {
        // The user is booked into the live class first, because only a booked live class offers
        // "Join live stream".
        server.data().getAsJsonArray("visits").add(com.google.gson.JsonParser.parseString(
            """{ "id": 8011, "userId": 501, "classId": 3008, "signedIn": false }"""))
        open("Live Mobility")
        waitUntil { button(R.id.classDetailPrimary).text == "Join live stream" }

        button(R.id.classDetailPrimary).performClick()

        val stream = started()
        assertEquals(Intent.ACTION_VIEW, stream.action)
        // The browser intent's link must start with the live-stream link for class 3008.
        assertTrue(stream.dataString, stream.dataString!!.startsWith("https://live.chiseledgym.example/stream/3008"))
    }
}
