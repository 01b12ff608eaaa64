/*
 * Loads enrollments for the tab's programs from the start date and shows them in an
 * EnrollmentsAdapter sorted by date. Refresh builds the request through the base class and then
 * sends it. Each response replaces the adapter's rows.
 */
package tabs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.api.requests.GetEnrollmentsRequest;

import com.weldaza.fma.model.GetEnrollmentsResponse;
import com.weldaza.fma.model.MBOTab;

import soap.request.SoapRequests;


import adapters.EnrollmentsAdapter;

import java.util.ArrayList;
import java.util.Collections;

import api.ApiRequestBase;

public class ScheduleTab extends TabLoader<GetEnrollmentsResponse> {

    public ScheduleTab(Context context, MBOTab tab) {
        super(context, tab);
    }

    @Override
    protected String getErrorMessage(Exception error) {
        return error.getMessage();
    }

    @Override
    public void refresh() {
        super.refresh();

        // super.refresh only cancels the old request and builds a new one; this send is what
        // starts the load.
        ApiRequestBase request = (ApiRequestBase) getRequest();
        request.send();
    }

    @Override
    protected RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(GetEnrollmentsResponse response) {
        EnrollmentsAdapter adapter;

        ArrayList schedules = (ArrayList) response.getEnrollments();
        // The response's own list is sorted in place.
        Collections.sort(schedules, GetEnrollmentsResponse.getClassScheduleByDate());

        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapterBase = getAdapter();
        if (adapterBase == null) {
            adapterBase = new EnrollmentsAdapter(getContext(), new ArrayList<>());
        }
        adapter = (EnrollmentsAdapter) adapterBase;
        // Clearing first makes each response replace the earlier rows rather than append to them.
        adapter.clear();
        adapter.addItems(schedules);
        return adapterBase;
    }

    @Override
    protected ApiRequestBase<SoapRequests.EnrollmentQuery, GetEnrollmentsResponse> createRequest() {
        // The zoned start time is passed as a java.util.Date via its instant.
        return new GetEnrollmentsRequest(java.util.Date.from(startDateTime.toInstant()), getTab().getProgramIDs(), this, this);
    }
}
