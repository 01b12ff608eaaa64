/*
 * Wraps one Volley request queue and attaches a bearer access token to outgoing requests,
 * refreshing the token first when it needs it. createRequest and createAuthenticatedRequest build
 * a JSON-bodied request through buildRequest and pass it to addAuthenticatedRequest. That method
 * either parks the request in queuedRequests while a refresh is running or calls ensureValidToken.
 * A refresh posts the refresh token as form params through enqueueRequest, and both of its
 * outcomes end in resetRefreshing, which clears the shared flag and replays parked requests and
 * pending callbacks with the stored token. The service getters each create their service once,
 * passing this client.
 */
package app.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import auth.AuthProvider;
import auth.AuthToken;
import app.lorrenor.client.ConnectUrls;
import app.lorrenor.client.ConnectivityChecker;
import logging.Logger;

import mapping.RequestBodyFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.weldaza.fma.Application;
import com.weldaza.fma.util.Analytics;
import com.google.gson.Gson;
import com.galrelor.android.util.TaskCallback;
import com.galrelor.data.services.MBAuthWrapper;
import com.galrelor.domain.RefreshTokenModel;
import com.galrelor.domain.Token;
import com.galrelor.domain.User;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import net.rentarex.BaseApiRequest;
import net.rentarex.BaseRequest;
import net.rentarex.FormUrlEncodedRequest;

import org.koin.java.KoinJavaComponent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

// Singleton for API Calls
@Instrumented
public class ApiClient implements AuthProvider {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ApiClient instance;
	/**
	 * Built in the constructor, so it is non-null once getInstance returns;
	 * addAuthenticatedRequest, flushQueuedRequests and enqueueRequest add to it directly.
	 */
	private RequestQueue requestQueue;
	/**
	 * Holds requests that arrived while the stored token needed a refresh and one was already
	 * running; flushQueuedRequests sends and clears them.
	 */
	private ArrayList<BaseApiRequest<?>> queuedRequests = new ArrayList<>();
	/**
	 * Set from outside through setActivity; this class only hands it back through getActivity.
	 */
	private static FragmentActivity activity;
	/**
	 * Set to true when ensureValidToken starts a refresh, and back to false by resetRefreshing
	 * after either refresh callback.
	 */
	private AtomicBoolean refreshing = new AtomicBoolean(false);
	/**
	 * Filled by addPendingCallback; flushQueuedRequests passes the stored token to each callback
	 * and then empties the list.
	 */
	private List<TaskCallback<AuthToken>> pendingCallbacks = new ArrayList<>();
	private Gson gson = new Gson();

	private TokenApi sessionService;

	private AppointmentApi appointmentApi;
	private LocationService locationService;
	private FavoritesService favoritesService;
	private EnrollmentService enrollmentService;
	private ClassApi classApi;
	private ReviewApi reviewApi;
	private UserApi userApi;
	private StudioApi studioApi;
	/**
	 * Koin resolves the wrapper on the first getValue call, not when the class loads.
	 */
	private static final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

	private ApiClient() {
		initRequestQueue(Application.getInstance());
	 }

	public static FragmentActivity getActivity() {
		return activity;
	}

	private static MBAuthWrapper getAuthWrapper() {
		return authWrapper.getValue();
	}

	/**
	 * Synchronized on the class so that two threads making the first call still end up with a
	 * single instance.
	 */
	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	@Deprecated
	public static User getCurrentUser() {
		// Falls back to an empty User when the wrapper has no user, so callers never receive null.
		User user =  getAuthWrapper().getUser();

		if(user == null) {
			user = new User();
		}

		return user;
	}

	public static synchronized void setActivity(FragmentActivity a) {
		ApiClient.activity = a;
	}

