/*
 * Hosts the buy flow's navigation. On first creation it picks the graph's start destination from
 * an intent flag, then passes the intent extras to the graph as arguments.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import androidx.navigation.findNavController
import com.weldaza.chiseledgym.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

class BuyActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)

        // On recreation the controller restores its own state, and setting the graph again would
        // reset that navigation.
        if (savedInstanceState == null) {
            // Setup graph from intent
            intent.extras?.let { args ->
                val navController = findNavController(R.id.posCategoriesFragment)
                val graph = navController.graph
                // A missing flag reads as false and selects the Pos destination. With no extras,
                // the graph's default start destination stays.
                if (args.getBoolean(PARAM_SOAP_VERSION)) {
                    graph.setStartDestination(R.id.buyServicesFragmentSoap)
                } else {
                    graph.setStartDestination(R.id.buyServicesFragmentPos)
                }
                navController.setGraph(graph, args)
            }

        }

    }

    companion object {
        private const val PARAM_SOAP_VERSION = "useSoapVersion"
    }

}
