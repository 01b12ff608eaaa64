package com.weldaza.fma.feature.profile

import android.view.View
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import studio.StartApp
import studio.StudioServer

/** The Profile tab (R1-R7), from the start: main screen -> Profile tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StudioServer.start()
        }
    }

    private val server = StudioServer.start()

    @After
    fun tearDown() {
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
        val texts = profile().window.decorView.shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Ana Lopez", "1 visit", "Schedule", "Passes", "Wallet")))
    }
}
