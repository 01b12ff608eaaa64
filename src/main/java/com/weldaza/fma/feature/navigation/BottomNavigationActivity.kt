package com.weldaza.fma.feature.navigation

import android.os.Bundle
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** The main screen: the tabs (home, schedule, buy, profile, more) above a bottom navigation bar. */
class BottomNavigationActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_navigation)
    }
}
