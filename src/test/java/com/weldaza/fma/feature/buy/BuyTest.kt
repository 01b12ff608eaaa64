package com.weldaza.fma.feature.buy

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.SessionManager
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import studio.StartApp
import studio.StudioServer

/** Buying from the Buy tab (B1-B3): pricing categories, cart and checkout, the gates before buying. */
@RunWith(RobolectricTestRunner::class)
class BuyTest : StandInServerTest() {

    override fun tearDown() {
        StudioServer.setPaymentsAccepted(false)
        super.tearDown()
    }

    private fun buyTab(username: String, password: String, userId: Long): BottomNavigationActivity {
        signIn(username, password, userId, 7001)
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        main.findViewById<View>(R.id.buy_nav)!!.performClick()
        return main
    }

    private fun View.rows(listId: Int): List<String> {
        val list = findViewById<RecyclerView>(listId) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textIdIn(listId))!!.text.toString() }
    }

    private fun textIdIn(listId: Int) = if (listId == R.id.categoryList) R.id.categoryLabel else R.id.item_title

    private fun View.tapRow(listId: Int, text: String) {
        val list = findViewById<RecyclerView>(listId)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(textIdIn(listId))!!.text == text }.performClick()
    }

    /** The Buy tab, a category tapped: the BuyActivity it starts for a result, once the services are listed. */
    private fun services(main: BottomNavigationActivity, category: String): Pair<Intent, BuyActivity> {
        val root = main.window.decorView
        waitUntil { root.rows(R.id.categoryList).contains(category) }
        root.tapRow(R.id.categoryList, category)
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val buy = Robolectric.buildActivity(BuyActivity::class.java, intent).setup().get()
        waitUntil { buy.window.decorView.rows(R.id.serviceList).isNotEmpty() }
        return intent to buy
    }

    @Test
    fun `the Buy tab lists the studio's bookable categories, with autopay when the catalog query finds a contract`() {
        val main = buyTab("ana@chiseledgym.example", "lift123", 501)
        val root = main.window.decorView

        waitUntil { root.rows(R.id.categoryList).size == 3 }
        assertEquals(listOf("Class passes", "Personal training", "Autopay"), root.rows(R.id.categoryList))
        val search = server.salesCalls().last { it.startsWith("GET /Sales/123456/CatalogFeed/Search") }
        assertTrue(search, search.contains("\$filter=ItemType eq 'Package' and SellOnline eq true and LocationId eq 1"))
        assertTrue(search, search.contains("\$orderby=Name asc"))
    }

    @Test
    fun `a service in the cart is declined by default, and checks out to the success dialog once payments are accepted`() {
        val main = buyTab("ana@chiseledgym.example", "lift123", 501)
        val (intent, buy) = services(main, "Class passes")
        val screen = buy.window.decorView
        assertEquals(listOf("10 class pass", "Drop-in class"), screen.rows(R.id.serviceList))

        screen.tapRow(R.id.serviceList, "Drop-in class")
        waitUntil { screen.findViewById<TextView>(R.id.checkoutTotal)?.text == "Total: 20.00" }
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { screen.findViewById<TextView>(R.id.checkoutError)!!.text == "The payment was declined." }
        assertTrue(!buy.isFinishing)

        StudioServer.setPaymentsAccepted(true)
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { buy.isFinishing }
        assertEquals(555, shadowOf(buy).resultCode)
        assertEquals("[\"Drop-in class\"]", server.purchases().last().get("items").toString())

        shadowOf(main).receiveResult(intent, 555, null)
        val categories = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        waitUntil { categories.childFragmentManager.findFragmentByTag("success dialog tag") is DialogFragment }
    }

    @Test
    @Config(qualifiers = "h1200dp") // every More row laid out
    fun `signed out, the Buy tab leads to sign in or to create an account`() {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        main.findViewById<View>(R.id.moreFragment)!!.performClick()
        val signOut = ArrayList<View>()
        waitUntil { signOut.apply { main.window.decorView.findViewsWithText(this, "Sign out", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        generateSequence(signOut.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitUntil { !GlobalContext.get().get<SessionManager>().isLoggedIn() }

        main.findViewById<View>(R.id.buy_nav)!!.performClick()
        waitUntil { main.findViewById<View>(R.id.createAccount)?.isShown == true }
        assertTrue(!main.findViewById<View>(R.id.loggedInState)!!.isShown)
        main.findViewById<View>(R.id.createAccount)!!.performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component?.className)
        assertEquals(AuthenticationActivity.StartMode.CREATE_ACCOUNT, AuthenticationArgs.fromBundle(started.extras!!).startMode)
    }

    @Test
    fun `a client whom the studio bills and who has no card is asked for one, and then goes on to the checkout`() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = buyTab("ben@chiseledgym.example", "squat456", 502)
        val (_, buy) = services(main, "Class passes")
        val screen = buy.window.decorView

        screen.tapRow(R.id.serviceList, "10 class pass")
        waitUntil { buy.navController(R.id.posCategoriesFragment).currentDestination?.id == R.id.addPaymentCardFragment }
        mapOf(R.id.cardNumber to "4111111111114242", R.id.cardHolder to "Ben Okafor", R.id.cardExpMonth to "12",
            R.id.cardExpYear to "2030").forEach { (id, text) -> screen.findViewById<EditText>(id)!!.setText(text) }
        screen.findViewById<View>(R.id.addCard)!!.performClick()

        waitUntil { buy.navController(R.id.posCategoriesFragment).currentDestination?.id == R.id.posCheckoutFragment }
        assertEquals("100002", server.cards("123456").last().get("clientId").asString)
    }
}
