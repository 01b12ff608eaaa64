/*
 * Hosts the appointment details navigation graph as a standalone screen, reading the appointment
 * and site ids from its own navigation arguments and handing them to the graph's start
 * destination.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.views.fragments.AppointmentDetailsFragmentArgs
import app.ui.binding.NavHostBinding

class AppointmentDetailsActivity : BmaAppCompatActivity() {
    private val navArgs by navArgs<AppointmentDetailsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = NavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Looked up only after setContentView, since the host fragment comes from the inflated
        // layout; the cast throws if no such fragment exists.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment

        val navGraphArgs = AppointmentDetailsFragmentArgs.fromId(navArgs.appointmentId)
            .copy(siteId = navArgs.siteId, isStandalone = true)

        navHostFragment.navController.setGraph(
            R.navigation.appointment_details_nav,
            navGraphArgs.toBundle()
        )
    }
}
