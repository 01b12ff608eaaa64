/*
 * Loads the logged-in user's client record through GetClientsRequest, stores it in a
 * CredentialsManager and reports it to a ClientCallback. load runs fetchClient, which checks login
 * through the injected MBAuthWrapper, cancels any request still in flight and starts a new one.
 * Its outcome reaches onFetchSuccess or onFetchError. Both handlers clear the request field and
 * write the client store before calling back, so clientStore must already be set, either by a
 * non-null constructor argument or by onCreate.
 */
package app.booking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.weldaza.chiseledgym.R;
import com.weldaza.fma.Application;
import com.weldaza.fma.model.Client;
import com.weldaza.fma.model.GetClientsResponse;
import com.galrelor.data.services.MBAuthWrapper;

import app.api.requests.GetClientsRequest;

import credentials.CredentialsManager;

import java.net.HttpURLConnection;

import kotlin.Lazy;

import listeners.ClientCallback;

import org.koin.java.KoinJavaComponent;

import payment.DataError;

public class ClientFetcher extends BasePresenter {
    /**
     * Resolved lazily through Koin, so the wrapper is looked up on the first login check rather
     * than at construction.
     */
    private final Lazy<MBAuthWrapper> authWrapper = KoinJavaComponent.inject(MBAuthWrapper.class);

    @Nullable
    private CredentialsManager clientStore;
    @Nullable
    private GetClientsRequest request;

    @Nullable
    private Activity activity;

    @Nullable
    private Fragment fragment;

    @NonNull
    private final ClientCallback callback;


    public ClientFetcher(CredentialsManager clientStore, @NonNull ClientCallback callback) {
        this.clientStore = clientStore;
        this.callback = callback;
    }

    public ClientFetcher(CredentialsManager clientStore, @Nullable Fragment fragment, @NonNull ClientCallback callback) {
        this(clientStore, callback);
        this.fragment = fragment;
    }

    private void fetchClient(final boolean includeCard, @Nullable final ClientCallback callback) {
        if (getAuthWrapper().isLoggedIn()) {
            // Only one request is kept: a new fetch cancels the previous one first, so its result
            // should not reach a callback.
            if (request != null) {
                request.cancel();
            }
            request = new GetClientsRequest(
                    error -> onFetchError(callback, error),
                    successfulResponse -> onFetchSuccess(callback, successfulResponse),
                    includeCard
            );
            request.start();
        } else {
            // When the user is not logged in, no request is made and the callback gets
            // onNotLoggedIn instead of a result.
            notifyCancelled(callback);
        }
    }

    /**
     * Picks a Context in this order: the activity field, then the fragment's host activity, then
     * the Application instance. A detached fragment therefore still yields a Context for string
     * lookup.
     */
    @NonNull
    private Context getContext() {
        Context context = activity;
        if (context == null) {
            if (fragment != null) {
                context = fragment.getActivity();
            }
            if (context == null) {
                context = Application.getInstance();
            }
        }
        return context;
    }

    private MBAuthWrapper getAuthWrapper() {
        return authWrapper.getValue();
    }

    /**
     * Any failure clears the stored client. Status 100 to 199 is reported as (null, null).
     * Anything else, such as a 404 or an error with no network response, becomes (null, DataError)
     * with the server data error text.
     */
    private void onFetchError(@Nullable ClientCallback callback,
                              @NonNull VolleyError error) {
        request = null;
        clientStore.setClient(null);
        NetworkResponse networkResponse = error.networkResponse;

        // Informational (1xx) responses are reported without a client and without an error.
        if (networkResponse != null &&
                networkResponse.statusCode >= 100 &&
                networkResponse.statusCode < HttpURLConnection.HTTP_OK) {
            request = null;
            clientStore.setClient(null);
            if (callback != null) {
                callback.onClientResult(null, null);
            }
        } else {
            @StringRes final int message = R.string.server_data_error;
            DataError dataError = new DataError(getContext().getString(message), error);
            if (callback != null) {
                callback.onClientResult(null, dataError);
            }
        }
    }

    /**
     * The client from the response is stored first and then passed to the callback, so a callback
     * that reads the store sees the same client.
     */
    private void onFetchSuccess(@Nullable ClientCallback callback,
                                @NonNull GetClientsResponse response) {
        final Client client = response.getClient();
        request = null;
        clientStore.setClient(client);
        if (callback != null) {
            callback.onClientResult(client, null);
        }

    }

    private void notifyCancelled(@Nullable ClientCallback callback) {
        if (callback != null) {
            callback.onNotLoggedIn();
        }
    }

    /**
     * Fills in clientStore when the constructor received null, using getContext; call this before
     * load if no store was given.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (clientStore == null) {
            clientStore = CredentialsManager.getInstance(getContext());
        }
    }

    /**
     * Uses the callback from the constructor; the overload below lets one load report to a
     * different callback without replacing the stored one.
     */
    public void load(boolean fetchCard) {
        load(fetchCard, callback);
    }

    public void load(final boolean fetchCard, @NonNull ClientCallback callback) {
        fetchClient(fetchCard, callback);
    }
}
