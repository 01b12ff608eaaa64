package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import app.ui.binding.ItemTextBinding
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.util.StaffVisitMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.Result

/**
 * The first start's location picker, opened when no gym is stored and the owner has more than one
 * location: the location tapped becomes the home gym and the start goes on from there.
 */
class InitLocationActivity : BmaAppCompatActivity() {

    private val viewModel: LocationPickerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_location)

        val list = ActivityCompat.requireViewById<LinearLayout>(this, R.id.initLocationList)
        // Each successful load adds one tappable row per location to the list.
        viewModel.locations.observe(this) { result ->
            if (result is Resource2.Success) result.data.forEach { location ->
                ItemTextBinding.inflate(layoutInflater, list, true).run {
                    itemTitle.text = location.locationName
                    // The state observer below reacts to the selection.
                    root.setOnClickListener { viewModel.selectGymId(location.id) }
                }
            }
        }
        // Ready opens the main screen and closes this one, and Idle hands over to the next start
        // step. Other states leave the screen waiting.
        viewModel.state.observe(this) { state ->
            when (state) {
                is Result.Ready -> {
                    StaffVisitMapper.startMain(application)
                    finish()
                }
                Result.Idle -> StaffVisitMapper.startNextStep(this)
                else -> {}
            }
        }
    }
}
