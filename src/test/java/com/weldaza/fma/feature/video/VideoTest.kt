/*
 * Exercises the video features against the test server: the library and its paywall, a category's
 * paged list, saving and restoring the playback position, nonce-bearing media urls, and how
 * progress is classed. The tests use the app's real screens and the objects Koin provides. Video
 * access for user 501 is granted on the server by the tests that need it, and tearDown revokes it.
 * Screens are reached with generated directions, and a destination that starts an activity is
 * built from the recorded intent. await advances the main looper's clock along with real time, so
 * both timers and server replies can make progress.
 */
package com.weldaza.fma.feature.video

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.video.LastKnownVideoStateParam
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.signedInMainScreen
import com.weldaza.fma.feature.home.presentation.HomeDirections
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.video.domain.interactor.GetLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.UpdateLastKnownVideoState
import com.weldaza.fma.feature.video.domain.interactor.VideoListInteractor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import studio.StudioServer
import videorepo.ProgressStatus
import java.time.Duration

/** The video jobs (D1-D4) from the start: the library, a category's pages, the player's saved position, the nonce. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class VideoTest : StandInServerTest() {

    /**
     * Fetched from Koin on every read rather than held, so each access asks the running app's
     * container.
     */
    private val player: ExoPlayer get() = GlobalContext.get().get()

    /**
     * Revokes the access that several tests grant before the base teardown runs, so a grant does
     * not carry into the next test.
     */
    override fun tearDown() {
        StudioServer.setVideoAccess(501, false)
        super.tearDown()
    }

    private fun mainScreen(): BottomNavigationActivity = signedInMainScreen(server, "ana@chiseledgym.example", "lift123", 501, 7001)

    /** The library, opened from the Home tab as the Home screen opens it. */
    private fun library(): BottomNavigationActivity =
        mainScreen().also { it.navController().navigate(HomeDirections.toVideoNav()) }

    /** A video opened from the Home tab in its own screen, as the new-videos module opens it. */
    private fun openVideo(main: BottomNavigationActivity, videoId: String): ActivityController<VideoDetailsActivity> {
        // This only records the start of VideoDetailsActivity. The next line builds the activity
        // from that intent and takes it through setup.
        main.navController().navigate(HomeDirections.toVideoDetails(videoId))
        return Robolectric.buildActivity(VideoDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    /** The main screen once Home shows its new-videos module. */
    private fun homeVideos(): BottomNavigationActivity = mainScreen().also { main ->
        await("Home's new videos") { main.findViewById<View>(R.id.videoFooter)?.isShown == true }
    }

    /** Runs the main looper, its clock as the real one, until [done] or 20 s pass. */
    private fun await(what: String, done: () -> Boolean) {
        // Each round advances the looper clock by 20 ms and sleeps 20 ms, keeping looper time
        // close to wall time. With the 20 s budget that makes at most about 1000 rounds.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Failing with the awaited condition's name shows which step stalled.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * A view that is not VISIBLE adds nothing and its children are not visited, so text in a GONE
     * or INVISIBLE section never counts as shown.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun BottomNavigationActivity.texts() = window.decorView.texts()

    /**
     * Fills the new list with the views under the decor view whose text matches, and returns it.
     */
    private fun BottomNavigationActivity.viewsWithText(text: String) =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun `the library shows the paywall without video access, and its new videos and categories once it is bought`() {
        val main = library()
        // Both the paywall and its Retry must appear before the test goes on. The catalog's video
        // title must then be absent.
        await("the paywall and its retry") {
            main.findViewById<View>(R.id.paywall)?.visibility == View.VISIBLE && main.viewsWithText("Retry").isNotEmpty()
        }
        assertFalse("Kettlebell basics" in main.texts())

        // Access is granted on the server before Retry, so the retried load is the one that
        // succeeds. The click goes to the parent of the Retry text.
        StudioServer.setVideoAccess(501, true)
        (main.viewsWithText("Retry").single().parent as View).performClick()

        // The two category names and a video title must all be visible before the library counts
        // as loaded.
        await("the library") { listOf("Strength", "Yoga", "Kettlebell basics").all { it in main.texts() } }
        assertTrue("New videos" in main.texts())
        assertEquals(View.GONE, main.findViewById<View>(R.id.paywall)!!.visibility)
        // With access, the paywall is GONE and the location picker is visible.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.location_picker)!!.visibility)
    }

    @Test
    fun `a new video on Home opens its details`() {
        StudioServer.setVideoAccess(501, true)
        val main = homeVideos()
        (main.viewsWithText("Kettlebell basics").single().parent as View).performClick()
        // The tap's activity start is recorded asynchronously, so the test polls for it before
        // taking the intent.
        await("the video's screen") { shadowOf(main).peekNextStartedActivity() != null }
        val details = Robolectric.buildActivity(VideoDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        await("the video") { details.findViewById<TextView>(R.id.video_title)?.text.toString() == "Kettlebell basics" }
    }

    @Test
    fun `View all on Home opens the library, which shows the paywall without video access`() {
        val main = homeVideos()
        main.findViewById<View>(R.id.videoFooter)!!.performClick()
        await("the paywall") { main.findViewById<View>(R.id.paywall)?.isShown == true }
        // The footer's tap must stay on the categories destination, with the paywall shown there.
        assertEquals(R.id.videoCategoriesFragment, main.navController().currentDestination?.id)
        assertFalse("Kettlebell basics" in main.texts())
    }

    @Test
    fun `Retry without video access stays on the paywall`() {
        val main = library()
        await("the paywall's retry") { main.viewsWithText("Retry").isNotEmpty() }
        val paywall = main.findViewById<View>(R.id.paywall)!!.apply { visibility = View.GONE } // only the retried load shows it again
        (main.viewsWithText("Retry").single().parent as View).performClick()
        // Seeing the paywall shown again proves the retried load showed it. A Retry count of
        // exactly 1 checks that the retry did not add a second Retry view.
        await("the paywall again, with its retry") { paywall.isShown && main.viewsWithText("Retry").size == 1 }
    }

    @Test
    fun `a category's view all shows its videos, the second page loaded as the list reaches it, and a tap opens one`() {
        StudioServer.setVideoAccess(501, true)
        val main = library()
        await("the sections") { "Strength" in main.texts() }

        // The section_title id picks the section header among the views whose text matches
        // "Strength".
        val strength = main.viewsWithText("Strength").single { it.id == R.id.section_title }
        (strength.parent as View).findViewById<View>(R.id.view_all)!!.performClick()
        // Runs the click's navigation so the destination can be checked right away.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.videoCategoryFragment, main.navController().currentDestination?.id)

        val list = main.findViewById<View>(R.id.category_videos)!!
        // "Leg day" comes from the second page, so its appearance shows that page was loaded as
        // the list reached its end.
        await("the second page") { "Leg day" in list.texts() }
        // Filtering keeps only the known titles, in display order. "Morning flow" is in the filter
        // but not in the expected list, so it must not appear in the Strength category.
        assertEquals(listOf("Kettlebell basics", "Deadlift form", "Upper body burn", "Leg day"),
            list.texts().filter { it in listOf("Kettlebell basics", "Deadlift form", "Upper body burn", "Leg day", "Morning flow") })
        assertEquals("Strength", main.findViewById<TextView>(R.id.category_title)!!.text.toString())

        (main.viewsWithText("Leg day").single().parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Here the details open as a destination of the main activity, unlike the Home tap, which
        // starts an activity.
        assertEquals(R.id.videoDetailFragment, main.navController().currentDestination?.id)
        await("the video") { main.findViewById<TextView>(R.id.video_title)?.text.toString() == "Leg day" }
    }

    @Test
    fun `a played video's position is saved and restored when it is opened again`() {
        StudioServer.setVideoAccess(501, true)
        val main = mainScreen()
        val first = openVideo(main, "v-301")
        // Waits until playback has begun before advancing the clock.
        await("playing") { player.isPlaying }
        assertEquals("Kettlebell basics", first.get().findViewById<TextView>(R.id.video_title)!!.text.toString())
        // 150 steps of 100 ms move the looper clock by 15 s while sleeping only 5 ms of real time
        // per step. The saved position should therefore be about 15 000 ms, and the range 14 000
        // to 16 000 allows for timing.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // Takes the screen through pause, stop and destroy before the saved position is read.
        first.pause().stop().destroy()

        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("video_local_store", Context.MODE_PRIVATE)
        // The key is "video_progress_" followed by the video id. A missing entry reads as 0 and
        // fails the range check.
        val saved = prefs.getLong("video_progress_v-301", 0)
        assertTrue("saved $saved", saved in 14_000..16_000)
        // A still_watching event for this user and video, with a position of 9 to 11 s, must be
        // among the play events the server received.
        assertTrue(server.playEvents().any {
            it["userId"].asString == "501" && it["videoId"].asString == "v-301" &&
                it["playEventType"].asString == "still_watching" && it["videoPositionInSeconds"].asInt in 9..11
        })

        val second = openVideo(main, "v-301")
        await("the restored position") { player.playbackState == Player.STATE_READY }
        // The restored position may run up to 500 ms past the saved one, which allows for playback
        // having started again.
        assertTrue("${player.currentPosition} from $saved", player.currentPosition - saved in 0..500)
        val shown = second.get().findViewById<TextView>(R.id.video_position)!!
        await("the position shown") { shown.text.isNotEmpty() }
        // The shown position is read as minutes:seconds. For example, "0:15" gives 0 × 60 + 15 =
        // 15, and with 15 200 ms saved, 15 − 15 = 0, which lies within 0..1.
        assertTrue(shown.text.toString(), shown.text.split(":").let { it[0].toLong() * 60 + it[1].toLong() } - saved / 1000 in 0..1)
    }

    @Test
    fun `a video's url carries a nonce that the studio issued and accepted`() {
        StudioServer.setVideoAccess(501, true)
        openVideo(mainScreen(), "v-303")
        await("ready") { player.playbackState == Player.STATE_READY }

        val uri = player.currentMediaItem!!.localConfiguration!!.uri
        assertEquals("/media/v-303.wav", uri.path)
        // The nonce in the media url must be one the server has redeemed.
        assertTrue(uri.getQueryParameter("nonce") in server.redeemedNonces())
    }

    @Test
    fun `progress near the start counts as unwatched, near the end as completed, and in between as its position`() = runBlocking {
        val koin = GlobalContext.get()
        val update = koin.get<UpdateLastKnownVideoState>()
        val lastState = koin.get<GetLastKnownVideoState>()
        // Against a 60 000 ms length, each position is saved and then read back. 10 000 must come
        // back as unwatched, 30 000 as in progress at 30 000, and 55 000 as completed.
        val saved = listOf(10_000L, 30_000L, 55_000L).map { position ->
            update(LastKnownVideoStateParam("v-301", position, 60_000))
            lastState(LastKnownVideoStateParam("v-301"))
        }
        assertEquals(listOf(ProgressStatus.UnwatchedStatus("v-301"), ProgressStatus.InProgressStatus("v-301", 30_000),
            ProgressStatus.CompletedStatus("v-301")), saved)
    }

    @Test
    fun `a signed-out user's url gets no nonce, and a video the studio doesn't have shows the error`() {
        val live = "https://live.example/class/77"
        // Without a signed-in user, the interactor must return the url unchanged, with no nonce
        // added.
        assertEquals(live, runBlocking { GlobalContext.get().get<VideoListInteractor>()(live) })

        StudioServer.setVideoAccess(501, true)
        // "v-999" is an id the server has no video for, so the details screen must show its error
        // view.
        val details = openVideo(mainScreen(), "v-999").get()
        await("the error") { details.findViewById<View>(R.id.video_error)!!.visibility == View.VISIBLE }
    }
}
