/*
 * Hosts the staff navigation flow inside one nav host fragment from the activity_staff layout.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

class StaffActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.staffNavHostFragment) as NavHostFragment
        // The launching intent's extras become the start destination's arguments, so they must
        // hold whatever that destination's navArgs read.
        navHostFragment.navController.setGraph(R.navigation.staff_nav, intent.extras)
    }
}
