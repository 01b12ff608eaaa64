/*
 * Checks whether a first start opens InitLocationActivity and what that start stores. With two
 * locations in the server data, the picker shows both, and a tap stores the chosen gym's id. The
 * stored id is read back through the RefreshTimer registered under gymIdStorageName. With one
 * location, no picker appears and that location's gym is stored.
 */
package com.weldaza.fma.feature.navigation

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.timer.RefreshTimer
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.core.di.gymIdStorageName
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import studio.StartApp

/** The first start's location picker (L1) and when it opens. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest : StandInServerTest() {

    private fun storedGym() = GlobalContext.get().get<RefreshTimer>(gymIdStorageName).getRefreshInterval()

    /** The row of the list that shows [name]. */
    private fun LinearLayout.row(name: String): ViewGroup =
        children.map { it as ViewGroup }.first { row -> row.children.any { it is TextView && it.text == name } }

    /** The activity [from] starts next, created as the system would. */
    private fun nextScreen(from: Activity): Activity {
        var next: Intent? = null
        waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        // Loads the class named in the started intent by reflection, and setup() takes the new
        // activity through create, start and resume.
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
    }

    @Test
    fun `a first start with two locations shows the picker, and choosing Riverside stores its gym and goes on`() {
        val run = StartApp.run(server, 30_000)

        val picker = run.screen as? InitLocationActivity ?: throw AssertionError("${run.screen} ${run.dialogs}")
        assertTrue(run.texts.toString(), run.texts.containsAll(listOf("Chiseled Gym Downtown", "Chiseled Gym Riverside")))
        picker.findViewById<LinearLayout>(R.id.initLocationList)!!.row("Chiseled Gym Riverside").performClick()

        assertTrue(nextScreen(picker) is AuthenticationActivity)
        assertEquals(7002L, storedGym())
    }

    @Test
    fun `the picker stays closed when the studio has one location, which becomes the gym`() {
        val locations = server.data().getAsJsonArray("locations")
        // remove(1) takes out the second location; the finally block appends it back at the end of
        // the array.
        val riverside = locations.remove(1)
        try {
            val run = StartApp.run(server, 30_000)

            assertTrue("${run.screen} ${run.dialogs}", run.screen is AuthenticationActivity)
            assertEquals(7001L, storedGym())
        } finally {
            locations.add(riverside)
        }
    }
}
