/*
 * Fetches a Token by POSTing a form-encoded token model with basic-auth headers. The request skips
 * ApiClient's builders and is added straight to its request queue.
 */
package app.database;

import mapping.BodyEncoder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.galrelor.domain.Token;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.lorrenor.client.ConnectUrls;
import net.rentarex.FormUrlEncodedRequest;

@Instrumented
public class TokenApi {
    private ApiClient client;

    public TokenApi(ApiClient client) {
        this.client = client;
    }

    /**
     * Requests a Token object from the {@link ConnectUrls} token URL.
     */
    public void requestToken(Response.Listener<Token> success, Response.ErrorListener failure) {
        FormUrlEncodedRequest<Token> clientTokenRequest = new FormUrlEncodedRequest<>(
                Request.Method.POST, ConnectUrls.getTokenUrl(), Token.class, ConnectUrls.getBasicAuthHeaders(),
                BodyEncoder.encode(ConnectUrls.getTokenModel()), success, failure);
        // Tagging with the current activity lets this request be cancelled together with any other
        // request that carries the same tag.
        clientTokenRequest.setTag(ApiClient.getActivity());

        client.getRequestQueue().add(clientTokenRequest);
    }

}
