/*
 * Fetches the current user's favorite classes and shows them as a date-sorted class list with one
 * header per day. The request covers 180 days from its start. It starts at the tab's start date
 * after a reset, or at the last listed class otherwise. The firstLoad flag ties this to the
 * adapter build, which clears the old rows while the flag is set. Cancelled classes are dropped
 * when the membership says to hide them. One ClassAdapter is reused across loads.
 */
package tabs;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ApiClient;

import app.format.DateFormatters;

import com.weldaza.fma.model.MBOTab;
import com.galrelor.domain.ClassTypeObject;
import com.galrelor.domain.FavoriteClass;
import com.galrelor.domain.comparator.ClassObjectOrderHelper;

import dto.ClientAccount;
import dto.ClientMembership;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import adapters.ClassAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.rentarex.BaseApiRequest;

import credentials.ClientSelection;
import credentials.CredentialsManager;

public class FavoritesTab extends TabLoader<FavoriteClass[]> {
	/**
	 * Set at construction and by setStartDateTime, and cleared by the first adapter build after
	 * that.
	 */
	private boolean firstLoad = true;
	private CredentialsManager clientState;

	public FavoritesTab(final Context context, final CredentialsManager clientState, final MBOTab tab) {
		super(context, tab);
		this.clientState = clientState;
	}

	@Override
	protected BaseApiRequest<FavoriteClass[]> createRequest() {
		ZonedDateTime startDateTime = this.startDateTime;

		ClassAdapter adapter = (ClassAdapter) getAdapter();
		// Paging resumes from the start of the last class already shown.
		if (adapter != null && !firstLoad) {
			ClassTypeObject lastClass = (ClassTypeObject) adapter.getLastItem();
			if (lastClass != null) {
				startDateTime = lastClass.getStartDateTime();
			}
		}

		// Without a client selection, empty site and location ids are sent.
		String siteId = "";
		String locationId = "";
		ClientSelection clientSelection = clientState.getClientSelection();
		if (clientSelection != null) {
			siteId = clientState.getClientSelection().getSiteId();
			locationId = clientState.getClientSelection().getLocationId();
		}

		String programIds = "";
		if (getTab() != null) {
			programIds = getTab().getProgramIDs();
		}

		// Stays null when there is no tab or its program id string is empty.
		int[] programIdsArray = null;
		if (programIds != null && !programIds.isEmpty()) {
			String[] programIdsStringArray = programIds.split(",");
			programIdsArray = new int[programIdsStringArray.length];
			for (int i = 0; i < programIdsStringArray.length; i++) {
				// An unparsable entry leaves its slot at 0, so "4,,9" becomes [4, 0, 9].
				try {
					int temp = Integer.parseInt(programIdsStringArray[i]);
					programIdsArray[i] = temp;
				} catch (NumberFormatException e) {
					continue;
				}
			}
		}
		// The window always ends 180 days after the chosen start, including when paging resumes
		// from the last class.
		ZonedDateTime end = startDateTime.plus(180L, ChronoUnit.DAYS);
		// The favorites belong to the current user, and this loader receives both the success and
		// the error callbacks.
		return ApiClient.getInstance()
				.getFavoritesService()
		        .getFavoriteClasses(
		                siteId,
						locationId,
						startDateTime,
						end,
						programIdsArray,
						50,
						0,
		                ApiClient.getCurrentUser().getId(),
						this,
						this
		        );
	}

	public boolean canLoadMore() {
		return false;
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
	public void setStartDateTime(final ZonedDateTime startDate) {
		super.setStartDateTime(startDate);
		firstLoad = true;
	}

	@Override
	protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(FavoriteClass[] items) {
		ClientAccount clientAccount = clientState.getClientAccount();
		// Cancelled classes are hidden only when the account, its membership and that membership's
		// hide flag are all set.
		final boolean hideCancelled = clientAccount != null && clientState.getClientAccount().getMembership() != null && clientState.getClientAccount().getMembership().getHideCancelledClasses();
		List<ClassTypeObject> displayItems = new ArrayList<>();
		for (ClassTypeObject item : items) {
			if (!item.isCancelled() || !hideCancelled) {
				displayItems.add(item);
			}
		}

		// After sorting, the last item is the latest class, and the header count is measured to
		// it.
		Collections.sort(displayItems, ClassObjectOrderHelper.getClassDateTimeComparator());

		boolean showSubsInRed =
				clientState.getSettings() != null && clientState.getSettings().getSubsInRed();

		ClientMembership selectedMembership = null;
		if (clientState.getClientAccount() != null) {
			selectedMembership = clientState.getClientAccount().getMembership();
		}

		ClassAdapter adapter = (ClassAdapter) getAdapter();
		if (adapter == null) {
			// The subs-in-red setting is read only when the adapter is first created.
			adapter = new ClassAdapter(getContext(), new ArrayList<>(), selectedMembership, showSubsInRed);
		} else {
			adapter.setMembership(selectedMembership);
		}

		if (firstLoad) {
			adapter.clear();
			firstLoad = false;
		}

		ZonedDateTime dateTime = ZonedDateTime.from(startDateTime);
		int total = 1;
		if (displayItems.size() > 0) {
			ClassTypeObject lastClass = displayItems.get(displayItems.size() - 1);
			if (displayItems.size() > 1) {
				// A start on the 1st and a last class on the 4th gives 4 headers; zero or one
				// class gives one header.
				total = (int) ChronoUnit.DAYS.between(dateTime.toLocalDate(), lastClass.getStartDateTime().toLocalDate()) + 1;
			}
		}

		// One upper-cased header per day, starting at the start date
		String[] days = new String[total];
		for (int i = 0; i < total; i++) {
			days[i] = DateFormatters.getDayMonthDateFormatter().format(dateTime).toUpperCase(Locale.getDefault());
			dateTime = dateTime.plus(1L, ChronoUnit.DAYS);
		}
		adapter.setDayHeaders(days);
		adapter.setItems(displayItems, true);

		return adapter;
	}
}