	public <T> BaseRequest<T> createRequest(int method,
												   @NonNull final String url,
												   @NonNull Class<T> clazz,
												   @Nullable Map<String, String> headers,
												   @Nullable Response.Listener<T> listener,
												   @Nullable Response.ErrorListener errorListener) {
		// Passes a null body, so the request carries no JSON. It is already sent, queued or failed
		// by the time it is returned.
		return createAuthenticatedRequest(method, url, clazz, headers, null, listener, errorListener);
	}
	
	
	public synchronized void addAuthenticatedRequest(final BaseApiRequest request,
													 final Context context) {
		// Without any stored token the request is failed at once with an HTTP 401 error and never
		// reaches the queue.
		AuthToken authToken = getAuthWrapper().getToken();
		if (authToken == null) {
			VolleyError refreshAtLoginError = new VolleyError(new NetworkResponse(HttpURLConnection.HTTP_UNAUTHORIZED, null, false,0, null));
			request.deliverError(refreshAtLoginError);
			return;
		}
		final boolean needsRefresh = authToken.needsRefresh();
		final boolean refreshing = isRefreshing();

		// The request is parked only when both conditions hold. A stale token with no refresh
		// running makes ensureValidToken start one, and a fresh token skips the refresh and is
		// used as is.
		if (needsRefresh && refreshing) {
			Logger.debug("Queueing request: %s", request.getUrl());
			queuedRequests.add(request);
		} else {
			ensureValidToken(new Response.Listener<AuthToken>() {
								 @Override
								 public void onResponse(AuthToken response) {
									 // The header value has the form "Bearer <access token>".
									 String header = "Bearer " + response.getAccessToken();
									 request.addHeader("Authorization", header);
									 requestQueue.add(request);

								 }
							 },
					new Response.ErrorListener() {
						private void logRefreshError(VolleyError error) {
							Logger.error(error, "Couldn't get an access token, user must restart the app");
						}

						@Override public void onErrorResponse(VolleyError error) {
							// The token is read again here because another refresh may have stored
							// a fresh one meanwhile. If so, the request is still sent with that
							// token.
							AuthToken authToken = getAuthWrapper().getToken();

							if (authToken != null && !authToken.needsRefresh()) {
								String header = "Bearer " + authToken.getAccessToken();
								request.addHeader("Authorization", header);
								requestQueue.add(request);
							} else {
								// When online, the failure is treated as an expired session: it is
								// tracked, the user is logged out, a new client token is requested
								// and stored, and the request fails with 401. When offline, the
								// original error is passed on without logging out.
								if (ConnectivityChecker.isOnline(context)) {
									Map<String, String> params = new HashMap<>();
									params.put("Action", "TokenExpired");
									Analytics.getInstance().trackEvent("Auth", params);
									Logger.debug("Token received from refresh call is null, user must log out.");
									getAuthWrapper().logout();

									getInstance().getSessionService().requestToken(
											getAuthWrapper()::setClientToken,
											this::logRefreshError);
									VolleyError invalidRefreshTokenError = new VolleyError(new NetworkResponse(HttpURLConnection.HTTP_UNAUTHORIZED, null, false, 0, null));
									request.deliverError(invalidRefreshTokenError);
								} else {
									request.deliverError(error);
								}
							}
						}
					});
		}
	}

	@Override
	public boolean isRefreshing() {
		return refreshing.get();
	}

	@Override
	public void addPendingCallback(TaskCallback callback) {
		// Checks with contains, which uses equals, so the same callback registered twice runs only
		// once per flush.
		if (!pendingCallbacks.contains(callback)) {
			pendingCallbacks.add(callback);
		}
	}

