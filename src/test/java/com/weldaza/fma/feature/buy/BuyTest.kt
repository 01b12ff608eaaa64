/*
 * Tests the Buy tab under Robolectric: its categories, cart and checkout, contract signing, and
 * the gates that come before buying. A signed-in user opens the Buy tab and taps a category. That
 * starts BuyActivity for a result, which the tests build by hand from the recorded intent, and
 * they then use its service list, total and pay button. Payments are declined until
 * StudioServer.setPaymentsAccepted(true), so each test that should succeed calls it before the
 * final pay. That flag is set on the class, so tearDown resets it. The whole data object is
 * snapshotted, but only the three keys tests change are restored before the base tearDown runs.
 */
package com.weldaza.fma.feature.buy

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import studio.StartApp
import studio.StudioServer

/** Buying from the Buy tab (B1-B3): pricing categories, cart and checkout, the gates before buying. */
@RunWith(RobolectricTestRunner::class)
class BuyTest : StandInServerTest() {

    /** The studio data that tests change: restored after each. */
    private val dataBefore = server.data().deepCopy()

    /**
     * The accept flag is reset here. Without this, a later test expecting a decline would see the
     * payment accepted.
     */
    override fun tearDown() {
        StudioServer.setPaymentsAccepted(false)
        // Only these three members are put back from the snapshot. Arrays that tests only append
        // to, such as purchases or contractSignatures, are not restored here.
        listOf("paymentMethods", "billingInfoRequired", "requiredClientFields").forEach { server.data().add(it, dataBefore.get(it)) }
        super.tearDown()
    }

    private fun buyTab(username: String, password: String, userId: Long): BottomNavigationActivity {
        signIn(username, password, userId, 7001)
        // The cast requires the app's first screen after start to be the main navigation activity.
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        main.findViewById<View>(R.id.buy_nav)!!.performClick()
        return main
    }

