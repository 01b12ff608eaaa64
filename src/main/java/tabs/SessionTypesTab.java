/*
 * Loads the session types for the tab's programs and lists them in a SessionTypesAdapter. The
 * adapter is given the id of the client's membership. Refresh builds the request through the base
 * class and sends it. Each response replaces the listed items.
 */
package tabs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.api.requests.SessionTypesRequest;

import com.weldaza.fma.model.GetSessionTypesResponse;
import com.weldaza.fma.model.MBOTab;
import com.weldaza.fma.model.SessionType;

import dto.ClientMembership;

import adapters.SessionTypesAdapter;

import credentials.CredentialsManager;

import soap.request.SoapRequests;

import api.ApiRequestBase;

import java.util.ArrayList;
import java.util.List;

public class SessionTypesTab extends TabLoader<GetSessionTypesResponse> {
	/**
	 * Re-read from the singleton whenever setContext runs.
	 */
	private CredentialsManager clientState;

	public SessionTypesTab(final Context context, final CredentialsManager clientState, final MBOTab tab) {
		super(context, tab);
		this.clientState = clientState;
	}

	@Override
	protected String getErrorMessage(final Exception error) {
		return error.getMessage();
	}

	@Override
	public void setContext(final Context context) {
		super.setContext(context);
		clientState = CredentialsManager.getInstance(context);
	}

	@Override
	public void refresh() {
		super.refresh();
		ApiRequestBase request = (ApiRequestBase) getRequest();
		// The base refresh only creates the request; sending it starts the load.
		request.send();
	}

	@Override
	protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(GetSessionTypesResponse response) {
		List<SessionType> sessionTypes = response.getSessionTypes();
		List<SessionType> items = new ArrayList<>();
		// A null list from the response gives an empty display.
		if (sessionTypes != null) {
			items.addAll(sessionTypes);
		}
		// Stays 0 when there is no account or no membership.
		int membershipId = 0;
		ClientMembership membership = null;
		if (clientState.getClientAccount() != null) {
			membership = clientState.getClientAccount().getMembership();
		}
		if (membership != null) {
			membershipId = membership.getId();
		}

		SessionTypesAdapter adapter = (SessionTypesAdapter) getAdapter();
		if (adapter == null) {
			adapter = new SessionTypesAdapter(getContext(), items, membershipId);
		}
		// Clearing before adding makes each response replace the earlier rows.
		adapter.clear();
		adapter.addItems(items);
		return adapter;
	}

	@Override
	protected ApiRequestBase<SoapRequests.SessionTypeFilter, GetSessionTypesResponse> createRequest() {
		return new SessionTypesRequest(getTab().getProgramIDs(), this, this);
	}
}