	@Override
	public synchronized void ensureValidToken(final Response.Listener<AuthToken> listener,
								final Response.ErrorListener errorListener) {
		// Synchronized with addAuthenticatedRequest and flushQueuedRequests. With no token,
		// errorListener gets a 401 error and no refresh starts.
		Token token = getAuthWrapper().getToken();
		if (token == null) {
			VolleyError refreshAtLoginError = new VolleyError(new NetworkResponse(HttpURLConnection.HTTP_UNAUTHORIZED, null, false,0, null));
			errorListener.onErrorResponse(refreshAtLoginError);
			return;
		}
		if (token.needsRefresh()) {
			refreshing.set(true);
			// The state is captured before the call because the new token is stamped with it, and
			// it decides whether the token is stored as the user token or the client token.
			final Token.TokenState tokenState = token.getState();

			Logger.debug("Refreshing %1$s token...", tokenState.name());
			String refreshTokenPath = ConnectUrls.getTokenUrl();

			RefreshTokenModel body = new RefreshTokenModel(token.getRefreshToken());
			Map<String, String> params = RequestBodyFactory.toFormParams(body);

			// Sent through enqueueRequest rather than addAuthenticatedRequest, so the refresh call
			// gets no bearer header and is not parked behind itself.
			enqueueRequest(BaseApiRequest.Method.POST, refreshTokenPath, Token.class, ConnectUrls.getBasicAuthHeaders(), params,
						   new Response.Listener<Token>() {
							   @Override
							   public void onResponse(com.galrelor.domain.Token response) {
								   // A missing response or a response without an access token is
								   // reported to errorListener as an HTTP 500 error.
								   if (response != null && response.getAccessToken() != null) {
									   // Set refresh timestamp
									   response.timeStamp();
									   response.setState(tokenState);
									   Logger.debug("Refresh Token received");
									   if (tokenState == Token.TokenState.User) {
										   getAuthWrapper().setUserToken(response);
									   }
									   else {
										   getAuthWrapper().setClientToken(response);
									   }
									   listener.onResponse(response);
								   }
								   else {
									   Logger.debug("ERROR Refreshing user token: invalid response");
									   errorListener.onErrorResponse(new VolleyError(new NetworkResponse( HttpURLConnection.HTTP_INTERNAL_ERROR, null, false,0, null)));
								   }

								   // Runs after the listener in both the success and the error
								   // path, so parked requests are flushed with whatever token the
								   // wrapper holds at that point.
								   resetRefreshing();
							   }
						   },
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Logger.debug("ERROR Refreshing user token");
									errorListener.onErrorResponse(error);
									resetRefreshing();
						   }
					   });
		}
		else {
			// A token that needs no refresh is handed to the listener right away, on the caller's
			// thread.
			listener.onResponse(token);
		}
	}
	
	public <T> BaseRequest<T> createAuthenticatedRequest(int method,
																String url,
																Class<T> clazz,
																Map<String, String> headers,
																Object body,
																Response.Listener<T> listener,
																Response.ErrorListener errorListener) {
		BaseRequest<T> request = buildRequest(method, url, clazz, headers, body, listener, errorListener);
		// The application instance serves as the context for the connectivity check in the error
		// path.
		addAuthenticatedRequest(request, Application.getInstance());
		return request;
	}


	/**
	 * Builds the request without sending it. The body is turned into JSON only when it is not
	 * null, so the request's JSON stays null for a null body.
	 */
	public <T> BaseRequest<T> buildRequest(int method,
																String url,
																Class<T> clazz,
																Map<String, String> headers,
																Object body,
																Response.Listener<T> listener,
																Response.ErrorListener errorListener) {
		String json = null;

		if (body != null) {
			Gson gson = getGson();
			json =
					(gson instanceof Gson) ? GsonInstrumentation.toJson(gson, body) : gson.toJson(body);
		}

		return new BaseRequest<>(method, url, clazz, headers, json, listener, errorListener);
	}

	public synchronized void flushQueuedRequests() {
		AuthToken authToken = getAuthWrapper().getToken();
		// With no stored token nothing is sent, and both the parked requests and the callbacks
		// stay for a later flush.
		if (authToken != null) {
			for (BaseApiRequest<?> request : queuedRequests) {
				request.addHeader("Authorization", "Bearer " + authToken.getAccessToken());
				requestQueue.add(request);
			}
			queuedRequests.clear();

			for (TaskCallback<AuthToken> callback : pendingCallbacks) {
				callback.onTaskComplete(authToken);
			}
			pendingCallbacks.clear();
		}
	}

	public Gson getGson() {
		return gson;
	}

	public RequestQueue getRequestQueue() {
		// Creates the queue again only if the field is null.
		if (requestQueue == null) {
			initRequestQueue(Application.getInstance());
		}

		return requestQueue;
	}

	public void initRequestQueue(Context context) {
		// Replaces the field, so requests added after this call go to the new queue.
		requestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Like the getters below, it is synchronized and lazy, creating one service per client that
	 * shares this client's queue and token handling.
	 */
	public synchronized AppointmentApi getAppointmentApi() {
		if (appointmentApi == null) {
			appointmentApi = new AppointmentApi(this);
		}

		return appointmentApi;
	}

	public synchronized ClassApi getClassApi() {
		if (classApi == null) {
			classApi = new ClassApi(this);
		}

		return classApi;
	}

	public synchronized StudioApi getStudioApi() {
		if (studioApi == null) {
			studioApi = new StudioApi(this);
		}

		return studioApi;
	}


	public synchronized FavoritesService getFavoritesService() {
		if (favoritesService == null) {
			favoritesService = new FavoritesService(this);
		}

		return favoritesService;
	}

	public synchronized EnrollmentService getEnrollmentService() {
		if (enrollmentService == null) {
			enrollmentService = new EnrollmentService(this);
		}

		return enrollmentService;
	}

	/**
	 * Returns the LocationService; AppDataCache uses it to fetch liability releases.
	 */
	public synchronized LocationService getLiabilityReleaseService() {
		if (locationService == null) {
			locationService = new LocationService(this);
		}

		return locationService;
	}

	public synchronized ReviewApi getReviewApi() {
		if (reviewApi == null) {
			reviewApi = new ReviewApi(this);
		}

		return reviewApi;
	}


	public synchronized TokenApi getSessionService() {
		if (sessionService == null) {
			sessionService = new TokenApi(this);
		}

		return sessionService;
	}

	/**
	 * Returns the UserApi; AppDataCache uses it to load countries and provinces.
	 */
	public synchronized UserApi getCountryService() {
		if (userApi == null) {
			userApi = new UserApi(this);
		}

		return userApi;
	}

	public <T> Request<T> enqueueRequest(
			int method,
			@NonNull String url,
			@NonNull Class<T> clazz,
			@Nullable Map<String, String> headers,
			@Nullable Map<String, String> params,
			@Nullable Response.Listener<T> listener,
			@Nullable Response.ErrorListener errorListener
										)
	{
		// Form-url-encoded and queued as is. No Authorization header is added and no token check
		// is made.
		FormUrlEncodedRequest<T> request = new FormUrlEncodedRequest<T>(method, url, clazz, headers, params, listener, errorListener);
		requestQueue.add(request);
		return request;
	}

	public void resetRefreshing() {
		// The flag is cleared before the flush so that requests arriving afterwards are no longer
		// parked.
		refreshing.set(false);
		flushQueuedRequests();
	}
}
