package com.weldaza.fma.feature.navigation

import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * The main screen: the tabs (home, schedule, buy, profile, more) of the main graph above a bottom
 * navigation bar. The start's extras (`home_enabled`, the check-in visit) are the graph's start
 * arguments; a deep link in the launching intent opens its destination.
 */
class BottomNavigationActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_navigation)

        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val bottomNavigation = ActivityCompat.requireViewById<BottomNavigationView>(this, R.id.bottomNavigation)
        val graph = navController.navInflater.inflate(R.navigation.main_nav)
        // home_enabled defaults to true. When it is false, the Home tab is removed and the graph
        // starts at navigationBook.
        if (!intent.getBooleanExtra("home_enabled", true)) {
            bottomNavigation.menu.removeItem(R.id.navigationHome)
            graph.startDestination = R.id.navigationBook
        }
        // The graph must be changed before setGraph, which opens the start destination with the
        // intent extras as its arguments.
        navController.setGraph(graph, intent.extras)
        // Bound after the graph is set, so the bar follows the current destination.
        bottomNavigation.setupWithNavController(navController)
    }
}
