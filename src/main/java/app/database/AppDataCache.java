/*
 * Caches app data in memory and on disk in front of ApiClient calls. Locations, ratings and
 * provinces are held only in memory. Gift cards and countries are stored through ORMLite DAOs from
 * DatabaseHelper, with gift cards also mirrored in a map keyed by user, then site. Liability
 * releases, required fields and referral types live in WeakHashMaps, valid for an hour and timed
 * by dates in the "FMAPref" shared preferences; countries are valid for 30 days. On a miss, data
 * is fetched through ApiClient services or request classes and cached before the caller's listener
 * runs. Disk methods rely on databaseHelper, which getInstance opens.
 */
package app.database;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import credentials.CredentialsManager;
import logging.Logger;
import reporting.ErrorLog;
import app.api.requests.GetClientReferralTypesRequest;
import app.api.requests.GetRequiredClientFieldsRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.model.GetClientReferralTypesResponse;
import com.weldaza.fma.model.GetRequiredClientFieldsResponse;
import com.weldaza.fma.model.LocationMBOSettings;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.galrelor.data.sqlcontracts.DatabaseHelper;
import com.galrelor.domain.LiabilityRelease;
import com.galrelor.domain.Location;
import com.galrelor.domain.Rating;
import com.galrelor.domain.WorldRegionCountry;
import com.galrelor.domain.WorldRegionProvince;
import com.galrelor.domain.dataModels.GiftCard;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class AppDataCache {

	/**
	 * Tag passed to ErrorLog for database failures.
	 */
	private static final String TAG = "f";

	private final static AppDataCache instance = new AppDataCache();

	/**
	 * Opened on the first getInstance call and shared by every disk method.
	 */
	private static DatabaseHelper databaseHelper;

	/**
	 * Keyed by the location's own id, unlike locationsBySiteId.
	 */
	private final SparseArray<Location> locationsById = new SparseArray<>();

	/**
	 * Maps a site id to an array of that site's locations, keyed by site location id.
	 */
	private final SparseArray<SparseArray<Location>> locationsBySiteId = new SparseArray<>();
	private final LongSparseArray<Rating> ratingsByVisitId = new LongSparseArray<>();
	/**
	 * Maps a user id to an array keyed by site id, holding that user's gift cards for the site.
	 */
	private final SparseArrayCompat<SparseArray<List<GiftCard>>> giftCardsByUserAndSite = new SparseArrayCompat<>();
	private final ArrayMap<String, List<WorldRegionProvince>> provincesByCountryCode = new ArrayMap<>();
	private final ArrayList<WorldRegionCountry> countries = new ArrayList<>();
	/**
	 * Weak keys let the garbage collector drop an entry once its Integer key is no longer strongly
	 * referenced elsewhere, so a lookup can miss within the ttl and fetch again.
	 */
	private final WeakHashMap<Integer, LiabilityRelease> liabilityReleases = new WeakHashMap<>();
	private final WeakHashMap<Integer, GetRequiredClientFieldsResponse> requiredFieldsResponses = new WeakHashMap<>();
	private final WeakHashMap<Integer, GetClientReferralTypesResponse> referralTypes = new WeakHashMap<>();
	/**
	 * Each of these three caches keeps a single timestamp rather than one per key, so caching any
	 * entry refreshes them all. For example, site 1 cached at 0 min and site 2 at 50 min leaves
	 * site 1 still counted as fresh at 70 min.
	 */
	private static final long liabilityCacheTtl = TimeUnit.HOURS.toMillis(1);
	private static final long requiredFieldsCacheTtl = TimeUnit.HOURS.toMillis(1);
	private static final long referralCacheTtl = TimeUnit.HOURS.toMillis(1);

	private static final long countryCacheTtl = TimeUnit.DAYS.toMillis(30);
	

	private AppDataCache() {

	}

	/**
	 * A location with the same site and site location id replaces the earlier one.
	 */
	public void cacheLocation(Location location) {
		int siteId = location.getSiteId();
		locationsById.put(location.getId(), location);
		SparseArray<Location> locationArray = locationsBySiteId.get(siteId);
		if (locationArray == null) {
			locationArray = new SparseArray<>();
			locationsBySiteId.put(siteId, locationArray);
		}
		locationArray.put(location.getSiteLocationId(), location);
	}

	public void cacheLocations(Collection<Location> locations) {

		for(Location location : locations)
		{
			cacheLocation(location);
		}
	}

	/**
	 * locationId is matched against getSiteLocationId, not getId.
	 */
	public Location getLocation(int siteId, int locationId) {
		SparseArray<Location> locationArray = locationsBySiteId.get(siteId);

		return locationArray != null ? locationArray.get(locationId) : null;
	}

	/**
	 * Becomes true once any location of the site has been cached.
	 */
	public boolean hasLocationsForSite(int siteId) {
		return locationsBySiteId.indexOfKey(siteId) >= 0;
	}

	/**
	 * Returns a new list in ascending order of site location id, or an immutable empty list when
	 * the site is unknown.
	 */
	public List<Location> getLocations(int siteId) {
		SparseArray<Location> locationArray = locationsBySiteId.get(siteId);
		if (locationArray != null) {
			int size = locationArray.size();
			List<Location> locations = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				locations.add(locationArray.valueAt(i));
			}
			return locations;
		}
		return Collections.emptyList();
	}

	public Rating getRating(long visitId) {
		return ratingsByVisitId.get(visitId);
	}

	public void cacheRatings(Rating[] ratings) {
		// Replaces every cached rating; a null or empty array leaves the cache empty.
		clearRatings();
		final long now = System.currentTimeMillis();

		final int size = ratings != null ? ratings.length : 0;

		if (size != 0) {
			for (Rating rating : ratings) {
				ratingsByVisitId.put(rating.getVisitId(), rating);
			}
		}
	}

	public void clearRatings() {
		ratingsByVisitId.clear();
	}

	public void removeRating(long visitId) {
		ratingsByVisitId.remove(visitId);
	}

	/**
	 * The country code is taken from the location country code first, then the studio country
	 * code, then the device locale. The result is the index of the first item with that code, or 0
	 * when no item matches or the code is empty. For example, with items [US, CA, GB], "CA" gives
	 * 1 and "FR" gives 0.
	 */
	public static int findStudioCountryIndex(List<WorldRegionCountry> items) {
		CredentialsManager credentialsManager = Application.getInstance().getCredentialsManager();
		LocationMBOSettings locationMBOSettings = credentialsManager.getLocationMBOSettings();
		String studioCountryCode = null;
		String studioCountryCode2 = null;
		if (locationMBOSettings != null) {
			studioCountryCode = credentialsManager.getLocationMBOSettings().getLocationCountryCode();
			studioCountryCode2 = credentialsManager.getLocationMBOSettings().getStudioCountryCode();
		}
		String countryCode = null;
		if (studioCountryCode != null && !studioCountryCode.isEmpty()) {
			countryCode = studioCountryCode;
		} else {
			if(studioCountryCode2 != null && !studioCountryCode2.isEmpty()) {
				countryCode = studioCountryCode2;
			} else {
				countryCode = Locale.getDefault().getCountry();
			}
		}

		boolean codeFound = false;
		int countryIndex = 0;
		if (!countryCode.isEmpty()) {
			countryIndex = 0;
			Iterator<WorldRegionCountry> countriesIterator = items.iterator();
			while(countriesIterator.hasNext()) {
				WorldRegionCountry country = countriesIterator.next();
				if (countryCode.equals(country.getCode())) {
					codeFound = true;
					break;
				}
				++countryIndex;
			}
		}

		if (codeFound) {
			return countryIndex;
		} else {
			return 0; // default to the first item in the list
		}
	}

	/**
	 * Returns 0 for a key never saved, which makes the cache count as expired.
	 */
	private long getCacheDate(String prefKey) {
		return Application.getInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
				.getLong(prefKey, 0);
	}

	private void clearCacheDate(String prefKey) {
		Application.getInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
				.edit().putLong(prefKey, 0).apply();
	}

	private void saveCacheDate(String prefKey) {
		Application.getInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
				.edit().putLong(prefKey, new Date().getTime()).apply();
	}

	private boolean isCacheExpired(long cacheDate, long ttl) {
		// Example: a date saved at 1,000,000 ms with a one-hour ttl of 3,600,000 ms expires once
		// the current time passes 4,600,000 ms.
		return cacheDate + ttl < new Date().getTime();
	}

	private void cacheProvinces(WorldRegionCountry country, List<WorldRegionProvince> provinces) {
		if (country != null) {
			provincesByCountryCode.put(country.getCode(), provinces);
		}
	}

	private void cacheReferralTypes(Integer siteId, GetClientReferralTypesResponse response) {
		saveCacheDate("referral_cache_date");
		referralTypes.put(siteId, response);
	}

	private void onCountriesLoaded(Response.Listener listener, WorldRegionCountry[] countries) {
		List<WorldRegionCountry> result;
		// A null array becomes an empty list, which is still written to disk and passed to the
		// listener.
		if (countries != null) {
			result = Arrays.asList(countries);
		} else {
			result = Collections.emptyList();
		}

		cacheCountries(result);
		listener.onResponse(result);
	}

	private void fetchCountriesFromServer(final Response.Listener<List<WorldRegionCountry>> listener,
										  final Response.ErrorListener errorListener) {
		ApiClient.getInstance().getCountryService().getCountries(countries -> onCountriesLoaded(listener, countries), errorListener);
	}

	/**
	 * The country table is emptied and its date reset before the new rows go in and a new date is
	 * saved; a failed clear does not stop the save.
	 */
	public synchronized void cacheCountries(List<WorldRegionCountry> countries)
	{
		clearCountriesFromDisk();
		saveCountriesToDisk(countries);
	}

	private void cacheLiabilityRelease(Integer locationId, LiabilityRelease liabilityRelease) {
		saveCacheDate("liability_release_cache_date");
		liabilityReleases.put(locationId, liabilityRelease);
	}


	private void cacheRequiredFields(Integer siteId, GetRequiredClientFieldsResponse getRequiredClientFieldsResponse) {
		saveCacheDate("required_fields_cache_date");
		requiredFieldsResponses.put(siteId, getRequiredClientFieldsResponse);
	}

	private void clearCountriesFromDisk() {
		try {
			final Dao<WorldRegionCountry, Integer> countryDao = databaseHelper.getCountriesDao();

			countryDao.delete(countryDao.queryForAll());

			// Resetting the date to 0 means that if the save that follows fails, the next
			// getCountries call fetches again.
			clearCacheDate("country_cache_date");
		} catch (Exception e) {
			ErrorLog.logException(TAG, "DB error clearing country cache", e);
		}
	}

	private void clearUserSitesFromDisk() {
		try {
			final Dao userDao = databaseHelper.getUserSiteDao();

			userDao.delete(userDao.queryForAll());
			Logger.debug("Deleted user sites from DB");

			clearCacheDate("user_sites_cache_date");
		} catch (Exception e) {
			Logger.error(e,"DB error clearing user sites cache");
		}
	}


	private boolean saveGiftCardToDisk(GiftCard giftCard) {
		boolean giftCardSaved = false;
		try {
			final Dao<GiftCard, Integer> giftCardDao = databaseHelper.getGiftCardsDao();
			Dao.CreateOrUpdateStatus status = giftCardDao.createOrUpdate(giftCard);
			// True only when the row was created or updated; SQL errors are logged and give false.
			giftCardSaved = status.isCreated() || status.isUpdated();
		} catch (SQLException e) {
			ErrorLog.logException(TAG, "Unable to add or update giftcard from disk", e);
		}

		return giftCardSaved;
	}


	private void saveCountriesToDisk(List<WorldRegionCountry> countries) {
		try {
			final Dao<WorldRegionCountry, Integer> countryDao = databaseHelper.getCountriesDao();
			// A null list writes no rows but still stamps a new cache date.
			if (countries != null) {
				for (WorldRegionCountry country : countries) {
					countryDao.createIfNotExists(country);
				}
			}
			saveCacheDate("country_cache_date");
		} catch (Exception e) {
			ErrorLog.logException(TAG, "DB Error adding countries to cache", e);
		}
	}


	private void deleteGiftCardFromDisk(GiftCard giftCard) {
		try {
			final Dao<GiftCard, Integer> giftCardDao = databaseHelper.getGiftCardsDao();
			giftCardDao.delete(giftCard);
		} catch (SQLException e) {
			ErrorLog.logException(TAG, "Unable to delete giftcards from disk", e);
		}
	}

	/**
	 * Returns null on an SQL error, which callers can tell apart from an empty result.
	 */
	@Nullable
	private List<GiftCard> queryGiftCardsFromDisk(int siteId, int userId) {
		List<GiftCard> giftCards = null;
		try {
			final Dao<GiftCard, Integer> giftCardDao = databaseHelper.getGiftCardsDao();
			QueryBuilder<GiftCard, Integer> queryBuilder = giftCardDao.queryBuilder();
			Where<GiftCard, Integer> where = queryBuilder.where();
			where.eq("siteId", siteId);
			where.and();
			where.eq("userId", userId);
			PreparedQuery<GiftCard> query = queryBuilder.prepare();

			giftCards = giftCardDao.query(query);
		} catch (SQLException e) {
			ErrorLog.logException(TAG, "Unable to get giftcards from disk", e);
		}
		return giftCards;
	}

	/**
	 * Null means the gift cards for this user and site were never loaded into memory.
	 */
	@Nullable
	private List<GiftCard> getCachedGiftCards(int siteId, int userId) {
		List<GiftCard> giftcards = null;
		SparseArray<List<GiftCard>> locationToGiftCards = giftCardsByUserAndSite.get(userId);

		if (locationToGiftCards != null) {
			giftcards = locationToGiftCards.get(siteId);
		}

		return giftcards;
	}

	/**
	 * Returns true when the card was added. It creates the user map or the site list as needed and
	 * skips a card already present by equals.
	 */
	private boolean cacheGiftCard(GiftCard giftCard) {
		boolean added = false;

		SparseArray<List<GiftCard>> locationToGiftCards = giftCardsByUserAndSite.get(
				giftCard.getUserId());

		if (locationToGiftCards != null) {
			List<GiftCard> giftCards = locationToGiftCards.get(giftCard.getSiteID());
			if (giftCards != null) {
				if (!giftCards.contains(giftCard)) {
					giftCards.add(giftCard);
					added = true;
				}

			} else {
				giftCards = new ArrayList<>();
				giftCards.add(giftCard);
				locationToGiftCards.append(giftCard.getSiteID(), giftCards);
				added = true;
			}
		} else {
			locationToGiftCards = new SparseArray<>();
			List<GiftCard> giftCards = new ArrayList<>();
			giftCards.add(giftCard);
			locationToGiftCards.append(giftCard.getSiteID(), giftCards);
			giftCardsByUserAndSite.append(giftCard.getUserId(), locationToGiftCards);
			added = true;
		}
		return added;
	}

	/**
	 * Does nothing when the user, the site or the card is not in memory.
	 */
	private void removeGiftCardFromCache(GiftCard giftCard) {
		SparseArray<List<GiftCard>> locationToGiftCards = giftCardsByUserAndSite.get(
				giftCard.getUserId());

		if (locationToGiftCards != null) {
			List<GiftCard> giftcards = locationToGiftCards.get(giftCard.getSiteID());
			if (giftcards != null) {
				giftcards.remove(giftCard);
			}
		}
	}

	/**
	 * Returns null rather than an empty list, so getCountries falls back to the disk.
	 */
	private List<WorldRegionCountry> getCachedCountries() {
		return !countries.isEmpty() ? countries : null;
	}


	public static AppDataCache getInstance() {
		// The helper is opened once and kept, so later calls reuse it.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(Application.getInstance(), DatabaseHelper.class);
		}
		return instance;
	}

	public void getLiabilityRelease(final Integer locationId, final Response.Listener<LiabilityRelease> listener, final Response.ErrorListener errorListener) {
		long liabilityReleaseLastSaved = getCacheDate("liability_release_cache_date");

		// A hit needs both the entry and a shared date within the hour. Both listeners may be
		// null.
		if (liabilityReleases.containsKey(locationId) && !isCacheExpired(liabilityReleaseLastSaved, liabilityCacheTtl)) {
			if (listener != null) {
				listener.onResponse(liabilityReleases.get(locationId));
			}
		} else {
			ApiClient.getInstance().getLiabilityReleaseService().fetchLiabilityRelease(locationId,
					new Response.Listener<LiabilityRelease>() {
						@Override
						public void onResponse(LiabilityRelease response) {
							// The response is cached, and the shared date refreshed, before the
							// caller's listener runs.
							AppDataCache.this.cacheLiabilityRelease(locationId, response);
							if (listener != null) {
								listener.onResponse(response);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if(errorListener != null) {
								errorListener.onErrorResponse(error);
							}
						}
					});
		}
	}

	public void getRequiredClientFields(Integer siteId, final Response.Listener<GetRequiredClientFieldsResponse> listener, final Response.ErrorListener errorListener) {
		long requiredFieldsLastSaved = getCacheDate("required_fields_cache_date");

		// Follows the same hit rule as getLiabilityRelease, keyed by site id, with its own date
		// and ttl.
		if (requiredFieldsResponses.containsKey(siteId) && !isCacheExpired(requiredFieldsLastSaved, requiredFieldsCacheTtl)) {
			if (listener != null) {
				listener.onResponse(requiredFieldsResponses.get(siteId));
			}
		} else {
			// The request takes the error listener first and the success listener second.
			new GetRequiredClientFieldsRequest(
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if(errorListener != null) {
								errorListener.onErrorResponse(error);
							}
						}
					},
					new Response.Listener<GetRequiredClientFieldsResponse>() {
						@Override
						public void onResponse(GetRequiredClientFieldsResponse response) {
							AppDataCache.this.cacheRequiredFields(siteId, response);
							if (listener != null) {
								listener.onResponse(response);
							}
						}
					}).execute();
		}
	}

	public void getReferralTypes(Integer siteId, final Response.Listener<GetClientReferralTypesResponse> listener,
						   final Response.ErrorListener errorListener) {
		long referralTypesLastSaved = getCacheDate("referral_cache_date");

		// Follows the same hit rule, keyed by site id, with the referral cache date.
		if (referralTypes.containsKey(siteId) && !isCacheExpired(referralTypesLastSaved, referralCacheTtl)) {
			if (listener != null) {
				listener.onResponse(referralTypes.get(siteId));
			}
		} else {
			new GetClientReferralTypesRequest(
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if(errorListener != null) {
								errorListener.onErrorResponse(error);
							}
						}
					},
					new Response.Listener<GetClientReferralTypesResponse>() {
						@Override
						public void onResponse(GetClientReferralTypesResponse response) {
							AppDataCache.this.cacheReferralTypes(siteId, response);
							if (listener != null) {
								listener.onResponse(response);
							}
						}
					}).execute();
		}
	}

	public void getProvinces(final WorldRegionCountry country, final Response.Listener<List<WorldRegionProvince>> listener,
	final Response.ErrorListener errorListener) {
		// A null country calls neither listener.
		if ( country != null) {
			List<WorldRegionProvince> provinces = provincesByCountryCode.get(country.getCode());
			// Provinces have no expiry, so once fetched they stay cached by country code for the
			// life of the instance.
			if (provinces == null) {
				ApiClient.getInstance().getCountryService().getProvinces(country,
					new Response.Listener<WorldRegionProvince[]>() {
						@Override
						public void onResponse(WorldRegionProvince[] provinces) {
							List<WorldRegionProvince> result = Arrays.asList(provinces);
							AppDataCache.this.cacheProvinces(country, result);
							if (listener != null) {
								listener.onResponse(result);
							}
						}
					},
					errorListener);
			} else if (listener != null) {
				listener.onResponse(provinces);
			}
		}
	}


	public void getCountries(final Response.Listener<List<WorldRegionCountry>> listener,
							 final Response.ErrorListener errorListener) {
		long countryCacheDate = getCacheDate("country_cache_date");
		// An expired or never-saved date always refetches, whatever is on disk.
		if(isCacheExpired(countryCacheDate, countryCacheTtl)) {
			fetchCountriesFromServer(listener, errorListener);
		} else {
			List<WorldRegionCountry> countries = getCachedCountries();
			if(countries == null) {
				countries = loadCountriesFromDisk();
			}
			// Fewer than 10 countries counts as incomplete. For example, an empty table after a
			// failed save gives 0 rows and triggers a fetch.
			if (countries.size() < 10) {
				fetchCountriesFromServer(listener, errorListener);
			} else {
				listener.onResponse(countries);
			}
		}
	}


	/**
	 * Returns rows in ascending dbId order, or an empty list when the DAO is null or the query
	 * fails.
	 */
	public List<WorldRegionCountry> loadCountriesFromDisk()
	{
		List<WorldRegionCountry> result = null;
		try {
			final Dao<WorldRegionCountry, Integer> countryDao = databaseHelper.getCountriesDao();
			if (countryDao != null) {
				final QueryBuilder<WorldRegionCountry, Integer> queryBuilder = countryDao.queryBuilder();
				queryBuilder.orderBy("dbId", true);
				PreparedQuery<WorldRegionCountry> query = queryBuilder.prepare();
				result = countryDao.query(query);
			} else {
				ErrorLog.log(TAG, "getCountriesDao was NULL");
			}
		} catch (Exception e) {
			ErrorLog.logException(TAG, "DB error getting country cache", e);
		}

		if(result == null) {
			result = Collections.emptyList();
		}
		return result;
	}


	public boolean saveGiftCard(GiftCard giftCard) {
		boolean saved = saveGiftCardToDisk(giftCard);
		// The card is added to memory only when that user and site list is already loaded;
		// otherwise the next getGiftCards call reads it from disk.
		if (saved && getCachedGiftCards(giftCard.getSiteID(), giftCard.getUserId()) != null) {
			cacheGiftCard(giftCard);
		}
		return saved;
	}

	public void deleteGiftCard(GiftCard giftCard) {
		// The card is removed from memory first, so it leaves the in-memory list even if the disk
		// delete fails.
		removeGiftCardFromCache(giftCard);
		deleteGiftCardFromDisk(giftCard);
	}


	/**
	 * Can return null when nothing is in memory and the disk query fails. Each card loaded from
	 * disk is added through cacheGiftCard, which builds the in-memory lists.
	 */
	public List<GiftCard> getGiftCards(int siteId, int userId) {
		List<GiftCard> giftCards = getCachedGiftCards(siteId, userId);
		if (giftCards == null) {
			giftCards = queryGiftCardsFromDisk(siteId, userId);
			if (giftCards != null) {
				for (GiftCard card : giftCards) {
					cacheGiftCard(card);
				}
			}
		}

		return giftCards;
	}

	/**
	 * Only clears ratings, the user-site table and its date, and the skipped-required-fields
	 * preference; locations, countries, gift cards and the timed caches are left as they are.
	 */
	public void clearAllCaches() {
		clearRatings();
		clearUserSitesFromDisk();
		Application.getInstance().getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit().remove("PREFERENCE_USER_SKIPPED_REQUIRED_FIELDS").apply();
	}
}
