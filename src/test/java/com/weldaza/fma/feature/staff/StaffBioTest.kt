/*
 * Opens a staff bio the way the app does, from the main screen through a class's details. It
 * checks the name and bio that load, and the error shown for an unknown staff id. Both navigation
 * steps start a new activity, so the helper takes each intent recorded on the previous activity's
 * shadow and builds the next activity from it. That way the navigation arguments reach each screen
 * as they do in the app.
 */
package com.weldaza.fma.feature.staff

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.book.ClassDetailFragmentDirections
import com.weldaza.fma.feature.home.presentation.ClassDetailsActivity
import com.weldaza.fma.feature.home.presentation.HomeDirections
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import studio.StartApp

/** A staff member's bio (H5), opened from a class's details. */
@RunWith(RobolectricTestRunner::class)
class StaffBioTest : StandInServerTest() {

    /** Signs in, opens a class's details from the main screen and from there the bio of [staffId]. */
    private fun staffBio(staffId: Long): StaffActivity {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        // This destination starts ClassDetailsActivity rather than showing a fragment, so the next
        // line builds it from the recorded intent.
        main.navController().navigate(HomeDirections.toClassDetails(4242, 123456))
        val classDetails = Robolectric.buildActivity(ClassDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The staff id is passed as a Long and the site id as a String, as these directions take
        // them.
        classDetails.navController().navigate(ClassDetailFragmentDirections.actionToStaffActivity(staffId, "123456"))
        return Robolectric.buildActivity(StaffActivity::class.java, shadowOf(classDetails).nextStartedActivity).setup().get()
    }

    @Test
    fun `a staff bio shows the instructor's name and bio`() {
        val bio = staffBio(61)

        val name = bio.findViewById<TextView>(R.id.nameText)!!
        // The name is filled only after the bio has loaded, so the test waits for it before
        // comparing.
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Maya Chen", name.text.toString())
        assertEquals("Maya coaches strength and mobility classes.", bio.findViewById<TextView>(R.id.bioText)!!.text.toString())
    }

    @Test
    fun `an unknown staff member shows the error view`() {
        // Id 99 is the unknown staff member here. The error must show while the name field stays
        // empty.
        val bio = staffBio(99)

        val error = bio.findViewById<TextView>(R.id.staffError)!!
        waitUntil { error.isVisible }
        assertEquals("Sorry, we couldn't load these details.", error.text.toString())
        assertTrue(bio.findViewById<TextView>(R.id.nameText)!!.text.isEmpty())
    }
}
