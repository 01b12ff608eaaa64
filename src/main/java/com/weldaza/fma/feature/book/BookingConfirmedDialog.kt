package com.weldaza.fma.feature.book

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.weldaza.chiseledgym.R
import com.galrelor.gatekeeper.GateKeeper
import com.galrelor.gatekeeper.PermissionResult
import com.galrelor.gatekeeper.PermissionStatus

class BookingConfirmedDialog : Fragment() {

    class PermissionObserver<in T>(
        private val permissions: Array<String>,
        private val owner: BookingConfirmedDialog
    ) : Observer<PermissionResult> {

        override fun onChanged(t: PermissionResult) {
            onPermissionResult(t)
        }

        fun onPermissionResult(result: PermissionResult) {
            if (permissions.contains(result.permission)) {
                when (val status = result.status) {
                    is PermissionStatus.Granted -> {
                        // Write access alone is not enough: ask for read access before adding the event
                        if (status.permission == WRITE_CALENDAR) {
                            GateKeeper.requestPermission(owner, READ_CALENDAR to owner.getString(R.string.permissions_request_calendar, owner.getString(R.string.app_name)))
                        } else {
                            owner.viewModel.addToCalendar(CalendarEventCallback(owner))
                        }
                    }
                    is PermissionStatus.Denied -> owner.onCalendarPermissionDenied()
                    else -> Unit
                }
            }
        }
    }
}
