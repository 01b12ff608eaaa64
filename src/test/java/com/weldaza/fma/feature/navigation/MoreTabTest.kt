package com.weldaza.fma.feature.navigation

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.IdStore
import app.timer.RefreshTimer
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.weldaza.chiseledgym.R
import com.weldaza.fma.Application
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.storeGym
import com.weldaza.fma.StartSupport.signedInMainScreen
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.core.di.gymIdStorageName
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The More tab (H3) and the quick location picker it opens (L2), from a signed-in start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class MoreTabTest : StandInServerTest() {

    /**
     * JUnit makes a new test instance for each test, so this starts unset in every test; it is set
     * either by the first moreTab() call or by a test that builds its own activity before calling
     * it.
     */
    private lateinit var main: BottomNavigationActivity

    /** Signs in, starts the app and taps the More tab; the tab once its rows are shown. */
    private fun moreTab(): MoreFragment {
        // Signing in only when unset lets the signed-out test keep the activity it built, and lets
        // a second moreTab() call in the same test reuse the screen instead of signing in again.
        if (!::main.isInitialized) {
            main = signedInMainScreen(server, "ana@chiseledgym.example", "lift123", 501, 7001)
        }
        // Idling the main looper after the click runs the posted navigation, so the MoreFragment
        // exists before the lookup below.
        main.findViewById<View>(R.id.moreFragment)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The MoreFragment lives in the nav host's child fragment manager; first() throws if
        // navigation did not reach it.
        val more = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first { it is MoreFragment } as MoreFragment
        // The list fills asynchronously, so returning before any row has text would make the exact
        // row-list assertions race the load.
        waitUntil { rowTexts(more).isNotEmpty() }
        return more
    }

    /**
     * A RecyclerView only has children for rows it has laid out, so rows off screen would be
     * missing; the h1200dp qualifier gives a tall enough screen for every row here.
     */
    private fun rows(more: MoreFragment): List<View> = more.requireView().findViewById<RecyclerView>(R.id.moreList)!!.children.toList()

    /**
     * Recurses depth-first and drops empty texts. For example, a row holding a title "Settings"
     * and an empty subtitle yields ["Settings"]. Buttons and check boxes are TextViews, so their
     * labels count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    private fun rowTexts(more: MoreFragment) = rows(more).flatMap { texts(it) }

    /**
     * Returns the first row whose flattened texts contain exactly this string, and throws
     * NoSuchElementException when no row has it.
     */
    private fun row(more: MoreFragment, text: String): View = rows(more).first { text in texts(it) }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride = width), binarizes them and lets ZXing
     * detect the format, returning the payload text. It throws if the drawable is not a
     * BitmapDrawable or no code is found.
     */
    private fun ImageView.barcode(): String {
        val bitmap = (drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun `a signed-in More tab lists the client's member card, the gym's rows and sign out, with the tooltip once`() {
        val more = moreTab()

        // The member card row comes first, then the gym's rows, with sign out last; the comparison
        // is order-sensitive.
        assertEquals(
            listOf("Chiseled Gym Downtown", "New member offers", "Perkville", "Reviews", "Settings", "Location info", "Notifications", "Sign out"),
            rowTexts(more)
        )
        val barcode = more.requireView().findViewById<ImageView>(R.id.member_card_barcode)!!
        // The barcode image is set after the rows appear; waiting for a drawable keeps barcode()
        // from failing its cast on null.
        waitUntil { barcode.drawable != null }
        assertEquals("100001", barcode.barcode())
        assertTrue(more.requireView().findViewById<View>(R.id.moreTooltip)!!.isVisible)

        // After going Home, moreTab() reuses main and taps More again; on this second visit the
        // tooltip must stay hidden.
        main.findViewById<View>(R.id.navigationHome)!!.performClick()
        assertFalse(moreTab().requireView().findViewById<View>(R.id.moreTooltip)!!.isVisible)
    }

    /** Taps the More row [text]: the destination it opened. */
    private fun open(text: String): Fragment {
        // Each call goes through moreTab(), so the first open() in a test signs in and later calls
        // reuse the same activity.
        row(moreTab(), text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() is the fragment navigation just put on top of the nav host's children.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
    }

    @Test
    fun `Perkville and Reviews open their destinations, Perkville showing its title`() {
        val perkville = open("Perkville")
        val nav = main.navController()
        assertEquals(R.id.perkvilleMainFragment, nav.currentDestination?.id)
        // That destination's root view is itself a TextView holding the title.
        assertEquals("Perkville", (perkville.view as TextView).text)
        // Popping back returns to the More tab so the second open() finds its rows.
        nav.popBackStack()
        open("Reviews")
        assertEquals(R.id.reviewsFragment, nav.currentDestination?.id)
    }

    // The More tab's destinations (H3), one for each kind of data they show

    @Test
    fun `the member card shows the member's barcode`() {
        val card = open("Chiseled Gym Downtown").requireView()

        val barcode = card.findViewById<ImageView>(R.id.member_card_barcode)!!
        waitUntil { barcode.drawable != null }
        assertEquals("100001", barcode.barcode())
        // The card screen's only text is the location name; anything else shown fails this exact
        // list.
        assertEquals(listOf("Chiseled Gym Downtown"), texts(card))
    }

    @Test
    fun `What's hot lists the promotions of the row's group`() {
        val promos = open("New member offers").requireView()

        waitUntil { texts(promos).isNotEmpty() }
        // Only the two promotions of that row's group are shown, in this order.
        assertEquals(listOf("First week free", "Bring a friend"), texts(promos))
    }

    @Test
    fun `Location info shows the selected location's contact info`() {
        val contact = open("Location info").requireView()

        waitUntil { texts(contact).isNotEmpty() }
        // The opening hours arrive as one multi-line text with one day per line, so they count as
        // a single entry.
        assertEquals(
            listOf("Chiseled Gym Downtown", "12 Main Street", "555-0100", "downtown@chiseledgym.example",
                "https://chiseledgym.example/downtown", "Monday: 6:00-21:00\nTuesday: 6:00-21:00\nSaturday: 8:00-14:00"),
            texts(contact)
        )
    }

    @Test
    fun `Settings sends the member a new verification e-mail`() {
        val settings = open("Settings")

        settings.requireView().findViewById<View>(R.id.settingsResendVerification)!!.performClick()
        // The dialog is added to the settings fragment's child manager under the shared tag; a
        // non-null view means it has been created.
        waitUntil { settings.childFragmentManager.findFragmentByTag(SettingsFragment.CHECK_YOUR_EMAIL_TAG)?.view != null }
        val dialog = settings.childFragmentManager.findFragmentByTag(SettingsFragment.CHECK_YOUR_EMAIL_TAG)!!
        // On failure, the message prints the dialog's texts.
        assertTrue(texts(dialog.requireView()).toString(), "ana@chiseledgym.example" in texts(dialog.requireView()))
        assertEquals("verification ana@chiseledgym.example 123456", server.calls().last())
    }

    @Test
    fun `Notifications shows the stored choice and changes it`() {
        val settings = PreferenceManager.getDefaultSharedPreferences(Application.instance)
        val key = Application.instance.getString(R.string.preference_key_notification)
        // Written before the screen opens, so the switch reads the stored value when it is
        // created.
        settings.edit().putBoolean(key, true).apply() // accepted at the start's prompt
        val enabled = open("Notifications").requireView().findViewById<CompoundButton>(R.id.notificationsEnabled)!!

        assertTrue(enabled.isChecked)
        enabled.performClick()
        // getBoolean defaults to true here, so this passes only if false was actually written by
        // the tap.
        assertFalse(settings.getBoolean(key, true))
    }

    @Test
    fun `a signed-out More tab, opened by a link to the app, lists sign in, which opens sign-in`() {
        // Only the gym is stored, with no sign-in, so the activity built from the link starts
        // signed out.
        storeGym(7001)
        // Setting main here makes moreTab() skip its sign-in and use this activity.
        main = Robolectric.buildActivity(BottomNavigationActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("book://home")))
            .setup().get()
        val more = moreTab()

        assertEquals(listOf("Sign in", "New member offers", "Reviews", "Settings", "Location info", "Notifications"), rowTexts(more))
        assertFalse(more.requireView().findViewById<View>(R.id.moreTooltip)!!.isVisible)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the device's clock is past the button's tap debounce
        more.requireView().findViewById<View>(R.id.more_sign_in_button)!!.performClick()
        // Robolectric records the started intent instead of launching it; the sign-in button must
        // target the authentication activity.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun `the quick picker marks then clears a favourite, and switching to Riverside moves the session there`() {
        val more = moreTab()
        val toolbar = more.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        // The location menu item becomes visible only after the toolbar's menu has been set up, so
        // acting on it earlier would miss it.
        waitUntil { toolbar.menu.findItem(R.id.locationSelector).isVisible }
        toolbar.menu.performIdentifierAction(R.id.locationSelector, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if no picker was added to the More fragment under this tag.
        val dialog = more.childFragmentManager.findFragmentByTag(MoreFragment.QUICK_PICKER_TAG) as QuickPickerDialogFragment
        val locations = dialog.requireView().findViewById<LinearLayout>(R.id.quickPickerLocations)!!
        // Both locations must be listed before picking one.
        waitUntil { locations.childCount == 2 }
        val riverside = locations.children.first { "Chiseled Gym Riverside" in texts(it) }
        // Favourites are read straight from the IdStore registered in Koin, not from the screen.
        val favourites = GlobalContext.get().get<IdStore>()

        // The first tap stores Riverside's id, 7002, as the only favourite; the second tap clears
        // it.
        riverside.findViewById<CheckBox>(R.id.locationFavorite)!!.performClick()
        waitUntil { runBlocking { favourites.getIds() } == listOf(7002L) }
        riverside.findViewById<CheckBox>(R.id.locationFavorite)!!.performClick()
        waitUntil { runBlocking { favourites.getIds() }.isEmpty() }

        // Tapping the name selects the location; the picker dismisses itself, which the next wait
        // checks.
        riverside.findViewById<TextView>(R.id.locationName)!!.performClick()
        waitUntil { !dialog.isAdded }
        // The object registered under gymIdStorageName now reports 7002, the same Riverside id the
        // favourite held.
        assertEquals(7002L, GlobalContext.get().get<RefreshTimer>(gymIdStorageName).getRefreshInterval())
        val session = Application.instance.credentialsManager
        // The session moves to location 2 and still has settings loaded.
        assertEquals(2, session.getSession()?.locationId)
        assertTrue(session.getSettings() != null)
        // The More list refreshes to show the new location's name.
        waitUntil { "Chiseled Gym Riverside" in rowTexts(more) }
    }
}
