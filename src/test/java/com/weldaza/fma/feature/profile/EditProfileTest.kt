package com.weldaza.fma.feature.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.StandInServerTest
import com.weldaza.fma.StartSupport.navController
import com.weldaza.fma.StartSupport.signIn
import com.weldaza.fma.StartSupport.signOut
import com.weldaza.fma.StartSupport.waitUntil
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import studio.StartApp

/** Edit profile (R6), from the start: main screen -> Profile tab -> Edit profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class EditProfileTest : StandInServerTest() {

    /**
     * Signing out after each test keeps the next sign-in from starting on an already signed-in
     * app.
     */
    override fun tearDown() {
        signOut()
    }

    /**
     * Always reads the first entry of "users", the user signed in below; it throws if clientFields
     * or MobilePhone is missing.
     */
    private fun storedPhone() = server.data().getAsJsonArray("users")[0].asJsonObject
        .getAsJsonObject("clientFields").get("MobilePhone").asString

    /** Ana signed in, Profile tab -> Edit profile, the form loaded with her stored phone. */
    private fun editProfile(): BottomNavigationActivity {
        // The sign-in is stored before StartApp.run, so the start ends on the main screen; the
        // cast fails if it ends on any other screen.
        signIn("ana@chiseledgym.example", "lift123", 501, 7001)
        val main = StartApp.run(server, 30_000).screen as BottomNavigationActivity
        main.findViewById<View>(R.id.bottomNavigation)!!.findViewById<View>(R.id.profileFragment)!!.performClick()
        // isShown == true also covers a view that does not exist yet, so the wait keeps polling
        // instead of throwing.
        waitUntil { main.findViewById<View>(R.id.profileEdit)?.isShown == true }
        main.findViewById<View>(R.id.profileEdit)!!.performClick()
        // The phone equalling the server's value shows the form has finished loading from the
        // server, not just been inflated.
        waitUntil { main.findViewById<EditText>(R.id.editProfileMobilePhone)?.text?.toString() == storedPhone() }
        assertEquals("Ana Lopez", main.findViewById<TextView>(R.id.editProfileName)!!.text.toString())
        return main
    }

    private fun BottomNavigationActivity.phone() = findViewById<EditText>(R.id.editProfileMobilePhone)!!

    @Test
    fun `a changed phone number is saved and read back`() {
        val main = editProfile()
        main.phone().setText("555-0199")
        main.findViewById<View>(R.id.editProfileSave)!!.performClick()
        // Reaching the profile destination again means the save went through, so the server's
        // phone can be checked directly.
        waitUntil { main.navController().currentDestination?.id == R.id.profileFragment }
        assertEquals("555-0199", storedPhone())
        // Reopening the form must load the new number back from the server.
        main.findViewById<View>(R.id.profileEdit)!!.performClick()
        waitUntil { main.findViewById<EditText>(R.id.editProfileMobilePhone)?.text?.toString() == "555-0199" }
    }

    @Test
    fun `an empty required field shows its error and is not saved`() {
        val main = editProfile()
        val stored = storedPhone()
        main.phone().setText("")
        // The required-field error appears as soon as the field is emptied, before any save is
        // tried.
        waitUntil { main.phone().error == main.getString(R.string.error_field_required) }
        main.findViewById<View>(R.id.editProfileSave)!!.performClick()
        // Gives navigation a short chance to leave and swallows the timeout; the asserts below
        // require that it stayed on the form.
        runCatching { waitUntil(1_000) { main.navController().currentDestination?.id != R.id.editProfileFragment } }
        assertEquals(R.id.editProfileFragment, main.navController().currentDestination?.id)
        // The server still holds the phone from before the edit.
        assertEquals(stored, storedPhone())
    }

    @Test
    fun `a picked birthday and province are saved, and the province shows again`() {
        // user is a live reference into the server's data, while fields is a copy used to restore
        // it afterwards.
        val user = server.data().getAsJsonArray("users")[0].asJsonObject
        val fields = user.getAsJsonObject("clientFields").deepCopy()
        val required = server.data().getAsJsonArray("requiredClientFields")
        // Making "State" required on the server is what makes the province field show below.
        required.add("State")
        try {
            val main = editProfile()
            main.findViewById<View>(R.id.editProfileBirthday)!!.performClick()
            waitUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 14) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { main.findViewById<TextView>(R.id.editProfileBirthday)!!.text.contains("1990") }
            // The province picker only appears once the country is set and shown.
            waitUntil { main.findViewById<TextView>(R.id.editProfileCountry)!!.text == "United States" && main.findViewById<View>(R.id.editProfileProvince)!!.isShown }
            main.findViewById<View>(R.id.editProfileProvince)!!.performClick()
            val provinces = ShadowAlertDialog.getLatestAlertDialog()!!.listView
            // Finds the index of "Illinois" in the list's adapter and clicks that item; first()
            // throws if it is absent.
            provinces.performItemClick(provinces, (0 until provinces.count).first { provinces.getItemAtPosition(it) == "Illinois" }, 0L)
            waitUntil { main.findViewById<TextView>(R.id.editProfileProvince)!!.text == "Illinois" }
            main.findViewById<View>(R.id.editProfileSave)!!.performClick()
            waitUntil { main.navController().currentDestination?.id == R.id.profileFragment }
            // Read after the save, from the same user object in the server data.
            val saved = user.getAsJsonObject("clientFields")
            // Province and country are stored as codes, not as the names shown on screen.
            assertEquals(listOf("IL", "US"), listOf(saved.get("State").asString, saved.get("Country").asString))
            // BirthDate is an ISO instant; converting it in the system zone and keeping the date
            // avoids a time-of-day comparison.
            assertEquals(LocalDate.of(1990, 5, 14), Instant.parse(saved.get("BirthDate").asString).atZone(ZoneId.systemDefault()).toLocalDate())
            main.findViewById<View>(R.id.profileEdit)!!.performClick() // reopened, the saved province (its code) shows by name
            waitUntil { main.findViewById<TextView>(R.id.editProfileProvince)?.text == "Illinois" }
        } finally {
            // Removes the "State" appended above (the last entry) and puts back the copied fields,
            // so later tests see the original data.
            required.remove(required.size() - 1)
            user.add("clientFields", fields)
        }
    }
}
