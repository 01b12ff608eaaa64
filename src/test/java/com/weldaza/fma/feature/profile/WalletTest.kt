/*
 * Opens the profile's Wallet tab, tab index 2, for a signed-in user. It checks stored cards, the
 * account balance and recent purchases, deletes a card and adds one through the add-card form.
 * wallet() signs in through signedInMainScreen, taps Profile, waits for the tab layout and selects
 * the wallet tab. Tests then wait on the window's shown texts. Tests that change the server's
 * walletCards or the site's stored cards restore them in finally, and tearDown signs out.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.shownTexts
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.signedInMainScreen
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import android.widget.Button
import android.widget.EditText
import com.weldaza.fma.StartSupport.navController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's Wallet tab (R5), from the start: main screen -> Profile tab -> Wallet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class WalletTest : StandInServerTest() {

    override fun tearDown() {
        signOut()
    }

    /**
     * Returns the parent of the first rowTitle whose text matches exactly; an empty title finds
     * the add-card row, whose title is blank.
     */
    private fun View.row(title: String): View? = when {
        id == R.id.rowTitle && (this as TextView).text == title -> parent as View
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).row(title) }
        else -> null
    }

    /** Ana (or the given user) signed in, the start run, Profile tab -> Wallet. */
    private fun wallet(username: String = "ana@chiseledgym.example", password: String = "lift123", userId: Long = 501): BottomNavigationActivity {
        // The user defaults to the first account; the second test passes another user's
        // credentials.
        val main = signedInMainScreen(server, username, password, userId, 7001)
        main.findViewById<View>(R.id.bottomNavigation)!!.findViewById<View>(R.id.profileFragment)!!.performClick()
        // The tab layout only shows once the profile has loaded; selecting a tab earlier would
        // throw on the null view.
        waitUntil { main.findViewById<View>(R.id.tabLayout)?.isShown == true }
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.select()
        return main
    }

    @Test
    fun `the wallet lists a card and deletes it, and shows a purchase and the balance`() {
        val cards = server.data().getAsJsonArray("walletCards")
        // The card object is kept so it can be put back if the test deletes it.
        val card = cards.first { it.asJsonObject.get("id").asLong == 9101L }
        try {
            val main = wallet()
            val shown = listOf("Visa •••• 4242", "Account balance", "$35.50", "10 Class Pack", "$120.00")
            try {
                waitUntil { main.window.decorView.shownTexts().containsAll(shown) }
            } catch (e: AssertionError) {
                // Replaces the timeout error with the shown texts so a failure shows what the
                // wallet displayed.
                throw AssertionError(main.window.decorView.shownTexts().toString())
            }
            // That purchase exists in the data but must not be listed.
            assertFalse("a purchase older than 90 days", main.window.decorView.shownTexts().contains("Drop-in Class"))
            main.window.decorView.row("Visa •••• 4242")!!.findViewById<View>(R.id.rowAction)!!.performClick()
            waitUntil { !main.window.decorView.shownTexts().contains("Visa •••• 4242") }
            // Deleting on screen must also remove the card from the server's array.
            assertFalse(cards.contains(card))
        } finally {
            // Re-adds the card only if it is gone, so the array never holds it twice.
            if (!cards.contains(card)) cards.add(card)
        }
    }

    @Test
    fun `a client with no account balance at the site sees a zero balance`() {
        // This user has no balance at the site, yet the balance row still shows with zero.
        val main = wallet("ben@chiseledgym.example", "squat456", 502)
        waitUntil { main.window.decorView.shownTexts().containsAll(listOf("Account balance", "$0.00")) }
    }

    @Test
    fun `a card added from the wallet's Add a card row is stored and listed`() {
        // A deep copy of the whole array, put back in finally in place of whatever the test
        // leaves.
        val walletCards = server.data().getAsJsonArray("walletCards").deepCopy()
        val siteId = server.data().get("siteId").asString
        try {
            val main = wallet()
            waitUntil { main.window.decorView.shownTexts().contains("Visa •••• 4242") }
            // The first row with a blank title holds the add button, whose label is checked before
            // the tap.
            main.window.decorView.row("")!!.findViewById<Button>(R.id.rowAction)!!.apply { assertEquals("Add a card", text.toString()) }.performClick()
            waitUntil { main.navController().currentDestination?.id == R.id.addPaymentCardFragment }
            // The new card's last four digits, 1111, are what the wallet should list after saving.
            mapOf(R.id.cardNumber to "4111111111111111", R.id.cardHolder to "Ana Lopez", R.id.cardExpMonth to "04", R.id.cardExpYear to "2029")
                .forEach { (id, text) -> main.findViewById<EditText>(id)!!.setText(text) }
            main.findViewById<View>(R.id.addCard)!!.performClick()
            waitUntil { main.navController().currentDestination?.id == R.id.profileFragment }
            // After returning to the profile the wallet tab is selected again before checking the
            // list.
            main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.select()
            waitUntil { main.window.decorView.shownTexts().containsAll(listOf("Visa •••• 4242", "Visa •••• 1111")) }
            // The site's card store must hold the new card under the client id 100001, the same
            // value shown in the member's barcode.
            assertEquals("100001", server.cards(siteId).last().get("clientId").asString)
        } finally {
            server.data().add("walletCards", walletCards)
            // Removes every card stored for client 100001 from the site's card store.
            server.cards(siteId).filter { it.get("clientId").asString == "100001" }.forEach(server.cards(siteId)::remove)
        }
    }
}
