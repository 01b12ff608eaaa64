/*
 * Runs the appointment screens under Robolectric against a local studio server whose JSON data the
 * tests both read and edit. Each test signs in, reaches a screen by clicking views, and polls with
 * waitUntil until asynchronous loading has shown the expected text. It then checks both the UI and
 * the server data. JUnit builds a new instance per test, so the server is started and the
 * appointments and visits arrays are snapshotted for every test, and tearDown puts them back. Any
 * test that edits another key must restore it itself. The helpers find views by their text and
 * climb to the nearest clickable ancestor, because row labels usually carry no click listener.
 */
package com.weldaza.fma.feature.appointments

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.signedInMainScreen
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.home.presentation.AppointmentDetailsActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.views.fragments.ScheduleAppointments
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import studio.StudioServer
import java.time.LocalDate
import java.time.ZoneId

/** Appointments (P1-P3) from the start: the Schedule's appointments tab, and an appointment's details opened from Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppointmentsTest {

    private val server = StudioServer.start()
    /**
     * deepCopy keeps the snapshot separate from the live array, so edits made during the test
     * never reach it.
     */
    private val appointmentsBefore = server.data().getAsJsonArray("appointments").deepCopy()
    private val visitsBefore = server.data().getAsJsonArray("visits").deepCopy()

    /** The day of the studio's staff hours (studio.json: in two days, 09:00-12:00). */
    private val day = LocalDate.now(ZoneId.of("America/Chicago")).plusDays(2).toString()

    /**
     * JsonObject.add replaces any existing member of the same key, so these two calls swap the
     * live arrays back for the snapshots.
     */
    @After
    fun tearDown() {
        server.data().add("appointments", appointmentsBefore)
        server.data().add("visits", visitsBefore)
        // No snapshot is kept for this key: it exists only after a cancel, so removing it returns
        // the data to its starting shape.
        server.data().remove("appointmentCancellations")
        signOut()
    }

    /**
     * This is assigned by sessionTimes or details, and every helper that reads it (tab, list,
     * message) must run after one of those.
     */
    private lateinit var main: BottomNavigationActivity

    /** The appointments tab's fragment, among the Schedule's tabs. */
    private fun tab(): ScheduleAppointments? {
        // Depth-first search through nested child fragment managers, because the appointments
        // fragment sits inside the Schedule's tab host. It returns null until the fragment is
        // attached, which the waitUntil polls rely on.
        fun search(fragments: List<Fragment>): ScheduleAppointments? = fragments.firstNotNullOfOrNull {
            it as? ScheduleAppointments ?: search(it.childFragmentManager.fragments)
        }
        return search(main.supportFragmentManager.fragments)
    }

    /**
     * The !! calls throw if the tab or view is missing, so call this only after waiting for
     * tab()?.view.
     */
    private fun list(): View = tab()!!.requireView().findViewById<View>(R.id.scheduleList)!!

    private fun message(): String = tab()!!.requireView().findViewById<TextView>(R.id.scheduleMessage)!!.text.toString()

    /**
     * It matches by prefix, and the first TextView in depth-first order wins. For example, the
     * "$day 09:00" passed by the booking tests selects the first label starting with that day and
     * hour.
     */
    private fun tap(root: View, text: String) {
        waitUntil { root.shownTexts().any { it.startsWith(text) } }
        fun find(view: View): View? = when {
            view is TextView && view.text.startsWith(text) -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(root)!!
        // Climbs from the label to the first ancestor with a click listener. If none exists, the
        // cast fails once the climb passes the top view.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /** The user's appointments tab, Personal Training's staff hours picked: the session times offered. */
    private fun sessionTimes(username: String, password: String, userId: Long): List<String> {
        main = signedInMainScreen(server, username, password, userId, 7001)
        main.findViewById<View>(R.id.bottomNavigation)!!.findViewById<View>(R.id.navigationBook)!!.performClick()
        // The Schedule has four tabs, and index 1 is the appointments tab this test needs.
        waitUntil { main.findViewById<TabLayout>(R.id.tabLayout)?.tabCount == 4 }
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        waitUntil { tab()?.view != null }
        tap(list(), "Personal Training")
        // The label combines the staff name, the day and the start of the staff hours. Tapping it
        // replaces the hours rows with the free session times.
        tap(list(), "Maya Chen $day 09:00")
        // This waits until a time row appears that is not a staff-hours row. That is, its text
        // ends in ":00" but does not start with the staff name.
        waitUntil { list().shownTexts().any { it.endsWith(":00") && !it.startsWith("Maya") } }
        // It returns every shown text, not only the times. The exact-list assertion below
        // therefore also proves that nothing else remains in the list.
        return list().shownTexts()
    }

    /**
     * Entries without a userId make asLong throw, so every appointment in the data is expected to
     * carry one.
     */
    private fun appointments(userId: Long): List<JsonObject> =
        server.data().getAsJsonArray("appointments").map { it.asJsonObject }.filter { it.get("userId").asLong == userId }

    @Test
    fun `the appointments tab offers the free session times of the staff member's hours, not a taken one`() {
        val times = sessionTimes("ana@chiseledgym.example", "lift123", 501)

        // The hours 09:00-12:00 give hourly starts at 09:00, 10:00 and 11:00. The 10:00 slot is
        // expected to be missing because it is already taken.
        assertEquals(listOf("$day 09:00", "$day 11:00"), times)
    }

    @Test
    fun `booking a session time adds the appointment and shows it booked`() {
        sessionTimes("ana@chiseledgym.example", "lift123", 501)
        tap(list(), "$day 09:00")

        waitUntil { message() == "Booked: Personal Training, $day 09:00" }
        // The booked start is stored as an ISO local date-time, for example "${day}T09:00:00".
        assertEquals(listOf("${day}T09:00:00"), appointments(501).map { it.get("start").asString })
    }

    @Test
    fun `a client without a pass for the session type is asked for payment and nothing is booked`() {
        sessionTimes("ben@chiseledgym.example", "squat456", 502)
        tap(list(), "$day 09:00")

        waitUntil { message() == "You need a pass that covers Personal Training to book this appointment." }
        // User 502 still has exactly two appointments, which proves the declined booking added
        // none.
        assertEquals(2, appointments(502).size)
    }

    /**
     * Ana's home with no class booked and the Sports Massage appointment hers, starting in [startsInMinutes]; her next
     * visit opened: its details screen once it offers Cancel.
     */
    private fun details(startsInMinutes: Int): AppointmentDetailsActivity {
        // With an empty visits array no class can be the next visit, so the Home card shows the
        // appointment.
        server.data().add("visits", com.google.gson.JsonArray())
        // The snapshot is copied again, so that editing appointment 5002 leaves the array that
        // tearDown restores untouched. first throws if no entry has that id.
        server.data().add("appointments", appointmentsBefore.deepCopy().apply {
            map { it.asJsonObject }.first { it.get("id").asLong == 5002L }.run {
                addProperty("userId", 501)
                // The cancel tests pass 1000 to land before the late window and 120 to land inside
                // it.
                addProperty("startsInMinutes", startsInMinutes)
            }
        })
        main = signedInMainScreen(server, "ana@chiseledgym.example", "lift123", 501, 7001)
        waitUntil { main.findViewById<TextView>(R.id.nextVisitName)?.text == "Sports Massage" }
        var row = main.findViewById<View>(R.id.nextVisitName)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Robolectric only records the started intent and does not launch it, so the details
        // activity is built by hand from that intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AppointmentDetailsActivity::class.java.name, intent?.component?.className)
        val details = Robolectric.buildActivity(AppointmentDetailsActivity::class.java, intent).setup().get()
        waitUntil { details.findViewById<View>(R.id.appointmentDetailCancel)?.isShown == true }
        assertEquals("Sports Massage", details.findViewById<TextView>(R.id.appointmentDetailName)!!.text.toString())
        return details
    }

    /**
     * A missing key yields an empty list, so the result is also valid before any cancel and after
     * tearDown removes the key.
     */
    private fun cancellations(): List<Pair<Long, Boolean>> =
        server.data().getAsJsonArray("appointmentCancellations")?.map { it.asJsonObject.get("id").asLong to it.asJsonObject.get("late").asBoolean }.orEmpty()

    @Test
    fun `cancelling an appointment before the late window removes it`() {
        val details = details(startsInMinutes = 1000)
        details.findViewById<View>(R.id.appointmentDetailCancel)!!.performClick()

        waitUntil { details.findViewById<TextView>(R.id.appointmentDetailMessage)!!.text == "Your appointment is cancelled." }
        // The appointment is cancelled as an early cancel, with late = false.
        assertEquals(listOf(5002L to false), cancellations())
        assertTrue(appointments(501).isEmpty())
    }

    @Test
    fun `cancelling inside the late window warns first, then late-cancels`() {
        val details = details(startsInMinutes = 120)
        details.findViewById<View>(R.id.appointmentDetailCancel)!!.performClick()

        // Inside the late window a warning dialog must appear first. The assertion after it proves
        // nothing was recorded before the user confirms.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(warning.window!!.decorView.shownTexts().contains("Cancelling now counts as a late cancel and may cost you a visit."))
        assertTrue(cancellations().isEmpty())
        // Only the positive button goes on to record the cancellation, and it is marked late =
        // true.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { details.findViewById<TextView>(R.id.appointmentDetailMessage)!!.text == "Your appointment is cancelled." }
        assertEquals(listOf(5002L to true), cancellations())
    }
}
