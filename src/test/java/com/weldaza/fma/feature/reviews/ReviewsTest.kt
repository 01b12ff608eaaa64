/*
 * Drives the app under Robolectric through its real screens to check a review's detail screen, its
 * helpful votes and a launch intent for a review request. Each review test signs a user in, starts
 * the app against the test server, and then taps the More tab, its Reviews row and one review,
 * each found by the text it shows. The assertions then read the detail views, and for a vote also
 * the review the server stored. Every click is followed by idling the main looper or by a
 * waitUntil poll, because navigation and loading finish asynchronously.
 */
package com.weldaza.fma.feature.reviews

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.gson.JsonPrimitive
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import studio.StartApp

/** A review's details and its helpful votes (V1), from the More tab's Reviews row; a review request's start (V2). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ReviewsTest : StandInServerTest() {

    /**
     * Gathers the text of every TextView in the subtree, depth first, so that a row can be matched
     * by a label anywhere inside it. Other leaf views add nothing, and visibility is not checked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /**
     * Returns the view of the newest child fragment of the navigation host, which is the screen on
     * top after a navigation. The `!!` and `last()` throw if the host or its fragments are not
     * there yet.
     */
    private fun BottomNavigationActivity.shown(): View =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last().requireView()

    /** Signs Ana in, taps More, its Reviews row, and the review that reads [text]; the review's details. */
    private fun openReview(text: String): View {
        // Signing in before StartApp.run makes the start lead to the main screen rather than to
        // sign-in.
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        main.findViewById<View>(R.id.moreFragment)!!.performClick()
        // Runs the work the click posted, so the More screen is in place before its list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { main.shown().findViewById<ViewGroup>(R.id.moreList)!!.children.any { "Reviews" in texts(it) } }
        main.shown().findViewById<ViewGroup>(R.id.moreList)!!.children.first { "Reviews" in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls make this wait keep polling while the reviews fragment or its list does
        // not exist yet, instead of throwing.
        waitUntil { main.shown().findViewById<ViewGroup>(R.id.reviewsList)?.children?.any { text in texts(it) } == true }
        main.shown().findViewById<ViewGroup>(R.id.reviewsList)!!.children.first { text in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = main.shown()
        // Waits for the feedback prompt to be filled, which is taken as the sign that the review
        // has loaded.
        waitUntil { details.findViewById<TextView>(R.id.reviewFeedback)!!.text.isNotEmpty() }
        return details
    }

    @Test
    fun `a review shows its text and helpful count, and an up-vote raises the count on the stand-in`() {
        val details = openReview("Tough and fun strength class, great cues from Maya.")
        val votes = details.findViewById<TextView>(R.id.reviewVotes)!!

        assertEquals("Tough and fun strength class, great cues from Maya.", details.findViewById<TextView>(R.id.reviewText)!!.text.toString())
        assertEquals("Ben Okafor", details.findViewById<TextView>(R.id.reviewAuthor)!!.text.toString())
        // The review starts with one helpful vote, so a counted up-vote must show 2.
        assertEquals("1", votes.text.toString())
        assertEquals("Was this review helpful?", details.findViewById<TextView>(R.id.reviewFeedback)!!.text.toString())
        val up = details.findViewById<View>(R.id.reviewUp)!!
        assertTrue(up.isShown && up.isEnabled)

        // The vote is applied asynchronously, so the count is polled rather than read straight
        // after the click.
        up.performClick()
        waitUntil { votes.text.toString() == "2" }
        assertEquals("Thanks for your feedback!", details.findViewById<TextView>(R.id.reviewFeedback)!!.text.toString())
        // Reads review 801 as the server stored it, to check that user 501 was recorded among its
        // up-voters and not only counted on screen.
        val review = server.data().getAsJsonArray("reviews").map { it.asJsonObject }.first { it["id"].asLong == 801L }
        assertTrue(review.getAsJsonArray("upVoters").contains(JsonPrimitive(501)))
    }

    @Test
    fun `the author of a review sees no vote buttons`() {
        val details = openReview("Early cycling with Leo wakes you up.")

        assertEquals("Ana Lopez", details.findViewById<TextView>(R.id.reviewAuthor)!!.text.toString())
        // isShown is false when the view or any ancestor is not visible, so hiding the buttons'
        // container also passes this check.
        assertFalse(details.findViewById<View>(R.id.reviewUp)!!.isShown)
        assertFalse(details.findViewById<View>(R.id.reviewDown)!!.isShown)
    }

    @Test
    fun `a review request's notification opens the signed-in user's profile schedule at the visit`() {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        // Builds the intent that the test's name has a review-request notification deliver to the
        // splash screen: a start action and a JSON event whose eventId must become the
        // destination's objectId.
        val tap = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("StartAction", "visitReview")
            .putExtra("ReviewEvent", """{"eventId": 9101, "userId": 501, "masterLocationId": 90001}""")
        val main = StartApp.run(server, 30_000, tap).screen as BottomNavigationActivity

        val nav = main.navController()
        // The start must end on the profile destination, with the event's id 9101 as its Long
        // argument.
        assertEquals(R.id.profileFragment, nav.currentDestination?.id)
        assertEquals(9101L, nav.currentBackStackEntry?.arguments?.getLong("objectId"))
    }
}
