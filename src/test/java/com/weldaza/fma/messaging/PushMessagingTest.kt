/*
 * Tests push handling end to end. Firebase delivery is replayed by building
 * BrandedAppMessagingService through Robolectric and calling its callbacks directly, and
 * notifications are read from the shadow NotificationManager. Token registration is followed from
 * onNewToken, through the service start it records, to the push tokens the server keeps per
 * location and user. Sign-in and the gym choice are written straight into objects Koin provides,
 * without going through the screens. The analytics test counts the New Relic breadcrumbs that two
 * launches add.
 */
package com.weldaza.fma.messaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.data.repository.SessionManager
import app.lookup.params.CredentialsParam
import app.timer.RefreshTimer
import com.google.firebase.messaging.RemoteMessage
import com.newrelic.agent.android.NewRelic
import com.weldaza.fma.Application
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.core.di.gymIdStorageName
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList
import studio.StartApp

/** Push messages (M1), the push token's registration with the gym server (M2) and analytics breadcrumbs (M3). */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest : StandInServerTest() {

    private val notifications get() = Application.instance.getSystemService(NotificationManager::class.java)!!

    /**
     * Wrapped in runBlocking so the credentials are saved before the test goes on.
     */
    private fun signIn(username: String, password: String, userId: Long) = runBlocking {
        GlobalContext.get().get<SessionManager>().saveToken(CredentialsParam(username, password, userId))
    }

    /**
     * Stores the chosen gym by passing its id to setRefreshInterval on the RefreshTimer that Koin
     * holds under gymIdStorageName.
     */
    private fun chooseGym(gymId: Long) = GlobalContext.get().get<RefreshTimer>(gymIdStorageName).setRefreshInterval(gymId)

    /** Firebase's delivery, played as Firebase does it: the service is created and handed the message. */
    private fun firebaseService() = Robolectric.buildService(BrandedAppMessagingService::class.java).create().get()

    /**
     * Each pair becomes a string extra in the bundle that RemoteMessage wraps, so keys such as
     * gcm.n.body reach the service as plain data.
     */
    private fun message(vararg fields: Pair<String, String>) =
        RemoteMessage(Bundle().apply { fields.forEach { (key, value) -> putString(key, value) } })

    /** The system starts the service that onNewToken asked for. */
    private fun startRequestedService() {
        // Robolectric only records service starts, so the recorded intent is taken and the
        // registration service is run with it, with flags 0 and start id 1.
        val intent = shadowOf(Application.instance).nextStartedService
        Robolectric.buildService(BrandedAppFcmRegistrationService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Returns the pushTokens object, keyed by user id, of the location whose gymId matches. first
     * throws if no location has that gym.
     */
    private fun pushTokens(gymId: Int) = server.data().getAsJsonArray("locations").map { it.asJsonObject }
        .first { it.get("gymId").asInt == gymId }.getAsJsonObject("pushTokens")

    /** The token the stand-in keeps for the gym and user, once it arrives (or null after 10 s). */
    private fun awaitToken(gymId: Int, userId: String): String? {
        // Returns as soon as the user's token appears. The looper is idled on each round so that
        // main-thread work of the registration can finish.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            pushTokens(gymId)?.get(userId)?.let { return it.asString }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun `a push message becomes a notification whose tap opens the app at the main screen`() {
        signIn("ana@chiseledgym.example", "lift123", 501)
        chooseGym(7001)

        firebaseService().onMessageReceived(message("from" to "studio", "message" to "Yoga moved to 6 pm"))

        // single requires exactly one notification to have been posted.
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("default", notification.channelId)
        assertNotNull(notifications.getNotificationChannel("default"))
        assertEquals("Yoga moved to 6 pm", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content PendingIntent's saved intent is what a tap would deliver. It must target the
        // splash screen and carry the message text.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals("Yoga moved to 6 pm", tap.getStringExtra(BrandedAppMessagingService.EXTRA_MESSAGE))

        // Launching with the tap's intent must still reach the main screen for a signed-in user.
        val run = StartApp.run(server, 30_000, tap)

        assertTrue("${run.screen} ${run.dialogs} ${run.texts}", run.screen is BottomNavigationActivity)
    }

    @Test
    fun `a notification message shows its body and a message without text shows nothing`() {
        // A message with only a sender and no text must post nothing.
        firebaseService().onMessageReceived(message("from" to "studio"))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        // gcm.n.e set to "1" marks a notification message, as Firebase marks it. Its gcm.n.body
        // must be shown rather than the data field "message".
        firebaseService().onMessageReceived(
            message("gcm.n.e" to "1", "gcm.n.body" to "Studio closed today", "message" to "data text")
        )

        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("Studio closed today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun `a new push token is registered with the gym server for the signed-in user`() {
        signIn("ana@chiseledgym.example", "lift123", 501)
        chooseGym(7001)
        // The app is started first, so the registration runs after a full sign-in and start.
        assertTrue(StartApp.run(server, 30_000).screen is BottomNavigationActivity)

        firebaseService().onNewToken("token-ana-1")
        startRequestedService()

        assertEquals("token-ana-1", awaitToken(7001, "501"))
    }

    @Test
    fun `signed out, nothing is sent without a gym, and with one the token is registered for the gym alone`() {
        // A CopyOnWriteArrayList lets the tree append from any thread while the wait loop below
        // reads the list.
        val logged = CopyOnWriteArrayList<String>()
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logged += message
            }
        }
        // The tree is planted only around the attempt without a gym, and the finally block uproots
        // it so it does not stay planted.
        Timber.plant(log)
        try {
            firebaseService().onNewToken("token-no-gym")
            startRequestedService()
            val end = System.currentTimeMillis() + 10_000
            // Nothing is stored on the server in this case, so the log line is the only sign of
            // the attempt. The loop waits up to 10 s for it.
            while ("Registration incomplete: Missing GymID" !in logged && System.currentTimeMillis() < end) Thread.sleep(20)
        } finally {
            Timber.uproot(log)
        }
        assertTrue(logged.toString(), "Registration incomplete: Missing GymID" in logged)

        chooseGym(7002)
        firebaseService().onNewToken("token-signed-out")
        startRequestedService()

        // While signed out, the token is kept under the empty user key of gym 7002's location.
        assertEquals("token-signed-out", awaitToken(7002, ""))
        // Each location's pushTokens is read as JSON text, and the token sent without a gym must
        // appear in none of them.
        val kept = server.data().getAsJsonArray("locations").map { it.asJsonObject.get("pushTokens")?.toString() }
        assertFalse(kept.toString(), kept.any { it != null && "token-no-gym" in it })
    }

    @Test
    fun `the launcher's events reach the analytics agent once, however often the app is opened`() {
        // Breadcrumbs already recorded are counted first, so that only those from the two launches
        // below are examined.
        val before = NewRelic.getBreadcrumbs().size

        StartApp.run(server, 30_000)
        val fromNotification = Intent(Application.instance, SplashActivity::class.java)
            .putExtra(BrandedAppMessagingService.EXTRA_MESSAGE, "Yoga moved to 6 pm")
        StartApp.run(server, 30_000, fromNotification)

        // Of the breadcrumbs added since the baseline, exactly one must be
        // LaunchedFromNotification, although the app was started twice.
        val launched = NewRelic.getBreadcrumbs().drop(before).filter { it["name"] == "LaunchedFromNotification" }
        assertEquals(launched.toString(), 1, launched.size)
        // The single breadcrumb must carry the ownerId value 17642.
        assertEquals(17642, launched.single()["ownerId"])
    }
}
