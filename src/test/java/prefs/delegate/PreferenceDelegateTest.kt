/*
 * Tests PreferenceDelegate.DefaultFactory under Robolectric on a real SharedPreferences file:
 * Holder declares delegated properties, and the writes are read back both through the preferences
 * and through a second Holder. The studio server starts once before the Application comes up, and
 * Koin is stopped after each test so that the next Application start can begin it again.
 */
package prefs.delegate

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import studio.StudioServer

@RunWith(RobolectricTestRunner::class)
class PreferenceDelegateTest {

    companion object {
        /** The Application's start (the Sales API's setup) reads the host setting that the stand-in sets. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StudioServer.start()
        }
    }

    /** The Application starts Koin for each test. */
    @After
    fun tearDown() {
        stopKoin()
    }

    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("test", Context.MODE_PRIVATE)

    private class Holder(preferences: android.content.SharedPreferences) {
        var seen by PreferenceDelegate.DefaultFactory.create(preferences, "seen", false)
        var name by PreferenceDelegate.DefaultFactory.create(preferences, "name", "")
    }

    @Test fun storesEachTypeUnderItsKey() {
        val holder = Holder(preferences)
        assertEquals(false, holder.seen)
        holder.seen = true
        holder.name = "gym"
        assertEquals(true, preferences.getBoolean("seen", false))
        assertEquals("gym", Holder(preferences).name)
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsTypesWithoutAccessors() {
        // A List default has no SharedPreferences getter or setter, so create itself must throw,
        // before any property reads it.
        PreferenceDelegate.DefaultFactory.create(preferences, "list", listOf(1))
    }
}
