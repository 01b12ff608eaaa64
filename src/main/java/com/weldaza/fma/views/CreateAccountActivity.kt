/*
 * Shows the account-creation screen: it inflates its view binding, sets the toolbar title, and
 * makes the toolbar's close action finish the activity.
 */
package com.weldaza.fma.views

import android.os.Bundle
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import app.ui.binding.CreateAccountBinding
import navigation.setCloseNavigationAction

class CreateAccountActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CreateAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbarLayout.toolbar

        toolbar.title = getString(R.string.create_account)
        // Closing only finishes this activity and returns to whatever launched it.
        toolbar.setCloseNavigationAction {
            finish()
        }
    }
}
