/*
 * Opens the class details navigation graph as a standalone screen, forwarding the class id, site
 * id and enrollment flag from its own navigation arguments.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.book.ClassBookingArgs
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import databinding.ClassDetailsBinding

class ClassDetailsActivity : BmaAppCompatActivity() {
    private val navArgs by navArgs<ClassDetailsArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ClassDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment

        // isStandalone is set to true whatever the incoming arguments hold; the result is bundled
        // and passed to setGraph as the start destination's arguments.
        val navGraphArgs = ClassBookingArgs.fromId(navArgs.classId).copy(siteId = navArgs.siteId, isEnrollment = navArgs.isEnrollment, isStandalone = true)

        navHostFragment.navController.setGraph(
            R.navigation.class_details_nav,
            navGraphArgs.toBundle()
        )
    }
}