    /**
     * RecyclerView.childCount counts only the rows laid out, not every adapter item. A missing
     * list gives an empty result, so waitUntil can poll this.
     */
    private fun View.rows(listId: Int): List<String> {
        val list = findViewById<RecyclerView>(listId) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textIdIn(listId))!!.text.toString() }
    }

    /**
     * Category rows and service rows put their labels in different views, so the label id is
     * picked by list.
     */
    private fun textIdIn(listId: Int) = if (listId == R.id.categoryList) R.id.categoryLabel else R.id.item_title

    /**
     * first() throws if no laid-out row has exactly this label.
     */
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

        // All three categories include Autopay, which the test name ties to the catalog query
        // finding a contract.
        waitUntil { root.rows(R.id.categoryList).size == 3 }
        assertEquals(listOf("Class passes", "Personal training", "Autopay"), root.rows(R.id.categoryList))
        // The catalog query sent most recently must filter to online-sold packages at location 1
        // and sort by name. The dollar signs are escaped so Kotlin keeps them literal.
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
        // Only one service is in the cart, so the total equals its price, 20.00.
        waitUntil { screen.findViewById<TextView>(R.id.checkoutTotal)?.text == "Total: 20.00" }
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { screen.findViewById<TextView>(R.id.checkoutError)!!.text == "The payment was declined." }
        // A declined payment leaves the activity open with the error shown, so the pay button can
        // be pressed again.
        assertTrue(!buy.isFinishing)

        StudioServer.setPaymentsAccepted(true)
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { buy.isFinishing }
        // Result code 555 and the purchased items show that the second, accepted payment finished
        // BuyActivity.
        assertEquals(555, shadowOf(buy).resultCode)
        assertEquals("[\"Drop-in class\"]", server.purchases().last().get("items").toString())

        // The success dialog lives in the categories fragment nested in the nav host. It appears
        // only after the main screen receives BuyActivity's result.
        shadowOf(main).receiveResult(intent, 555, null)
        val categories = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        waitUntil { categories.childFragmentManager.findFragmentByTag("success dialog tag") is DialogFragment }
    }

    @Test
    fun `the checkout made again, as on a rotation, keeps the one service in the cart`() {
        val main = buyTab("ana@chiseledgym.example", "lift123", 501)
        val (intent, _) = services(main, "Class passes")
        // A second controller is built from the same intent so that recreate() can be called on
        // it, as on a rotation.
        val buy = Robolectric.buildActivity(BuyActivity::class.java, intent).setup()
        waitUntil { buy.get().window.decorView.rows(R.id.serviceList).isNotEmpty() }
        buy.get().window.decorView.tapRow(R.id.serviceList, "Drop-in class")
        waitUntil { buy.get().findViewById<TextView>(R.id.checkoutTotal)?.text == "Total: 20.00" }

        buy.recreate()
        // It waits for any total and then asserts the exact one, so a cart that doubled the
        // service (40.00) fails instead of timing out.
        waitUntil { buy.get().findViewById<TextView>(R.id.checkoutTotal)?.text.toString().startsWith("Total: ") }
        assertEquals("Total: 20.00", buy.get().findViewById<TextView>(R.id.checkoutTotal)!!.text)
        StudioServer.setPaymentsAccepted(true)
        buy.get().findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { buy.get().isFinishing }
        assertEquals("[\"Drop-in class\"]", server.purchases().last().get("items").toString())
    }

    @Test
    @Config(qualifiers = "h1200dp") // every More row laid out
    fun `signed out, the Buy tab leads to sign in or to create an account`() {
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        main.findViewById<View>(R.id.moreFragment)!!.performClick()
        val signOut = ArrayList<View>()
        waitUntil { signOut.apply { main.window.decorView.findViewsWithText(this, "Sign out", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        // Climbs from the "Sign out" label to its first clickable ancestor.
        generateSequence(signOut.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // The session is read from Koin's global container, so the wait ends only when sign-out
        // has taken effect.
        waitUntil { !GlobalContext.get().get<SessionManager>().isLoggedIn() }

        main.findViewById<View>(R.id.buy_nav)!!.performClick()
        waitUntil { main.findViewById<View>(R.id.createAccount)?.isShown == true }
        // Signed out, the Buy tab hides its signed-in content and offers account creation.
        assertTrue(!main.findViewById<View>(R.id.loggedInState)!!.isShown)
        main.findViewById<View>(R.id.createAccount)!!.performClick()

        val started = shadowOf(main).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, started.component?.className)
        // The authentication screen must be started in create-account mode, read back from its
        // arguments bundle.
        assertEquals(AuthenticationActivity.StartMode.CREATE_ACCOUNT, AuthenticationArgs.fromBundle(started.extras!!).startMode)
    }

    @Test
    fun `a package is checked out, failing with no payment method, declined by default, accepted after the test's call`() {
        val main = buyTab("ana@chiseledgym.example", "lift123", 501)
        val (_, buy) = services(main, "Personal training")
        val screen = buy.window.decorView
        screen.tapRow(R.id.serviceList, "Training starter")
        waitUntil { screen.findViewById<TextView>(R.id.checkoutTotal)?.text == "Total: 85.00" }
        // Tapping a package puts it into the cart through the server's package-cart endpoint.
        assertTrue(server.salesCalls().contains("POST /Sales/123456/Carts/Packages"))

        // An empty payment-method list makes checkout fail with the generic error. The methods are
        // restored before retrying so that the next failure is the decline instead.
        server.data().add("paymentMethods", com.google.gson.JsonArray())
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { screen.findViewById<TextView>(R.id.checkoutError)!!.text == buy.getString(R.string.checkout_failed) }
        server.data().add("paymentMethods", dataBefore.get("paymentMethods"))
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { screen.findViewById<TextView>(R.id.checkoutError)!!.text == "The payment was declined." }

        StudioServer.setPaymentsAccepted(true)
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { buy.isFinishing }
        assertEquals("[\"Training starter\"]", server.purchases().last().get("items").toString())
    }

    @Test
    fun `a contract of the Autopay category is shown, signed and checked out`() {
        val main = buyTab("ana@chiseledgym.example", "lift123", 501)
        val (_, buy) = services(main, "Autopay")
        val screen = buy.window.decorView
        screen.tapRow(R.id.serviceList, "Monthly unlimited")
        waitUntil { screen.findViewById<TextView>(R.id.contractName)?.text == "Monthly unlimited" }
        assertEquals(listOf("99.00", "Unlimited classes"),
            listOf(R.id.contractPrice, R.id.contractItems).map { screen.findViewById<TextView>(it)!!.text.toString() })

        screen.findViewById<View>(R.id.contractSign)!!.performClick()
        // Signing happens in a separate activity started for a result, which the test builds from
        // the recorded intent.
        val signing = shadowOf(buy).nextStartedActivityForResult.intent
        val sign = Robolectric.buildActivity(ContractSignatureActivity::class.java, signing).setup().get()
        assertEquals("Monthly unlimited", sign.header)
        // A down, move and up sequence along the diagonal from (10, 10) to (120, 120) draws one
        // stroke on the signature view. MotionEvent.obtain takes downTime, eventTime, action, x, y
        // and metaState.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, at) ->
            sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        }
        // The menu action accepts the signature and finishes the activity. Its result intent is
        // then handed back to BuyActivity as RESULT_OK.
        shadowOf(sign).clickMenuItem(R.id.menu_item)
        assertTrue(sign.isFinishing)
        shadowOf(buy).receiveResult(signing, Activity.RESULT_OK, shadowOf(sign).resultIntent)

        // The total shows only after the signed result is received, and it equals the contract's
        // price of 99.00.
        waitUntil { screen.findViewById<TextView>(R.id.checkoutTotal)?.text == "Total: 99.00" }
        // The server stores one signature per signing; the last one must name this contract and
        // hold image data.
        val signature = server.data().getAsJsonArray("contractSignatures").last().asJsonObject
        assertEquals("Monthly unlimited", signature.get("contract").asString)
        assertTrue(signature.get("image").asString.isNotEmpty())
        StudioServer.setPaymentsAccepted(true)
        screen.findViewById<View>(R.id.checkoutPay)!!.performClick()
        waitUntil { buy.isFinishing }
        assertEquals("[\"Monthly unlimited\"]", server.purchases().last().get("items").toString())
    }

    @Test
    fun `a client missing a field the studio requires is asked to complete the profile`() {
        // With "City" required and missing from the profile, tapping a service opens the profile
        // prompt. The nav graph also stays on the services destination.
        server.data().getAsJsonArray("requiredClientFields").add("City")
        val main = buyTab("ana@chiseledgym.example", "lift123", 501)
        val (_, buy) = services(main, "Class passes")
        buy.window.decorView.tapRow(R.id.serviceList, "Drop-in class")

        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(buy.getString(R.string.edit_profile_prompt), message.toString())
        assertEquals(R.id.buyServicesFragmentPos, buy.navController(R.id.posCategoriesFragment).currentDestination?.id)
    }

    @Test
    fun `a client whom the studio bills, by its answer, and who has no card is asked for one, then goes on to the checkout`() {
        // With billing info required and no card on file, tapping a service routes user 502 to the
        // add-card screen first.
        server.data().addProperty("billingInfoRequired", true)
        val main = buyTab("ben@chiseledgym.example", "squat456", 502)
        val (_, buy) = services(main, "Class passes")
        val screen = buy.window.decorView

        screen.tapRow(R.id.serviceList, "10 class pass")
        waitUntil { buy.navController(R.id.posCategoriesFragment).currentDestination?.id == R.id.addPaymentCardFragment }
        mapOf(R.id.cardNumber to "4111111111114242", R.id.cardHolder to "Ben Okafor", R.id.cardExpMonth to "12",
            R.id.cardExpYear to "2030").forEach { (id, text) -> screen.findViewById<EditText>(id)!!.setText(text) }
        screen.findViewById<View>(R.id.addCard)!!.performClick()

        // After the card is added, the flow goes on to checkout. The card is stored for client
        // "100002" under site "123456".
        waitUntil { buy.navController(R.id.posCategoriesFragment).currentDestination?.id == R.id.posCheckoutFragment }
        assertEquals("100002", server.cards("123456").last().get("clientId").asString)
    }
}
