/*
 * Hosts the activity_book layout and reports each start and stop of the activity to New Relic's
 * ApplicationStateMonitor singleton.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.chiseledgym.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class BookActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book)
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop; both calls run after the superclass call.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
